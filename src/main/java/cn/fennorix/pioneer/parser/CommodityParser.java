package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * No response code here; addProperties is null until filled.
 */
public class CommodityParser {
    public List<CommodityDetailParser> addProperties;
}
