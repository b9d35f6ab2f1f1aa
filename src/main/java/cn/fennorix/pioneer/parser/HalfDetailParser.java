package cn.fennorix.pioneer.parser;

import java.util.List;

public class HalfDetailParser extends BaseParser {
    public String shortAd;
    public String auctionCount;
    public String productNo;
    /**
     * basePrice, halfPrice, salePrice and faceMaxPrice are strings, so arithmetic needs parsing,
     * e.g. Double.parseDouble("99.5") gives 99.5.
     */
    public String basePrice;
    public List<DetailImageParser> imglist;
    public String halfPrice;
    public String shopName;
    public List<DetailImageParser> imglist2;
    public String stroy;
    public String starId;
    public String salesNum;
    public String followCount;
    public String evaluateCount;
    public String salePrice;
    public String faceMaxPrice;
    public String shopNum;
    public List<ShopSizeParser> shopSize;
    public String shopCode;
    public String faceNum;

}
