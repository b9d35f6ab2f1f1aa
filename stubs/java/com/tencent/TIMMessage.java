// Stand-in for the Tencent IM SDK (com.tencent) TIMMessage: a plain stand-in for an in-process chat
// service (no chat server). A list of elements; sending fills in its sender, conversation and time.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    String sender = "";
    TIMConversation conversation;
    long timestamp;

    /** Returns 0 when the element is added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    /** Identifier of the user who sent the message ("" before it is sent). */
    public String getSender() {
        return sender;
    }

    /** The conversation it was sent in; null before it is sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    /** True when the sender is the user logged in now. */
    public boolean isSelf() {
        return !sender.isEmpty() && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /** Send time in seconds. */
    public long timestamp() {
        return timestamp;
    }
}
