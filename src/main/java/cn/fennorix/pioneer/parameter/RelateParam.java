package cn.fennorix.pioneer.parameter;

/**
 * imageId and num are ints and default to 0.
 */
public class RelateParam {
    public String title;
    public int imageId;
    public int num;
}
