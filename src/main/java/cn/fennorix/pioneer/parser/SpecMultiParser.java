/*
 * Image entry for a shop: image and LongImg addresses, shop id and name, and GameId.
 */
package cn.fennorix.pioneer.parser;

public class SpecMultiParser {
    public String image;
    public String shopId;
    public String LongImg;
    public String shopName;
    public String GameId;

}
