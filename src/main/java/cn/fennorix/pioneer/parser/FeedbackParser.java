package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * Entries of chatList choose their layout through FeedbackItemParser.getItemType().
 */
public class FeedbackParser extends BaseParser {
    public String propose;
    public String size;
    public String image1;
    public String image2;
    public String title;
    public List<FeedbackItemParser> chatList;
}
