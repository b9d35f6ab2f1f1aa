package cn.fennorix.pioneer.parameter;

import java.util.HashMap;

public class HomeRequestParam {
    private String page = "1";
    private String pageSize = "1";
    /**
     * Starts as an empty string, not null, so toMap sends "" when no name is set.
     */
    private String shopName = "";
    private String isLive = "-1";
    private String mode = "-1";
    private String itemType = "-1";

    private HomeRequestParam() {
        super();
    }

    public static HomeRequestParam getInstance() {
        return new HomeRequestParam();
    }

    /**
     * The keys "Page" and "PageSize" are capitalized, unlike their field names, while the other
     * four keys match their fields. Each call returns a new six-entry map.
     */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Page", page);
        map.put("PageSize", pageSize);
        map.put("shopName", shopName);
        map.put("isLive", isLive);
        map.put("mode", mode);
        map.put("itemType", itemType);
        return map;
    }

    //GET SET
    public String getPage() {
        return page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getShopName() {
        return shopName;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getMode() {
        return mode;
    }

    public String getItemType() {
        return itemType;
    }

    /**
     * No numeric check; a value such as "abc" is passed through unchanged.
     */
    public HomeRequestParam setPage(String page) {
        this.page = page;
        return this;
    }

    public HomeRequestParam setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public HomeRequestParam setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }

    public HomeRequestParam setIsLive(String isLive) {
        this.isLive = isLive;
        return this;
    }

    public HomeRequestParam setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public HomeRequestParam setItemType(String itemType) {
        this.itemType = itemType;
        return this;
    }
}
