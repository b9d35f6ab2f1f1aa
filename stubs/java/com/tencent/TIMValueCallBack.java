// Stand-in for the Tencent IM SDK (com.tencent) TIMValueCallBack: a plain stand-in for an in-process chat
// service (no chat server).
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
