package cn.fennorix.pioneer.parser;

/**
 * One entry of ExpressParser.expressList; it has no response code.
 */
public class ExpressDetailParser {
    public String expressCode;
    public String expressName;
}
