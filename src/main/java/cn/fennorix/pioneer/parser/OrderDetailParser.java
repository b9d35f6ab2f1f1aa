/*
 * Order detail response that groups the address, the totals and the per-shop order lines.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class OrderDetailParser extends BaseParser {
    public OrderAddrParser addressDetile;
    public OrderTotaleParser totaleBean;
    public List<OrderShopParser> shoporderDetile;
}
