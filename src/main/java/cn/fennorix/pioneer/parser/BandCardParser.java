package cn.fennorix.pioneer.parser;

/**
 * One card entry of BankParser.cardList; it has no response code fields.
 */
public class BandCardParser{
    public String bank;
    public String bankCard;
    public String address;
    public String memberBankId;
}
