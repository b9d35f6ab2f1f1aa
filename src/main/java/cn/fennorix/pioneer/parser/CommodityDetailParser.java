package cn.fennorix.pioneer.parser;

public class CommodityDetailParser {
    public String Size;
    public String shopName;
    public String shopId;

    public String endDate;
    public String valid;
    public String follow;
    public String account;
    public String Status;
    public String salesPrice;
    public String number;
    public String dataMode;
    public String shopType;
    public String salesOrderId;

    public String postEndTime;
    public String AddPrice;
    public String image1;
    public String addFollow;
    /**
     * Auction_price_sucess and Auction_Deposit_sucess keep this spelling, and references must
     * match it exactly.
     */
    public String Auction_price_sucess;
    public String CurrentPrice;
    public String person;
    public String OrderId;
    public String Sales_Status;
    public String Auction_Deposit_sucess;
    public String isBid;
    public String basePrice;
    public String Crowd;
    /**
     * startDate, endDate and the other time fields are unparsed strings; comparing them needs
     * parsing first.
     */
    public String startDate;
    public String Color;
    public String payOrderId;
    public String payStartTime;
    public String payStatus;
    public String payEndTime;
    public String expressOrderId;
    public String expressName;
    public String post_Status;
    public String overtime;
}
