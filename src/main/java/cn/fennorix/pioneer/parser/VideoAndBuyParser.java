/*
 * Response carrying a total count and one list of VideoAndBuyItem entries.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class VideoAndBuyParser extends BaseParser {
    public String total;//所有在拍品的总条数
    public List<VideoAndBuyItem> list;
}
