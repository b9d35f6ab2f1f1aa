package cn.fennorix.pioneer.parser;

import java.io.Serializable;

/**
 * Serializable; isLogin is a string, not a boolean.
 */
public class HorizontalClassParser implements Serializable {
    public String classUrl;
    public String classId;
    public String areaName;
    public String areaThumb;
    public String isLogin;
}
