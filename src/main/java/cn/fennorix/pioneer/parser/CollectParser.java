package cn.fennorix.pioneer.parser;

/**
 * isFollow is a string, so compare it by value, not as a boolean.
 */
public class CollectParser extends BaseParser {
    public String followCount;
    public String isFollow;
}
