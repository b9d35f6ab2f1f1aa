package cn.fennorix.pioneer.beta.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * Description: 微信的回调
 */
public class WXEntryActivity extends WXCallbackActivity {

}
