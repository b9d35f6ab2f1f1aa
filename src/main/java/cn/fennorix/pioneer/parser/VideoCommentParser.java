package cn.fennorix.pioneer.parser;

import java.util.List;

public class VideoCommentParser {
    public String nickName; //昵称
    public String pvcount; //点赞数
    public String mcount; //是否赞过 0表示没有赞 1表示点过赞
    public String createTime; //发布时间
    public String memberId; //会员ID
    public String subMsg; //评论内容
    public String subId; //评论Id
    /**
     * Replies nested under this comment. mcount is "1" when liked and "0" when not.
     */
    public List<VideoReplyParser> mobeJson;

}
