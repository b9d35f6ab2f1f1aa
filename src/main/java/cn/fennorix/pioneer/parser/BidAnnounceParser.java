package cn.fennorix.pioneer.parser;

import java.io.Serializable;
import java.util.List;

public class BidAnnounceParser extends BaseParser implements Serializable{
    public String isStart;
    public String basedPrice;
    public String addPrice;
    public String auctionCount;
    public String productNo;
    public String starTime;
    public String shopName;
    public String deposit;
    public String shopCode;
    public String playRule;
    public String isPay;
    public String willStart;
    public String followCount;
    public String isFollow;
    /**
     * Elements are DetailImageParser, which is Serializable, so the list serializes when its
     * implementation does.
     */
    public List<DetailImageParser> imglist;

    public String htmlUrl;
}
