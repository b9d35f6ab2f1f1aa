/*
 * Spec list for one shop: isOther, shopId, and sizeList rows with color, count, crowd, other and
 * size.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class ShopSizeParser extends BaseParser {
    public String isOther;
    public String shopId;
    public List<SizeParser> sizeList;
    public class SizeParser{
        public String color;
        public String count;
        public String crowd;
        public String other;
        public String size;
    }

}
