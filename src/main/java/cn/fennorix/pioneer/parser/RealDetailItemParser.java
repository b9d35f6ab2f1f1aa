/*
 * One detail row: a name, three value strings, and order, shop and mode ids.
 */
package cn.fennorix.pioneer.parser;

public class RealDetailItemParser {
    public String value;
    public String orderId;
    public String shopId;
    public String shopMode;
    public String value2;
    public String value1;
    public String name;

}
