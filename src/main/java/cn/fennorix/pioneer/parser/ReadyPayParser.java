/*
 * The same four string fields as PayConfirmParser.ConfirmDetailParser, as a standalone class.
 */
package cn.fennorix.pioneer.parser;

public class ReadyPayParser {
    public String actionType;
    public String cdkey;
    public String dataCount;
    public String dataMode;
}
