// Stand-in for the Tencent IM SDK (com.tencent) TIMUserStatusListener: a plain stand-in for an in-process
// chat service (no chat server). With no other device and no expiring signature here, the stand-in
// never calls it.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
