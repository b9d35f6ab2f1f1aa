/*
 * Adds three count strings, online, follow and reward, to the fields inherited from BaseParser.
 */
package cn.fennorix.pioneer.parser;

/**
 * 主播点赞后的返回
 */

public class LiveInteractParser extends BaseParser {
    public String onlineCount;
    public String followCount;
    public String rewardFace;
}
