// Stand-in for the Tencent IM SDK (com.tencent) TIMManager: a plain stand-in, an in-process chat service
// with no chat server. It holds who is logged in, the members of each group and the message listeners.
// A message sent to a group reaches every TIMMessageListener added in this process while the logged-in
// user is a member of that group (the sender's own messages included: TIMMessage.isSelf() tells them
// apart). All callbacks run on the main looper.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    // Error codes the stand-in answers with (taken from the SDK's list where it has one).
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_USER_SIG_INVALID = 70003;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final TIMManager INSTANCE = new TIMManager();

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean autoReport = true;
    private TIMGroupSettings groupSettings;
    private TIMUserStatusListener userStatusListener;
    private String loginUser = "";
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean init(Context context) {
        this.context = context.getApplicationContext();
        return true;
    }

    public synchronized void disableAutoReport() {
        autoReport = false;
    }

    public synchronized void initGroupSettings(TIMGroupSettings settings) {
        this.groupSettings = settings;
    }

    public synchronized void setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
    }

    /**
     * Logs in user with its signature, replacing whoever was logged in. Fails before init, for an
     * empty identifier and for an empty signature.
     */
    public void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack cb) {
        int code = 0;
        String desc = null;
        synchronized (this) {
            if (context == null) {
                code = ERR_SDK_NOT_INITIALIZED;
                desc = "sdk not initialized";
            } else if (user == null || user.getIdentifier() == null || user.getIdentifier().isEmpty()) {
                code = ERR_INVALID_PARAMETERS;
                desc = "identifier is empty";
            } else if (userSig == null || userSig.isEmpty()) {
                code = ERR_USER_SIG_INVALID;
                desc = "userSig is empty";
            } else {
                loginUser = user.getIdentifier();
            }
        }
        answer(cb, code, desc);
    }

    public void logout(TIMCallBack cb) {
        int code = 0;
        synchronized (this) {
            if (loginUser.isEmpty()) {
                code = ERR_SDK_NOT_LOGGED_IN;
            }
            loginUser = "";
        }
        answer(cb, code, "not logged in");
    }

    /** Identifier of the logged-in user, "" when nobody is logged in. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    // ---- group membership and delivery, used by TIMGroupManager and TIMConversation

    /** Returns 0 or an error code. */
    synchronized int joinGroup(String groupId) {
        if (loginUser.isEmpty()) {
            return ERR_SDK_NOT_LOGGED_IN;
        }
        if (groupId == null || groupId.isEmpty()) {
            return ERR_INVALID_PARAMETERS;
        }
        Set<String> members = groupMembers.get(groupId);
        if (members == null) {
            members = new HashSet<>();
            groupMembers.put(groupId, members);
        }
        members.add(loginUser);
        return 0;
    }

    /** Returns 0 or an error code. */
    synchronized int quitGroup(String groupId) {
        if (loginUser.isEmpty()) {
            return ERR_SDK_NOT_LOGGED_IN;
        }
        if (groupId == null || groupId.isEmpty()) {
            return ERR_INVALID_PARAMETERS;
        }
        if (!isMember(groupId)) {
            return ERR_NOT_GROUP_MEMBER;
        }
        groupMembers.get(groupId).remove(loginUser);
        return 0;
    }

    synchronized boolean isMember(String groupId) {
        Set<String> members = groupMembers.get(groupId);
        return members != null && members.contains(loginUser);
    }

    /** Stamps msg as sent by the logged-in user in conversation; returns 0 or an error code. */
    synchronized int stampSent(TIMConversation conversation, TIMMessage msg) {
        if (loginUser.isEmpty()) {
            return ERR_SDK_NOT_LOGGED_IN;
        }
        if (msg == null || msg.getElementCount() == 0) {
            return ERR_INVALID_PARAMETERS;
        }
        if (conversation.getType() != TIMConversationType.Group) {
            return ERR_INVALID_PARAMETERS;
        }
        if (!isMember(conversation.getPeer())) {
            return ERR_NOT_GROUP_MEMBER;
        }
        msg.sender = loginUser;
        msg.conversation = conversation;
        msg.timestamp = System.currentTimeMillis() / 1000;
        return 0;
    }

    /** Hands a sent group message to the message listeners, if the logged-in user is in that group. */
    void deliver(TIMMessage msg) {
        if (!isMember(msg.getConversation().getPeer())) {
            return;
        }
        List<TIMMessage> msgs = Collections.singletonList(msg);
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(msgs)) {
                break;
            }
        }
    }

    /** Calls cb on the main looper: onSuccess for code 0, onError otherwise. */
    void answer(final TIMCallBack cb, final int code, final String desc) {
        if (cb == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    cb.onSuccess();
                } else {
                    cb.onError(code, desc);
                }
            }
        });
    }
}
