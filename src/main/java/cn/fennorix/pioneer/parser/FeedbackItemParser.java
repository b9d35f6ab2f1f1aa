package cn.fennorix.pioneer.parser;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FeedbackItemParser implements MultiItemEntity {
    public static final int TYPE_USER = 1;
    public static final int TYPE_BACKGROUND = 2;

    public int chatType;
    public String time;
    public String content;
    public String image1;
    public String image2;

    /**
     * An unset chatType is 0, which matches neither TYPE_USER (1) nor TYPE_BACKGROUND (2).
     */
    @Override
    public int getItemType() {
        return chatType;
    }
}
