/*
 * Carries one tip in msg, whose title, content, redirectType and msgId are strings.
 */
package cn.fennorix.pioneer.parser;

public class MsgTipParser extends BaseParser {

    public class MsgParser {
        public String title;
        public String content;
        public String redirectType;
        public String msgId;
    }

    public MsgParser msg;
}
