// Stand-in for the Umeng share SDK (com.umeng.socialize.media) UMusic: a plain stand-in (shares go to no
// other app). A music link to share, with the page it opens.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private String targetUrl;

    public UMusic(String url) {
        super(url);
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
