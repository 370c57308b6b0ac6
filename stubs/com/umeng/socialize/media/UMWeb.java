package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's web page (see com.umeng.socialize.ShareAction).
 */
public class UMWeb {
    private String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        // Kept but never read; ShareAction here sends no thumbnail.
        this.thumb = thumb;
    }
}
