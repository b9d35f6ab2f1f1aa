package cn.fennorix.pioneer.parser;

import java.io.Serializable;

/**
 * type is a string, so compare it with "0" or "1" as text.
 */
public class DetailImageParser extends BaseParser implements Serializable {
    public String url;
    public String imgUrl; //图片
    public String title;  //文字
    //0图片，1是视频
    public String type;
    public String videoType;
}
