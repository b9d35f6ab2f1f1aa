/*
 * Keeps one process-wide manager for the chat room of a live screen: joinGroup names the room,
 * opens its conversation and registers one IM message listener, and every send then goes through
 * sendMessage to that conversation. Incoming IM messages pass through handleMessage, which keeps
 * only other members' messages of the current room and decodes their JSON header. groupId and
 * conversation are the shared state: joinGroup sets them, quitGroup and release clear them, and
 * while they are null nothing is sent or handed on. The single listener is read when a callback
 * fires, not when the call was made.
 */
package cn.fennorix.pioneer.social.im;

import android.content.Context;
import android.util.Log;

import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.parameter.IMSimpleUserInfo;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.UrlUtil;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * The chat room of a live screen: one IM group, joined after the IM login. Every message carries a
 * custom element with JSON {userAction, userId, nickName, headPic} naming what happened and who did
 * it (the member id, display name and avatar URL of the sender); a chat line adds a text element,
 * a gift adds "msg" (the gift name) and "num". Received group messages of the joined room, other
 * than one's own, reach the listener as onReceiveMsg(userAction, sender, {msg, num}).
 */
public class ChatGroupManager {
    private static final String TAG = ChatGroupManager.class.getSimpleName();

    /** userAction values, as the listeners switch on them. */
    public static final int ACTION_TEXT = 1;
    public static final int ACTION_JOIN = 2;
    public static final int ACTION_QUIT = 3;
    public static final int ACTION_PRAISE = 4;
    public static final int ACTION_GIFT = 6;

    /** IM error code: the user is already a member of the group, so joining has succeeded. */
    private static final int ERR_ALREADY_MEMBER = 10013;

    public interface ChatGroupListener {
        void onJoinGroupCallback(int code, String msg);

        void onSendMsgCallback(int code, TIMMessage msg);

        /**
         * @param params "msg" (String: the chat text or the gift name) and "num" (Integer: gift count)
         *               where the message has them
         */
        void onReceiveMsg(int type, IMSimpleUserInfo info, HashMap<String, Object> params);

        void onGroupDelete();
    }

    private ChatGroupListener listener;
    private String groupId;
    private TIMConversation conversation;
    /**
     * Keeps messageListener from being added twice when joinGroup runs again; release resets it so
     * the next join registers it anew.
     */
    private boolean receiving = false;

