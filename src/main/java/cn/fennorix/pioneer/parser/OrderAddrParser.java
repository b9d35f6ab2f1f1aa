package cn.fennorix.pioneer.parser;

/**
 * type uses "00" for the default address and "01" for an ordinary one; compare it as text.
 */
public class OrderAddrParser {
    //邮箱 后台没有返回该值
    public String account;
    //类型：00:默认地址 01:普通地址
    public String type;
    //地址id
    public String addId;
    //联系方式
    public String mobile;
    //简短地址
    public String shortAddress;
}
