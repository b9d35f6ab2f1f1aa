package cn.fennorix.pioneer.parser;

/**
 * dataCount is a string; parse it before using it as a number.
 */
public class CountParser {
    public String postFlag;
    public String dataCount;
}
