package cn.fennorix.pioneer.parser;

/**
 * price and time are strings; convert them before ordering bids by either.
 */
public class BidRecordParser extends BaseParser{
    public String price;
    public String account;
    public String time;
}
