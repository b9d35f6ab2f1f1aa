// Stand-in for the Umeng share SDK (com.umeng.socialize.bean) SHARE_MEDIA: a plain stand-in (shares go to
// no other app), with the platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
