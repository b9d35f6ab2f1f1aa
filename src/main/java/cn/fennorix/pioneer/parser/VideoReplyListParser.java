/*
 * Response holding a reply count and a list of VideoReplyParser entries.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class VideoReplyListParser extends BaseParser {
    public String count; //回复数
    public List<VideoReplyParser> modeList;
}
