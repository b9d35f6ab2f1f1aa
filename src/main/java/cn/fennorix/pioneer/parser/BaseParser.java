package cn.fennorix.pioneer.parser;

/**
 * Parent of most response types; both fields are strings, null until set.
 */
public class BaseParser {
    public String responseCode;
    public String responseMessage;

}
