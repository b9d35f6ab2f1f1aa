// Stand-in for the Umeng share SDK (com.umeng.socialize.media) BaseMediaObject: a plain stand-in (shares go
// to no other app). What every shared medium carries: its URL, title, description and thumbnail.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected String url;
    protected String title;
    protected String description;
    protected UMImage thumb;

    protected BaseMediaObject(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
