package cn.fennorix.pioneer.parameter;

import java.util.HashMap;

public class MoneyParam {

    private String type = "0";  //0:我的交易 1:团队交易 2:我提交的报告
    private String userName;    //博士职员账号(选)
    private String startTime;   //开始时间(选)
    private String endTime;     //结束时间(选)
    /**
     * Paging starts with offset "1" and pageSize "10" unless overridden.
     */
    private String offset = "1";
    private String pageSize = "10";

    public static MoneyParam getInstance(){
        return new MoneyParam();
    }

    /**
     * Optional fields that were never set (userName, startTime, endTime) go into the map as null
     * values.
     */
    public HashMap<String, Object> toMap(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("userName", userName);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("offset", offset);
        map.put("pageSize", pageSize);
        return map;
    }

    /*****GET && SET*****/
    public MoneyParam setType(String type) {
        this.type = type;
        return this;
    }

    public MoneyParam setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * Stores the time text unparsed; no format or ordering check against endTime.
     */
    public MoneyParam setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public MoneyParam setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public MoneyParam setOffset(String offset) {
        this.offset = offset;
        return this;
    }

    public MoneyParam setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

}
