/*
 * A count string, size, plus msgList, the MineMsgParser entries.
 */
package cn.fennorix.pioneer.parser;

import java.util.List;

public class MineMsgListParser extends BaseParser{
    //消息数量
    public String size;
    //消息列表
    public List<MineMsgParser> msgList;
}
