/*
 * Plain holder that ChatGroupManager.handleMessage fills from a message's custom element and
 * passes to the listener.
 */
package cn.fennorix.pioneer.parameter;

/**
 * Sender of a live-room chat message, as ChatGroupManager reads it from the message: member id,
 * nickname and avatar path, all strings.
 */
public class IMSimpleUserInfo {
    public String userid;
    public String nickname;
    public String headpic;
}
