/*
 * Recharge response whose chargeDe holds the payment address, payId, key, sid and amount; the
 * RechargeDetail type implements Serializable.
 */
package cn.fennorix.pioneer.parser;

import java.io.Serializable;

public class RechargeParser extends BaseParser {
    public class RechargeDetail implements Serializable{
        //支付接口url
        public String address;
        //支付id
        public String payId;
        public String key;
        public String sid;
        // 订单支付金额
        public String amount;
    }
    public RechargeDetail chargeDe;
}
