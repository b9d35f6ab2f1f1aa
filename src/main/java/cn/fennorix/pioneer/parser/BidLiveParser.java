package cn.fennorix.pioneer.parser;

import java.util.List;

public class BidLiveParser extends BaseParser {
    public String shopName;
    public String shopCode;
    public String productNo;
    public String basePrice;
    public String currentPrice;
    public String auctionCount;
    public String deposit;
    public String isBid;
    public String addPrice;
    public String nowTime;
    public String startTime;
    public String isPay;
    public String orderId;
    public String endTime;
    public String endHour;
    public String playRule;
    public String saleStatus;
    public String followCount;
    public String isFollow;
    public String promptMsg;
    public String auctionPersons;
    public String starId;
    public String endRule;
    public String shortAd;
    public String stroy;
    /**
     * Each BidRecordParser entry also inherits its own response code and message fields, separate
     * from this object's.
     */
    public List<BidRecordParser> bidlist;
    public List<DetailImageParser> imglist;
    public List<DetailImageParser> imglist2;
}
