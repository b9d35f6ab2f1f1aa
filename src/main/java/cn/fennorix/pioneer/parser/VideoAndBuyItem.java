/*
 * List entry for a sale feed whose getItemType turns the string gameId into one of three view-type
 * constants, so a multi-type adapter can pick a row layout per item.
 */
package cn.fennorix.pioneer.parser;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoAndBuyItem implements MultiItemEntity {
    public static final int TYPE_BID = 1;
    public static final int TYPE_HALF = 2;
    public static final int TYPE_CORWD = 3;

    public String shopName; // 店铺名称
    public String shopId; // 店铺ID
    public String clickNums; // 点击数
    public String follow; // 是否关注
    public String imgUrl; // 图片URl
    public String endTime; // 竞拍结束时间
    public String startTime; // 竞拍开始时间
    public String isStart; // 是否开始
    public String currentPrice; // 当前价格
    public String addPrice; // 加价幅度
    public String gameId; // 游戏ID
    public String halfPrice; // 半价
    public String shopNum; // 店铺流水号
    public String basePrice; // 起拍价
    public String salesNum; // 销售份数
    public String faceMaxPrice; // 点数最高出价
    public String faceNum; // 出价人数

    /**
     * gameId "1" gives TYPE_BID, "3" gives TYPE_HALF and "6" gives TYPE_CORWD; any other value,
     * null included, falls back to TYPE_BID. The literal is on the left of equals, so a null
     * gameId does not throw.
     */
    @Override
    public int getItemType() {
        if ("1".equals(gameId)) {
            return TYPE_BID;
        } else if ("3".equals(gameId)) {
            return TYPE_HALF;
        } else if ("6".equals(gameId)) {
            return TYPE_CORWD;
        }
        return TYPE_BID;
    }
}
