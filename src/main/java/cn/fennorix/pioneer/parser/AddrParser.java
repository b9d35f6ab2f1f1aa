package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * addressList is null until filled; check it before iterating.
 */
public class AddrParser extends BaseParser {
    public String addressId;
    public List<AddrDetailParser> addressList;
}
