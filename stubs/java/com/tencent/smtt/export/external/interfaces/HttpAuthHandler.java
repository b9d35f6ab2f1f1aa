// Stand-in for the Tencent X5 (TBS) SDK HttpAuthHandler: hands on to android.webkit.HttpAuthHandler
// (the X5 WebView stand-in wraps the system WebView).
package com.tencent.smtt.export.external.interfaces;

public interface HttpAuthHandler {
    boolean useHttpAuthUsernamePassword();

    void cancel();
}
