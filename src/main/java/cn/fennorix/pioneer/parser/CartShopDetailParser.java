package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * totalAmount is text; sizeList holds the per-size lines.
 */
public class CartShopDetailParser {
    public String proxyName;
    public String totalAmount;
    public String mode;
    public List<CartOrderDetailParser> sizeList;
}
