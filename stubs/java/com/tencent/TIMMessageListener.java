// Stand-in for the Tencent IM SDK (com.tencent) TIMMessageListener: a plain stand-in for an in-process
// chat service (no chat server). Returning true stops the message from reaching the listeners added later.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
