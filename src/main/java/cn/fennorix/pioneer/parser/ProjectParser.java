/*
 * Flat project record of public fields, in which every value is a String except ShopImageList.
 * Many names match ItemParser's, but the two types are unrelated, so moving data between them
 * means copying field by field.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class ProjectParser {
    public String FreeNumber;
    public String SalesNumber;
    /**
     * Only this capitalised ShopID spelling exists here, whereas ItemParser also has ShopId and
     * shopId.
     */
    public String ShopID;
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
    public String isFollow;
    public String isBid;
    public String auctionNumber;
    public String bidCount;
    public String currentPrice;
    public String basePrice;
    public String startTime;
    public String endTime;
    public String image5;
    public String endRule;
    public String SaleNumber;
    public String hasPublicTime;
    public String hasPublic;
    public List<SpecMultiParser> ShopImageList;
    public String ShopNumber;
}
