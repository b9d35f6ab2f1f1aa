/*
 * Response holding a comment count and a list of VideoCommentParser entries.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class VideoCommentListParser extends BaseParser {
    public String count;//评论数
    public List<VideoCommentParser> subJsonList;
}
