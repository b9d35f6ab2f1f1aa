// Stand-in for the Umeng share SDK's WeChat callback activity (com.umeng.weixin.callback): a plain
// stand-in Activity. WeChat is not here to send it a result, so it has nothing to hand on and closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        finish();
    }
}
