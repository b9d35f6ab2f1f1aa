package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * 粉丝详情
 */

public class FansDetailParser extends BaseParser {
    /**
     * subTop and subDetail hold the same CommentParser type; total is text.
     */
    public SubjectParser subjectObj;
    public List<CommentParser> subTop;
    public List<CommentParser> subDetail;
    public String total;
    public String starId;

}
