package cn.fennorix.pioneer.parser;

import java.io.Serializable;

/**
 * One entry of AddrParser.addressList; isDefault is a string, not a boolean.
 */
public class AddrDetailParser implements Serializable{
    public String type;
    public String addressId;
    public String receiver;
    public String areaCode;
    public String mobile;
    public String telephone;
    public String address;
    public String shortAddress;
    public String isDefault;

}
