/*
 * Start-up content: hasSP and hasAd flags plus imgList, whose StartImage entries each describe a
 * timed picture or video and its jump target.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class StartUpdateParser extends BaseParser {
    public String hasSP;
    public String hasAd;
    /**
     * The times are Strings, so parse them before checking whether the current time lies between
     * startTime and endTime.
     */
    public class StartImage{
        public String showTime;
        public String updateTime;
        public String startTime;
        public String url;
        public String endTime;
        public String objectType;
        public String gameId;
        public String shopId;
        //视频地址
        public String videoUrl1;
        //枚举值：0图片，1视频
        public String imgType;
        //枚举值：0图片地址，1为官方视频地址，2为页面（web加载），3为小视频
        public String videoType;
        //：跳转Id
        public String objectName;
    }
    //0表示上方，1表示下方
    public List<StartImage> imgList;


}
