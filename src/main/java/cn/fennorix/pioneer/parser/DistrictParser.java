package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * cityList is null until filled; check it before iterating.
 */
public class DistrictParser extends BaseParser {
    public List<DistrictDetailParser> cityList;
}