    /**
     * Held in one field so that release removes exactly the instance joinGroup added.
     */
    private final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (TIMMessage msg : msgs) {
                handleMessage(msg);
            }
            return false;
        }
    };

    private ChatGroupManager() {
    }

    public static ChatGroupManager getInstance() {
        // The holder class is loaded on the first call, so the instance is created lazily and only
        // once, by the JVM's class initialisation.
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final ChatGroupManager INSTANCE = new ChatGroupManager();
    }

    public void setListener(ChatGroupListener listener) {
        this.listener = listener;
    }

    public void setChatGroupListener(ChatGroupListener listener) {
        setListener(listener);
    }

    public void removeListener() {
        this.listener = null;
    }

    public void clearListener() {
        removeListener();
    }

    /**
     * Joins the room through the IM SDK (the IM login must have succeeded). On success the room
     * learns of it by a join message and the listener gets onJoinGroupCallback(0, roomId); on
     * failure it gets the IM error code and text.
     */
    public void joinGroup(final String roomId) {
        groupId = roomId;
        // Set before the join request so the join message sent from onJoined has a conversation to
        // go to.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        if (!receiving) {
            TIMManager.getInstance().addMessageListener(messageListener);
            receiving = true;
        }
        TIMGroupManager.getInstance().applyJoinGroup(roomId, "", new TIMCallBack() {
            @Override
            public void onSuccess() {
                onJoined(roomId);
            }

            @Override
            public void onError(int code, String desc) {
                // Already being a member counts as joined, so entering a room again still sends
                // the join message and reports code 0.
                if (code == ERR_ALREADY_MEMBER) {
                    onJoined(roomId);
                } else if (listener != null) {
                    listener.onJoinGroupCallback(code, desc);
                }
            }
        });
    }

    private void onJoined(String roomId) {
        // The join message goes out before the listener hears of success.
        sendMessage(ACTION_JOIN, null, null);
        if (listener != null) {
            listener.onJoinGroupCallback(0, roomId);
        }
    }

    /**
     * Tells the room the user leaves, then leaves the IM group. Messages of the room are no longer
     * handed on.
     */
    public void quitGroup(final String roomId) {
        // Sent first, while conversation still points at the room; once conversation is cleared
        // below, sendMessage would return without sending.
        sendMessage(ACTION_QUIT, null, null);
        TIMGroupManager.getInstance().quitGroup(roomId, new TIMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "quitGroup " + roomId + " failed: " + code + " " + desc);
            }
        });
        // Only the current room's state is cleared; quitting another id leaves the joined room as
        // it is. The message listener stays registered, and handleMessage drops every message once
        // groupId is null.
        if (roomId != null && roomId.equals(groupId)) {
            groupId = null;
            conversation = null;
        }
    }

    /**
     * Stops receiving IM messages and drops the listener and the room.
     */
    public void release() {
        // Undoes the registration from joinGroup; until this runs, messageListener keeps receiving
        // every IM message.
        TIMManager.getInstance().removeMessageListener(messageListener);
        receiving = false;
        listener = null;
        groupId = null;
        conversation = null;
    }

    public void sendTextMsg(String text) {
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        sendMessage(ACTION_TEXT, textElem, null);
    }

    public void sendPraiseMsg() {
        sendMessage(ACTION_PRAISE, null, null);
    }

    /**
     * Sent by the replay screen once its like has been recorded by the server: the room sees the
     * like, as with sendPraiseMsg.
     */
    public void keepAlive() {
        sendPraiseMsg();
    }

    public void sendGiftMsg(String giftName, int num) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("msg", giftName);
        // Stored as an Integer, written into the JSON as a number and read back with optInt on the
        // receiving side.
        extra.put("num", num);
        sendMessage(ACTION_GIFT, null, extra);
    }

    public void sendGiftMessage(String giftName, int num) {
        sendGiftMsg(giftName, num);
    }

    /**
     * Nothing is sent before joinGroup has named a room. The IM result goes to onSendMsgCallback.
     */
    private void sendMessage(int action, TIMElem extraElem, HashMap<String, Object> extra) {
        // Covers the time before joinGroup and after quitGroup or release of the current room.
        if (conversation == null) {
            return;
        }
        Context context = App.getApplication().getApplicationContext();
        String memberId = UserPrefs.getMemberId(context);
        JSONObject header = new JSONObject();
        try {
            header.put("userAction", action);
            header.put("userId", memberId);
            header.put("nickName", AccountUtil.getDisplayName());
            header.put("headPic", UrlUtil.getHeadPicUrl(memberId));
            // Extra keys go into the same header object beside userAction; a key named like a
            // header field would overwrite that field.
            if (extra != null) {
                for (String key : extra.keySet()) {
                    header.put(key, extra.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TIMCustomElem customElem = new TIMCustomElem();
        try {
            // UTF-8 on both sides, matching the decoding in handleMessage.
            customElem.setData(header.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        TIMMessage msg = new TIMMessage();
        // The custom header is always the first element; a text element, if any, follows it.
        msg.addElement(customElem);
        if (extraElem != null) {
            msg.addElement(extraElem);
        }
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "sendMessage failed: " + code + " " + desc);
                if (listener != null) {
                    // The listener gets the message that failed, not null.
                    listener.onSendMsgCallback(code, msg);
                }
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                if (listener != null) {
                    listener.onSendMsgCallback(0, sent);
                }
            }
        });
    }

    /**
     * Hands on a group message of the joined room sent by someone else. A message without the
     * custom element is not one of the room's and is skipped.
     */
    private void handleMessage(TIMMessage msg) {
        TIMConversation from = msg.getConversation();
        // Own messages, non-group messages and other rooms' messages are dropped, and so is
        // everything while no room is joined.
        if (msg.isSelf() || from == null || from.getType() != TIMConversationType.Group
                || groupId == null || !groupId.equals(from.getPeer())) {
            return;
        }
        // Stays 0 unless a custom element carries a non-zero userAction, since optInt gives 0 for
        // a missing key; such messages are not passed on.
        int action = 0;
        IMSimpleUserInfo sender = new IMSimpleUserInfo();
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                try {
                    JSONObject header = new JSONObject(new String(((TIMCustomElem) elem).getData(), "UTF-8"));
                    action = header.optInt("userAction");
                    sender.userid = header.optString("userId");
                    sender.nickname = header.optString("nickName");
                    sender.headpic = header.optString("headPic");
                    // Gift fields are copied only when present, so the params of a chat line have
                    // no num.
                    if (header.has("msg")) {
                        params.put("msg", header.optString("msg"));
                    }
                    if (header.has("num")) {
                        params.put("num", header.optInt("num"));
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (elem.getType() == TIMElemType.Text) {
                // Elements are read in order, so for a chat line the text element after the header
                // sets msg; a later element's msg overwrites an earlier one's.
                params.put("msg", ((TIMTextElem) elem).getText());
            }
        }
        if (action != 0 && listener != null) {
            listener.onReceiveMsg(action, sender, params);
        }
    }
}
