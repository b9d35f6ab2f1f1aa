package cn.fennorix.pioneer.parser;

public class VideoCommentPraiseParser extends BaseParser {
    /**
     * Only "0" means not liked. Any other value counts as liked.
     */
    public String follow;//是否关注 0是没有赞过 其他是赞过

}
