package cn.fennorix.pioneer.parser;

/**
 * vColor is an int and defaults to 0 when not set.
 */
public class DialogPairParser {
    public String name;
    public int vColor;
    public String value;
}
