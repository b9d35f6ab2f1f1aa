package cn.fennorix.pioneer.parser;

/**
 * One line of CartShopDetailParser.sizeList; price, number and totalPrice are strings.
 */
public class CartOrderDetailParser {
    public String shopName;
    public String shopId;
    public String imgUrl;
    public String proxyName;
    public String mode;//6还是5？
    public String price;//历史成交
    public String crowd;
    public String basePrice;
    public String size;
    public String other2;
    public String number;//众筹剩余
    public String style;
    public String status;
    public String totalPrice;
}
