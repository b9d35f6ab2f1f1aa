package cn.fennorix.pioneer.parser;

import java.util.List;

/**
 * cartdetail is null until filled; check it before looping.
 */
public class CartParser extends BaseParser {
    public List<CartDetailParser> cartdetail;
}
