/*
 * Shipment tracking response: postDetailList holds the timed tracking steps, and orderInfo
 * describes the order they belong to.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class LogisticsParser extends  BaseParser {
    //物流列表
    public List<PostParser> postDetailList;
    //用户购买订单信息
    public OrderParser orderInfo;


    public class PostParser{
        public String operateTime;
        public String contents;
    }

    /**
     * Codes here are text: compare status "03" and valid "1" with equals, since parsing "03" to 3
     * loses the two-digit form that the comments list.
     */
    public class OrderParser{
        //快递公司名称
        public String postCompany;
        //数据状态：0届表示不可用，1便是可用
        public String valid;
        //快递单名称
        public String postOrderId;
        //1为实物，2为虚拟
        public String shopMode;
        //按钮文字:null为没有按钮，否则参照后台返回值原报显示
        public String buttonText;
        //是否已经评价0：未评价 1：已评价
        public String isEvaluate;
        //商品货号
        public String productNo;
        //商品图片
        public String imageUrl;
        //地址id
        public String addressId;
        //物流状态：01:已支付、02:待支付、03:已发货、04:已完成、05:已退货、06:已退款 （00：未知）
        public String status;
        //订单号
        public String saleOrderId;
        //店铺id
        public String shopId;
    }
}
