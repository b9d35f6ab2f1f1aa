// Stand-in for the Tencent IM SDK (com.tencent) TIMElem: a plain stand-in for an in-process chat service
// (no chat server). One element of a TIMMessage.
package com.tencent;

public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }
}
