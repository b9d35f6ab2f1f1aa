/*
 * Builds the parameters for one address request and turns them into a HashMap. Callers get an
 * instance through getInstance, chain the setters (each returns this), then call toMap. Nothing is
 * checked: any string, including null, is stored as given.
 */
package cn.fennorix.pioneer.parameter;

import java.util.HashMap;

public class AddrRequestParam {

    private String type = "0";  //添加为0，修改为1，删除为2
    private String addressId;
    private String memberId;
    private String account;
    private String receiver;
    private String areaCode;
    private String mobile;
    private String telphone;
    private String postCode;
    private String address;
    private String shortAddress;
    private String isDefault = "0"; //0：默认为否；1：为是     默认收获地址有且 只有一个，选择默认地址后，其他的自动变为非默认

    /**
     * Private, so new instances can only come from getInstance.
     */
    private AddrRequestParam() {
        super();
    }

    /**
     * Each call returns a fresh object, so two requests never share field values.
     */
    public static AddrRequestParam getInstance(){
        return new AddrRequestParam();
    }

    /**
     * Copies the fields into a new HashMap under twelve distinct keys. Fields never set go in as
     * null values rather than being left out. Key spellings such as "telphone" are what the
     * receiver gets, so renaming a key changes the request. Each call builds a new map, so later
     * setter calls leave an already returned map unchanged.
     */
    public HashMap<String, Object> toMap(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("addressId", addressId);
        map.put("memberId", memberId);
        map.put("account", account);
        map.put("receiver", receiver);
        map.put("areaCode", areaCode);
        map.put("mobile", mobile);
        map.put("telphone", telphone);
        map.put("postCode", postCode);
        map.put("address", address);
        map.put("shortAddress", shortAddress);
        map.put("isDefault", isDefault);
        map.put("addressId", addressId);
        return map;
    }

    /*****GET && SET*****/
    public String getType() {
        return type;
    }

    /**
     * Returns this for chaining, e.g. getInstance().setType("1").setAddressId(id).toMap().
     */
    public AddrRequestParam setType(String type) {
        this.type = type;
        return this;
    }

    public String getMemberId() {
        return memberId;
    }

    public AddrRequestParam setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public AddrRequestParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getReceiver() {
        return receiver;
    }

    public AddrRequestParam setReceiver(String receiver) {
        this.receiver = receiver;
        return this;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public AddrRequestParam setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public AddrRequestParam setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getTelphone() {
        return telphone;
    }

    public AddrRequestParam setTelphone(String telphone) {
        this.telphone = telphone;
        return this;
    }

    public String getPostCode() {
        return postCode;
    }

    public AddrRequestParam setPostCode(String postCode) {
        this.postCode = postCode;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public AddrRequestParam setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public AddrRequestParam setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
        return this;
    }

    public String getIsDefault() {
        return isDefault;
    }

    /**
     * Takes the raw string with no check, so values other than "0" or "1" pass straight into
     * toMap.
     */
    public AddrRequestParam setIsDefault(String isDefault) {
        this.isDefault = isDefault;
        return this;
    }

    public String getAddressId() {
        return addressId;
    }

    public AddrRequestParam setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

}
