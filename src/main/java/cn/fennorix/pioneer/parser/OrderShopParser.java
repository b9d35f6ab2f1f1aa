/*
 * One line of an order, with product, spec, prices, times and status, all Strings.
 */
package cn.fennorix.pioneer.parser;

public class OrderShopParser {
    public String mode;
    public String crowd;
    public String shopName;
    public String payEndTime;
    public String size;
    public String shopCode;
    public String auctionPrice;
    public String imgUrl;
    public String currentPrice;
    /**
     * Prices are text; to keep cents exact when summing, parse a value such as "12.50" with
     * BigDecimal.
     */
    public String totalePrice;
    //00：拍卖 01：预购 02：实物  03：虚拟品,
    public String number;
    public String createTime;
    public String other2;
    public String shopId;
    //订单状态：01:已支付、02:待支付、03:已发货、04:已完成、05:已退货、06:已退款 （00：未知）
    public String status;
    public String orderId;
    public String color;
    public String basePrice;

}
