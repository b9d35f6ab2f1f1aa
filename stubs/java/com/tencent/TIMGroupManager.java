// Stand-in for the Tencent IM SDK (com.tencent) TIMGroupManager: a plain stand-in for an in-process chat
// service (no chat server). Any non-empty group id can be joined by the logged-in user (joining again
// succeeds too); quitting needs membership. The callback is answered on the main looper.
package com.tencent;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * reason is ignored because nothing here asks for approval; the SDK sends it with the request
     * to the group's admin.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        TIMManager manager = TIMManager.getInstance();
        int code = manager.joinGroup(groupId);
        manager.answer(cb, code, TIMConversation.errorText(code));
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        TIMManager manager = TIMManager.getInstance();
        int code = manager.quitGroup(groupId);
        manager.answer(cb, code, TIMConversation.errorText(code));
    }
}
