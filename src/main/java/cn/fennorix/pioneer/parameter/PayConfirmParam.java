package cn.fennorix.pioneer.parameter;

/**
 * All fields are strings and stay null until assigned, payMoney included.
 */
public class PayConfirmParam {
    public String OrderId;
    public String payMoney;
    public String subject;
    public String body;
    public String CallBack_Url;
    public String cdkey;
    public String actionType;
    public String account;
    public String Special;
    public String dataMode;
    public String memberId;
}
