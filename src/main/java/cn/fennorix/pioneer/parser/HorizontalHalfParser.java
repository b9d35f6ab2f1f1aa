package cn.fennorix.pioneer.parser;

public class HorizontalHalfParser {
    public String faceMaxPrice;
    public String faceNum;
    public String halfPrice;
    public String currentPrice;
    public String gameId;
    public String isFollow;
    public String shopName;
    public String image;
    public String basePrice;
    public String shopId;
    public String productNo;
    public String shopNum;
    /**
     * The only non-String field; it starts false until set explicitly.
     */
    public boolean emptyData = false;
}
