/*
 * Coin detail response: a count plus two row lists, faceLine and walletLine, both of
 * MoneyDetailParser and each null until assigned.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * 斗币明细的parser
 */

public class MoneyParser extends BaseParser {
    // 总条目
    public String count;
    public String gameId;

    public String live_shopId;

    public String shopId;


    //条目列表
    public List<MoneyDetailParser> faceLine;
    public List<MoneyDetailParser> walletLine;
}
