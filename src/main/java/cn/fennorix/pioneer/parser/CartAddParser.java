package cn.fennorix.pioneer.parser;

/**
 * count is a string; parse it before any arithmetic.
 */
public class CartAddParser extends BaseParser {
    public String count;
}
