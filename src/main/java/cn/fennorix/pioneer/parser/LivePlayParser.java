/*
 * Describes one live room for playback: stream addresses, room and anchor data, chat room
 * parameters, counters, advertising images, tools, and comment and blacklist entries. Everything
 * except the five lists is a String, so flags such as isAnchor and liveStatus must be compared as
 * text with equals.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * 播放的Parser
 */

public class LivePlayParser extends BaseParser {
    //直播名称
    public String liveName;
    //直播清晰度
    public String liveDefinition;
    //直播房间号
    public String liveId;
    //推流地址
    public String liveUrl1;
    //播放地址
    public String liveUrl2;
    //开始时间
    public String startTime;
    //斗币总人数
    public String rewardFace;
    //分享次数
    public String shareCount;
    //关注总人数
    public String followCount;
    //观看总人数
    public String onlineCount;
    //主播信息
    public String anchorName;
    public String anchorMemeberId;
    public String anchorAccount;
    //IM接口需要用到的参数
    public String chatRoomCode;
    /**
     * Starts with a capital U, unlike the neighbouring fields; Java names are case-sensitive, so
     * code must refer to UserSig exactly.
     */
    public String UserSig;
    //入场弹幕和分享须知弹幕：服务器下载文件进入时获取分享须知
    public String guideMessage;
    public String interactiveMessage;
    public String shareMessage;
    //底部滚动条广告
    public String shortAd;
    //判断是否是主播本人
    public String isAnchor;
    //参数
    //rt_07000000000000000009 1280*720  1M
    //rt_07000000000000000014 640*360 465K左右 流畅清晰度
    //高清直播请使用 rt_07000000000000000008  1920*1080  2000K左右
    public String liveStatus;
    // 中奖算法
    public String prizeCode;
    //广告图115*77 115*155大尺寸
    public List<DetailImageParser> imglist;
    //小尺寸图
    public List<DetailImageParser> imglist2;
    //道具列表
    public List<LiveToolParser> toollist;
    //弹幕列表
    public List<VideoCommentParser> subJsonList;
    //关联商品跳转id
    public String linkGameId;
    //关联店铺跳转id店铺id
    public String linkShopId;
    public String gameId;
    //用户是否是黑名单
    public List<LiveBlackList> blacklist;
    public String keywords;
    public String adSign;
    public String isDebugAccount;
    public String adPhoto;
    //直播间结束时间
    public String endTime;
    //当前时间
    public String currentTime;

    /**
     * Non-static inner class holding only behavior, so each blacklist entry is tied to its
     * enclosing LivePlayParser.
     */
    public class LiveBlackList{
        public String behavior;
    }



    /**
     * One entry of toollist: price, image, code, id and name, all Strings, so facePrice must be
     * parsed before prices are added.
     */
    public class LiveToolParser{
        public String facePrice;
        public String imgUrl;
        public String toolCode;
        public String toolId;
        public String toolName;
    }
}
