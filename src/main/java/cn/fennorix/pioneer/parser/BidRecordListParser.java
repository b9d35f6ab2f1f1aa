package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * total is text; convert it before comparing it with bidlist.size().
 */
public class BidRecordListParser extends BaseParser{
    public List<BidRecordParser> bidlist;
    public String total;
}
