/*
 * Totals of one order: status, prices, payment and posting dates, remark and coin amount, each a
 * String with no logic attached.
 */
package cn.fennorix.pioneer.parser;

public class OrderTotaleParser {
    public String orderStatus;
    public String payEndTime;
    public String orderPrice;
    //支付 日期
    public String payDate;
    public String postTime;
    public String payment;
    //邮寄类型 01：EMS（工本费，无发票） 02：普通快递（免费）
    public String postType;
    public String postDate;
    public String autionPrice;
    public String postOrderId;

    public String receiptDate;
    public String totalePrice;
    public String remark;
    //下单日期
    public String orderDate;
    public String faceAmount;
}
