package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * expressList stays null until set; check it before use.
 */
public class ExpressParser extends BaseParser {
    public List<ExpressDetailParser> expressList;
}
