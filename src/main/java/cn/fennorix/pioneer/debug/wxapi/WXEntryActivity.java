/*
 * Declares an activity that adds nothing of its own to WXCallbackActivity.
 */
package cn.fennorix.pioneer.debug.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
