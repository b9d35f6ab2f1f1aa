package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * 粉丝活动（查询全部）
 */

 public class CommentParser {
    public String account;
    public String image0;
    public String msg;
    public String follow;
    public String id;
    public String memberId;
    public String level;
    public String creatTime;
    public String subId;

    public List<ReplyParser> totaleDetail;

     /**
      * A non-static inner class, so building one outside CommentParser needs an enclosing
      * instance, e.g. comment.new ReplyParser().
      */
     public class ReplyParser{
        public String account;
        public String image0;
        public String msg;
        public String parartId;
        public String id;
        public String memberId;
        public String creatTime;
        public String subId;
    }

}
