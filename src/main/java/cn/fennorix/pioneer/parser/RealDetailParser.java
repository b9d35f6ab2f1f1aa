package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * 后台统计实时数据的parser
 */

public class RealDetailParser extends  BaseParser {
    // 票（身份标识）
    public List<String> headerList;
    // 子项的每个数据
    public List<RealDetailItemParser> detailList;
}
