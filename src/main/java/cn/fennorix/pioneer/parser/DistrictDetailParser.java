package cn.fennorix.pioneer.parser;

/**
 * The entry type of DistrictParser.cityList; level is a string.
 */
public class DistrictDetailParser {
    public String id;
    public String name;
    public String level;

}
