package cn.fennorix.pioneer.parameter;

/**
 * Same three fields as RelateParam; imageId and num default to 0.
 */
public class ShopStatusParam {
    public String title;
    public int imageId;
    public int num;
}
