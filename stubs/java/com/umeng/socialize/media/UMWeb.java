// Stand-in for the Umeng share SDK (com.umeng.socialize.media) UMWeb: a plain stand-in (shares go to no
// other app). A web page card to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
