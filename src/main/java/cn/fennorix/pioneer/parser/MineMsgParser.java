/*
 * One entry in the user's message list. getItemType turns the string type into one of two view
 * types, so an adapter can show fans messages and general messages with different layouts.
 */
package cn.fennorix.pioneer.parser;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MineMsgParser implements MultiItemEntity {
    //消息类型粉丝
    public static final int TYPE_FANS = 1;
    //消息类型通用
    public static final int TYPE_GENERAL = 2;
    //消息id
    public String id;
    //消息类型
    public String type;
    //图片地址
    public String image1;
    public String image2;
    //内容
    public String content;
    //消息时间
    public String ctime;
    //视频颗粒时间
    public String creTime;
    //是否被选择监听用的
    public boolean isCheck;
    //是否显示多选框
    public String isShow;
    //赛事标志
    public String label;
    //消息发起者名称
    public String ctype;
    //作者
    public String author;
    //编辑
    public String editor;
    //跳转地址
    public String url;
    //跳转模块
    public String memo;
    //跳转地址1
    public String shopId;
    public String gameId;
    public String clickCount;
    //点赞数量
    public String reviews;

    @Override
    public int getItemType() {
        // A null type falls back to TYPE_FANS. Otherwise type is compared with "1" (TYPE_FANS+""),
        // so "1" gives 1, and any other text, such as "2" or "01", gives TYPE_GENERAL.
        if (type == null){
            return TYPE_FANS;
        }else if (type.equals(TYPE_FANS+"")){
            return TYPE_FANS;

        }else {
            return TYPE_GENERAL;
        }
    }
}
