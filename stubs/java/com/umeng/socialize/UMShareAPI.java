// Stand-in for the Umeng share SDK (com.umeng.socialize) UMShareAPI: a plain stand-in (shares go to no other
// app, so no app answers through onActivityResult). get(context) keeps the application context in
// ContextUtil, as the SDK does.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** No share app is ever opened here, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
