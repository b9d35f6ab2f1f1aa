package cn.fennorix.pioneer.parser;

/**
 * 斗币明细列表类
 */

public class MoneyDetailParser {
    //时间
    public String createTime;
    //余额
    public String ableAmount;
    //金额
    public String amount;
    //01:支出 02:收入
    public String walletNo;
    //描述
    public String demo;
    //可提现的斗币
    public String ableFace;

    /**
     * Also Strings, like the amounts above; parse them before arithmetic.
     */
    public String ableam;
    public String fzee;
}
