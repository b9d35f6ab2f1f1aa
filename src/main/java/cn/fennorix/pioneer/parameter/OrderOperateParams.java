package cn.fennorix.pioneer.parameter;

/**
 * isUpTo defaults to false; the String fields stay null until set.
 */
public class OrderOperateParams {
    public String name;
    public String ymd;
    public String hms;//秒
    public boolean isUpTo;//是否"起拍"
}
