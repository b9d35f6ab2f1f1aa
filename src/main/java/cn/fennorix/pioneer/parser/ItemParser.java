/*
 * Flat record for one shop or item, with only public fields and no logic. Values are Strings
 * except picWidth, picHeight, sameOrderNum and sameOrder, which are ints, and ReviewsList and
 * ShopImageList, which hold nested VideoComment and SpecMultiParser entries.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class ItemParser {
    /**
     * Java names are case-sensitive, so ShopID, ShopId and shopId are three separate fields that
     * may hold different values.
     */
    public String FreeNumber;
    public String SalesNumber;
    public String ShopID;
    public String ShopId;
    public String ShopStatus;
    public String LogoImgUrl;
    public String CrowdId;
    public String CrowdUp;
    public String CrowdDown;
    public String GameId;
    public String ShopCode;
    public String LongImgUrl;
    public String SpecID;
    public String CrowdType;
    public String itemType;
    public String ViewType;
    public String CrowdCode;
    public String ShopName;
    public String CrowdStartTime;
    public String CrowdEndTime;
    public String CrowdStatus;
    public String CrowdName;
    public String SpecName;
    /**
     * Both default to 0 when not set. A ratio such as picWidth / picHeight throws
     * ArithmeticException in int arithmetic when picHeight is 0, and with 750 and 500 it gives 1,
     * not 1.5.
     */
    public int picWidth;
    public int picHeight;
    public String shopId;
    public String isSmallVideo;
    public String isFollow;
    public String lookBacksCount;
    public String sharesCount;
    public String winsCount;
    public String receiptTime;
    public String postFlag;
    public String postType;
    public String postOrderId;
    public String styleInfo;
    public String start_time;
    public String end_time;
    public String color;
    public String size;
    public String live_shopName;
    public String crowd;
    public String playsCount;
    public String timelen;
    public String isBid;
    public String auctionNumber;
    public String bidCount;
    public String currentPrice;
    public String basePrice;
    public String interval;
    public String startTime;
    public String endTime;
    public String endRule;
    public String image5;
    public String image2;
    public String SalesOrder;
    public String fangImage;
    public String NewfangImage;
    public List<VideoComment> ReviewsList;
    public List<SpecMultiParser> ShopImageList;
    public String ShopPrice;
    public String ShopNumber;
    public String SaleNumber;
    public String ReviewsCount;
    public String ReviewsPassCount;
    public String hasPublicTime;
    public String hasPublic;

    public String contentsB3;
    //跳转页面使用此字段判断是否拼点等
    public int sameOrderNum=1;
    /**
     * Initializers run on construction, so a new ItemParser starts with sameOrderNum 1 and
     * sameOrder 0 until these are overwritten.
     */
    public int sameOrder=0;
    /**
     * Non-static inner class, so each comment entry keeps a reference to its enclosing ItemParser.
     */
    public class VideoComment{
        public String account;
        public String reviews;
        public String nickName;
        public String playLiveId;
        public String creTime;
    }
}
