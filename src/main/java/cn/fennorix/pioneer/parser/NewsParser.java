/*
 * One news entry: media type and address, an image, and a linked object's id, name and mode.
 */
package cn.fennorix.pioneer.parser;

public class NewsParser {
    //咨询事件
    public String videoType;
    public String imgType;
    //事件图片
    public String videoUrl1;
    public String img;
    //值
    public String objectId;
    //值名字
    public String objectName;
    //枚举值对应id
    public String objectMode;
}
