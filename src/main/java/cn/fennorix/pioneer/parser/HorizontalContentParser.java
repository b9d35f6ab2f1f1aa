package cn.fennorix.pioneer.parser;

/**
 * 首页全众筹内容
 */
public class HorizontalContentParser {
    /**
     * All three fields are strings and null until set.
     */
    public String image;
    public String gameId;
    public String shopId;
}
