// Stand-in for the Tencent IM SDK (com.tencent) TIMCallBack: a plain stand-in for an in-process chat
// service (no chat server).
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
