package cn.fennorix.pioneer.parser;

/**
 * A single reply, used as a list element. It does not extend BaseParser.
 */
public class VideoReplyParser {
    public String id;//评论回复Id
    public String nickName; //昵称
    public String createTime; //发表回复时间
    public String memberId; //会员ID
    public String subMsg;//回复内容
}
