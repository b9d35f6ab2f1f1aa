/*
 * Models one entry of the home page list for a multi-type adapter: getItemType returns the int in
 * itemType, and the adapter library's MultiItemEntity contract uses that number to pick the
 * entry's layout. Beside it sit two independent sets of constants: ITEM_TYPE_* ints for view types
 * and TEMPLATE_CODE_* strings that can be compared with templetCode. No code in this class maps a
 * template code to an item type, so itemType must be set before the list is shown. Every other
 * field is a public slot used by some entry kinds; a field an entry does not carry has no
 * initializer and stays null.
 */
package cn.fennorix.pioneer.parser;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 首页item的分类Parser解析
 */

public class ItemHomeParser implements MultiItemEntity {
    /**
     * 轮播类型条目
     */
    public static final int ITEM_TYPE_CYCLE = 1;
    /**
     * 展示俱乐部条目
     */
    public static final int ITEM_TYPE_CLASS_CLUB = 2;
    /**
     * 展示项目条目
     */
    public static final int ITEM_TYPE_CLASS_PROJECT = 3;
    /**
     * 展示单列多条目
     */
    public static final int ITEM_TYPE_CLASS_GRID = 4;
    /**
     * 不确定内容条目
     */
    public static final int ITEM_TYPE_CONTENT_UNCERTAIN = 5;
    /**
     * 常用内容条目
     */
    public static final int ITEM_TYPE_CONTENT_COMMON = 6;
    /**
     * 视频内容条目
     */
    public static final int ITEM_TYPE_CONTENT_VIDEO = 7;
    /**
     * 方形实体内容条目
     */
    public static final int ITEM_TYPE_CONTENT_SQUARE_SWITCH = 9;
    /**
     * 竖版长图配两张方形图
     */
    public static final int ITEM_TYPE_CONTENT_LONG1_SQUARE2 = 10;
    /**
     * 图文资讯左图右文的类型
     */
    public static final int ITEM_TYPE_CONTENT_INFO_LEFT_PIC = 11;
    /**
     * 图文资讯右图左文的类型
     */
    public static final int ITEM_TYPE_CONTENT_INFO_RIGHT_PIC = 12;
    /**
     * 图文资讯下面一张图的类型
     */
    public static final int ITEM_TYPE_CONTENT_INFO_SINGLE_PIC = 13;
    /**
     * 图文资讯下面两张图的类型
     */
    public static final int ITEM_TYPE_CONTENT_INFO_DOUBLE_PIC = 14;
    /**
     * 竞拍间内容的类型
     */
    public static final int ITEM_TYPE_CONTENT_BID = 15;
    /**
     * 我要搭配内容的类型
     */
    public static final int ITEM_TYPE_CONTENT_CROWD = 16;
    /**
     * 长图后面一半的形式
     */
    public static final int ITEM_TYPE_CONTENT_HALF = 17;

    //分类模板code
    public static final String TEMPLATE_CODE_CLASS_CLUB = "FL2017070401";
    /**
     * Template codes are Strings, so compare them with equals; a code read from a response is a
     * different object from these constants, and == would return false even when the text matches.
     */
    public static final String TEMPLATE_CODE_CLASS_PROJECT = "FL2017070402";
    public static final String TEMPLATE_CODE_CLASS_GRID = "FL2017070403";

    //内容模板code
    /**
     * 不确定内容的code
     */
    public static final String TEMPLATE_CODE_CONTENT_UNCERTAIN = "MB2017001";
    /**
     * 横版带标题类型的方形
     */
    public static final String TEMPLATE_CODE_CONTENT_SQUARE_TITLE = "MB2017002";
    /**
     * 横版带标题类型的长图
     */
    public static final String TEMPLATE_CODE_CONTENT_LONG_TITLE = "MB2017003";
    /**
     * 横版无标题类型的方形
     */
    public static final String TEMPLATE_CODE_CONTENT_SQUARE_NOTITLE = "MB2017004";
    /**
     * 横版无标题类型的长图
     */
    public static final String TEMPLATE_CODE_CONTENT_LONG_NOTITLE = "MB2017005";

    /**
     * 横竖图切换的类型
     */
    public static final String TEMPLATE_CODE_CONTENT_SQUARE_SWITCH = "MB2017006";
    /**
     * 竖版长图配两张方形图
     */
    public static final String TEMPLATE_CODE_CONTENT_LONG1_SQUARE2 = "MB2017007";
    /**
     * 图文资讯,左图右文的类型
     */
    public static final String TEMPLATE_CODE_CONTENT_INFO_LEFT_PIC = "MB2017008";
    /**
     * 图文资讯,右图左文的类型
     */
    public static final String TEMPLATE_CODE_CONTENT_INFO_RIGHT_PIC = "MB2017009";
    /**
     * 图文资讯,下面单张图的类型
     */
    public static final String TEMPLATE_CODE_CONTENT_INFO_SINGLE_PIC = "MB2017010";
    /**
     * 图文资讯,下面双张图的类型
     */
    public static final String TEMPLATE_CODE_CONTENT_INFO_DOUBLE_PIC = "MB2017011";
    /**
     * 竞拍间内容类型
     */
    public static final String TEMPLATE_CODE_CONTENT_BID = "MB2017012";
    /**
     * 我要搭配内容类型
     */
    public static final String TEMPLATE_CODE_CONTENT_CROWD = "MB2017013";
    /**
     * 长图后面一半的形式
     */
    public static final String TEMPLATE_CODE_CONTENT_HALF = "MB2017014";


