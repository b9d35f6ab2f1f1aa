package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * Shops arrive in shopDetail, and each has its own sizeList of lines.
 */
public class CartOrderParser extends BaseParser{

    public String orderStatus;
    public String remark;
    public OrderAddrParser addressDetile;
    public String amount;
    public String payment;
    public String faceAmount;
    public List<CartShopDetailParser> shopDetail;
}
