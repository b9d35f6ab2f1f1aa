/*
 * Payment result fields plus memberDetail, the balances after payment. The class and its inner
 * type both implement Serializable.
 */
package cn.fennorix.pioneer.parser;

import java.io.Serializable;

public class PayParser extends BaseParser implements Serializable{
    /**
     *   "payId":"支付流水",(必要字段)
               "payStatus":"true交易成功 false 交易失败",(必要字段)
               "toAmount":"充值至账号金额 用于跳转充值结果页的实际支付信息页",(必要字段)
               "amount":"订单实际支付金额 用于跳转充值结果页的实际支付信息页",(必要字段)
               "payUrl":"支付地址",
               "cdKey":"支付渠道参数",
               "shopName":"寄宿的业务接口名称",
               "memberDetail":""支付成功后账号信息  用于支付渠道返回易拍购app变更支付结果修改本地信息",
     */
    public String payId;
    /**
     * Text, not boolean: "true".equals(payStatus) tests for success and also treats null as
     * failure.
     */
    public String payStatus;
    public String toAmount;
    public String amount;
    public String payUrl;
    public String cdKey;
    public String shopName;
    public InterPayParser memberDetail;

    /**
     * Serializable inner class. It carries a reference to the enclosing PayParser, which is
     * Serializable as well.
     */
    public class InterPayParser implements Serializable{
        public String ableBalance;
        public String ableFace;
        public String ableScore;
        public String freezeBalance;
        public String takeCashQuota;
    }

}
