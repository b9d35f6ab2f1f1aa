package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * Carries a top-level memberBankId as well as one per card entry.
 */
public class BankParser extends BaseParser {
    public String memberBankId;
    public List<BandCardParser> cardList;

}
