/*
 * Holds liveHistoryList, a list of past recordings, each with a snapshot image, replay address,
 * name, video type and ids.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * 精彩历史视频的parser
 */

public class LivePastParser extends BaseParser{
    public List<ItemPastParser> liveHistoryList;
    /**
     * Non-static inner class, so each history entry keeps a reference to its enclosing
     * LivePastParser.
     */
    public class ItemPastParser{
        // 直播回放截图地址
        public String imgUrl;
        // 直播回放地址
        public String liveUrl;
        // 直播名称
        public String liveName;
        // 店铺id,表示是否可跳转
        public String shopId;
        //直播视频类型标识（01：普通直播，02：比赛直播）
        public String videoType;
        /**
         * 足球:FBL2017010004
         * 跑步:RNL2017021122
         * 羽毛球:BDL2017030013
         * 篮球:BLL2017022501
         * 乒乓球:PGL2017022242
         */
        public String gameId;
    }

}
