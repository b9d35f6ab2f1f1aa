package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * 主页数据的parser
 */

public class MultiHomeParser extends BaseParser{
    // 不同item,显示声音还是子类条目
    public List<ItemHomeParser> lastList;

}
