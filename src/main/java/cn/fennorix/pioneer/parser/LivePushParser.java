package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * 推送开播
 */

public class LivePushParser extends BaseParser {
    // 直播名称
    public String liveName;
    // 直播间清晰度
    public String liveDefinition;
    //直播间房间号
    public String liveId;
    //推流地址
    public String pushUrl;
    // 直播状态 直播开始时间
    public String startTime;
    /**
     * Paired with startTime. Both are Strings, so parse them before comparing times.
     */
    public String stopTime;
    // 斗币数量
    public String rewardFace;
    // 关注次数
    public String followCount;
    // 观看总人数
    public String onlineCount;
    // 主播名称
    public String anchorName;
    // IM接口需要用到的参数
    public String chatRoomCode;
    /**
     * Used with chatRoomCode by the IM interface; the capital U is part of the field name.
     */
    public String UserSig;
    // 底部滚动广告
    public String shortAd;
    // 广告图115*77 115*155大尺寸
    public List<DetailImageParser> imglist;
    //小尺寸图
    public List<DetailImageParser> imglist2;
    // "如果debug，日志等级显示error，为空，日志等级显示 info,
    // 主播接收到该字段的时候，直接修改native层的日志开关",
    public String debug;
}
