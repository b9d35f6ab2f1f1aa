package cn.fennorix.pioneer.parser;

import java.util.List;

public class SaleEvaluateParser extends BaseParser {
    public String total;
    /**
     * Non-static inner class. comfortable is a code from "1" to "4" kept as a String, so compare
     * it as text.
     */
    public class EvaluateParser{
        //商家回复
        public String reply;
        //颜色
        public String color;
        //图片
        public String img;
        //商品备注
        public String salecontent;
        //评论时间
        public String evaluateTime;
        //合身程度：1:合身 2：偏大 3：偏小 4：其他
        public String comfortable;
        //版本
        public String crowd;
        //评论用户邮箱
        public String account;
        //尺码
        public String size;
    }
    public List<EvaluateParser> evaluatelList;
}
