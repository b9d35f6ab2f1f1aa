package cn.fennorix.pioneer.parameter;

import java.io.Serializable;

/**
 * All public String fields, so amounts and counts travel as text.
 */
public class CartOrderParam implements Serializable{
    public String shopId;
    public String no;
    public String style;
    public String number;
    public String amount;
    public String size;
    public String crowd;
    public String other2;
}
