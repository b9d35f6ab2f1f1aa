package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * Uses the same shopInfos and newsList types as HomeInfoParser, plus total.
 */
public class HalfInfoParser extends BaseParser {
    public String total;
    public List<ShopsParser> shopInfos;
    public List<NewsParser> newsList;
}
