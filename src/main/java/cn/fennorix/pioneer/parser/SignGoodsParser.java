/*
 * Goods detail response: follow, evaluation and sale counts, a price, star and story strings,
 * images, and a list of ShopSizeParser spec blocks.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class SignGoodsParser extends BaseParser {
    public String followCount;
    public String evaluateCount;
    public String shopNum;
    public String isFollow;
    public String shopName;
    public String salesNum;
    public String salePrice;
    public String starName;
    public String starId;
    public String stroy;
    public String shopCode;

    public List<DetailImageParser> imglist;

    public List<ShopSizeParser> shopSize;
}
