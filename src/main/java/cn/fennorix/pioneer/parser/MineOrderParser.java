/*
 * Adds the fields of one purchase to BaseParser's: shop, spec, shipping and end time, each a
 * String, with no logic.
 */
package cn.fennorix.pioneer.parser;

/**
 * 炒客的订单parser
 */

public class MineOrderParser extends BaseParser{

        public String shopName;
        public String shopId;
        public String shopCode;
        public String crowd;
        public String size;
        public String color;
        public String timelen;
        public String postFlag;
        public String postOrderId;
        public String image1;
        public String SalesOrder;
        public String GameId;
        public String endTime;

}
