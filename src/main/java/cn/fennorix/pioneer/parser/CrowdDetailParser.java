package cn.fennorix.pioneer.parser;

import java.util.List;

public class CrowdDetailParser extends BaseParser {
    public String saleStatus;
    public String playRule;
    public String shortAd;
    public String crowdCode;
    public String nowTime;
    public String prizeTime;
    public String isPay;
    public String id;
    public String crowdName;
    public String crowdType;
    public String crowdMin;
    public String crowdMax;
    public String salesNumber;
    public String freeNumber;
    public String price;
    public String endTime;
    public List<DetailImageParser> imglist;
    public List<DetailImageParser> imglist2;
    public List<ShopDetail> shopInfo;

    /**
     * A non-static inner class: creating one outside CrowdDetailParser needs an enclosing
     * instance, e.g. detail.new ShopDetail().
     */
    public class ShopDetail{
        public String shopCode;
        public String shopId;
        public String productNo;
        public String shopName;
    }


}
