package cn.fennorix.pioneer.parameter;

/**
 * type is an int and defaults to 0 until set.
 */
public class TCChatEntity {
    public String context;
    public String grpSendName;
    public int type;
}
