/*
 * One shop or auction card: name, counts, prices, times, status, corner image and follow flags,
 * all Strings.
 */
package cn.fennorix.pioneer.parser;

public class ShopsParser {
    public String shopName;
    public String shopNum;
    public String follow;
    public String shopType;
    public String willStart;
    public String halfPrice;
    public String addPrice;
    //拍卖间
    public String currentPrice;
    public String startTime;
    public String shopId;
    public String status;
    public String faceNum;
    /**
     * Prices and counts are text, so parse them before comparing; as strings, "9" sorts after
     * "10".
     */
    public String basePrice;
    public String endTime;
    public String auctionNumber;
    public String bidCount;
    public String isBid;
    //角标
    public String imgUrl;
    //关注标识
    public String isFollow;


}
