/*
 * Adds itemList, the RealItemParser entries, to BaseParser's fields.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * 后台统计实时数据的parser
 */

public class RealTimeParser extends BaseParser {
    public List<RealItemParser> itemList;

}
