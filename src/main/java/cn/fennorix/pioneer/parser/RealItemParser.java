/*
 * One statistics entry made of three strings, with no logic.
 */
package cn.fennorix.pioneer.parser;

public class RealItemParser {
    // 标识条目的数字
    public String num;
    // 顺序
    public String sqlSeq;
    // 条目名
    public String itemName;
}