    /**
     * Value returned by getItemType. It should hold one of the ITEM_TYPE_* numbers above (1 to 7,
     * or 9 to 17); an entry that is never assigned keeps Java's default of 0, which none of those
     * constants use.
     */
    public int itemType;

    /**
     * 页面id
     */
    public String pageId;
    /**
     * 图片地址
     */
    public String image;
    /**
     * Further image addresses besides image. Each is a plain String that stays null when the entry
     * does not carry it, so check for null before loading.
     */
    public String iconImage;
    public String classImage;
    /**
     * 模板code
     */
    public String templetCode;
    /**
     * 显示顺序
     */
    public String orderSeq;
    /**
     * 视频点评列表
     */
    public List<VideoReviews> reviewsList;
    //点赞列表
    public List<HorizontalClassParser> likeList;
    //资讯列表
    public List<NewsParser> newsList;
    /**
     * Like reviewsList, likeList, newsList, areaList and shopHalfList, this list has no
     * initializer, so it is null rather than empty until assigned; iterate only after a null
     * check.
     */
    public List<HorizontalContentParser> imageList;
    /**
     * 跳转地址
     */
    public String dataUrl;
    /**
     * 看点描述,个人故事
     */
    public String ministory;
    /**
     * 看点跳转类型
     */
    public String dataType;
    /**
     * 分类code
     */
    public String classCode;
    /**
     * 俱乐部列表
     */
    public List<HorizontalClassParser> areaList;

    /**
     *  图片地址1
     */
    public String image1;
    /**
     *  图片地址2
     */
    public String image2;
    /**
     *  作者
     */
    public String author;
    /**
     *  发表时间
     */
    public String cretime;
    /**
     *  编辑
     */
    public String editor;
    /**
     *  观看人数
     */
    public String viewType;
    /**
     *  短广告
     */
    public String shortAd;
    /**
     *  点赞数
     */
    public String reviews;
    /**
     *  点击数
     */
    public String clickCount;
    /**
     *  视频播放量
     */
    public String playsCount;
    /**
     *  视频评论量
     */
    public String reviewsCount;
    /**
     *  视频通过审核的评论量
     */
    public String reviewsPassCount;
    /**
     *  转发量
     */
    public String sharesCount;
    /**
     *  中奖量
     */
    public String winsCount;

    /**
     *  店铺唯一标识
     */
    public String shopId;
    /**
     * Every id, count, price and time in this class is a String, for example clickCount "120".
     * Numeric comparisons or sums need parsing first, and a null or non-numeric value must be
     * handled.
     */
    public String gameId;
    /**
     *  店铺名称
     */
    public String shopName;
    public String shopStatus;
    /**
     *  关注标识
     */
    public String isFollow;

    /**
     *  拍卖间当前价格
     */
    public String currentPrice;

    /**
     * 拍卖次数
     */
    public String auctionCount;
    /**
     * 拍卖人数
     */
    public String auctionPersons;
    /**
     * 结束时间
     */
    public String endTime;
    /**
     * 开始时间
     */
    public String startTime;
    /**
     * 间隔时间
     */
    public String interval;
    /**
     * 是否出价
     */
    public String isBid;
    /**
     * 基础价格
     */
    public String basePrice;
    /**
     * 店铺代号
     */
    public String shopCode;
    /**
     * 半价也条目的店铺列表
     */
    public List<HorizontalHalfParser> shopHalfList;
    /**
     * 现在的服务器时间
     */
    public String nowTime;
    /**
     * 免单
     */
    public String freeNumber;
    /**
     * 实际销量
     */
    public String salesNumber;



    /**
     *  结束规则
     */
    public String endRule;
    /**
     *  上限
     */
    public String crowdMax;
    /**
     *  下限
     */
    public String crowdMin;
    /**
     *  偏好选择编号
     */
    public String crowdId;
    /**
     *  偏好标签
     */
    public String crowdCode;
    /**
     *  拼点
     */
    public String crowdType;

    /**
     * Non-static inner class, so each instance also holds a reference to an enclosing
     * ItemHomeParser; code that builds one by hand needs an outer instance, as in home.new
     * VideoReviews().
     */
    public class VideoReviews{
        public String nickName;
        public String reviews;
    }



    /**
     * Returns itemType as stored, with no check. An entry holding 4 reports ITEM_TYPE_CLASS_GRID,
     * while one never assigned reports 0 and so matches none of the ITEM_TYPE_* constants.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

}
