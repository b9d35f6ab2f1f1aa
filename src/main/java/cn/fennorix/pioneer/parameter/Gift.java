package cn.fennorix.pioneer.parameter;

import java.io.Serializable;

/**
 * Plain holder; num and giftType are ints, the rest are strings.
 */
public class Gift implements Serializable {
    public String giftName;
    public String name;
    public int num;
    public int giftType;
    public String img;
}
