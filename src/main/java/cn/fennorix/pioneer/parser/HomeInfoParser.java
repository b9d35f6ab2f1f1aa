package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * userFollow is a plain list of strings, not parser objects.
 */
public class HomeInfoParser extends BaseParser {
    public List<ShopsParser> shopInfos;
    public List<NewsParser> newsList;
    public List<String> userFollow;
    public List<ShopsParser> firstShops;
    public List<ShopSizeParser> shopSize;
    public String total;
}
