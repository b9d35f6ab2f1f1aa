package cn.fennorix.pioneer.parser;

/**
 * 用户认证状态
 */

public class JudgeUserRegister extends BaseParser {
    // "注册状态，审核中、审核通过、审核不通过、注销、锁定，
    // 审核中已登录可访问个人中心，浏览商品及拍卖间，发表点评，投递创意想法，只是预购，实拍，个人主页不允许访问](必要字段)"
    // 21 waitConfirmed审核，22已完善基本信息， 23已完善用户认证，24审核通过 25审核未通过
    public String status;
}
