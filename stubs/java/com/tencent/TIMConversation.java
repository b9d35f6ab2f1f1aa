// Stand-in for the Tencent IM SDK (com.tencent) TIMConversation: a plain stand-in for an in-process chat
// service (no chat server). sendMessage on a Group conversation needs a logged-in member of the group; it
// answers the callback and then hands the message to the message listeners (see TIMManager), on the main
// looper. Other conversation types are refused.
package com.tencent;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The group id for a Group conversation. */
    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final TIMManager manager = TIMManager.getInstance();
        final int code = manager.stampSent(this, msg);
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    if (cb != null) {
                        cb.onError(code, errorText(code));
                    }
                    return;
                }
                if (cb != null) {
                    cb.onSuccess(msg);
                }
                manager.deliver(msg);
            }
        });
    }

    static String errorText(int code) {
        switch (code) {
            case TIMManager.ERR_SDK_NOT_LOGGED_IN:
                return "not logged in";
            case TIMManager.ERR_NOT_GROUP_MEMBER:
                return "not a member of the group";
            default:
                return "invalid parameters";
        }
    }
}
