package cn.fennorix.pioneer.parser;

import java.util.List;

public class DeliveryParser extends BaseParser {
    public List<DeliveryInfo> orderDetail;

    /**
     * A non-static inner class of nineteen strings, so building one needs a DeliveryParser, e.g.
     * parser.new DeliveryInfo(). Its field is spelled proxyname in lower case, unlike proxyName in
     * the cart classes.
     */
    public class DeliveryInfo {
        public String account;
        public String shopId;
        public String shopCode;
        public String productNo;
        public String shopName;
        public String crowd;
        public String price;
        public String size;
        public String others;
        public String deliveryName;
        public String address;
        public String mobile;
        public String thirdShopCode;
        public String proxyname;
        public String proxyMobile;
        public String salesNum;
        public String salesFee;
        public String restTime;
        public String color;
    }
}
