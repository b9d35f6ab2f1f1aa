package cn.fennorix.pioneer.parser;

import java.io.Serializable;

/**
 *@Describe （登陆）
 */

public class UserDetailParser implements Serializable {
    /**
     * Login user details. It implements Serializable rather than extending BaseParser, so any
     * added field must also be serializable. Every value here is a string. count and msgNum, like
     * isPay and isPaymentCode, carry the same description.
     */
    public String headImage;//头像
    public String nickName;//昵称
    public String password;//旧的登陆密码
    public String memberId;//会员ID
    public String count;//消息条数
    public String msgNum;//消息条数
    public String dataFlag;//缓存信息
    public String ableScore;//可用积分
    public String starFans;//明星粉丝
    public String ableBalance;//可用余额
    public String freezeBalance;//冻结余额
    public String ableFace;//可用点数
    public String mobile;//手机号码
    public String account;//账号
    public String shopId;//店铺ID
    public String strShop;//查看店铺
    public String takeCashQuota;//提现额度
    public String isPay;//是否设置支付密码 0-未设置 1-已设置
    public String isPaymentCode;//是否设置支付密码 0-未设置 1-已设置
    public String function;//权限
    public String realName;//真实姓名
    public String certNo;//身份证号
    public String mobileSec;//备用手机号
    public String email;//电子邮件
    public String addressId;//默认收货地址
    public String defualtAddress;//收货地址
    public String birthday;//生日
    public String sex;//性别
}
