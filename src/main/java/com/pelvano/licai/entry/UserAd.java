/*
 * Read-only advert attached to an article; it is Serializable so it can be put into an Intent or
 * Bundle, and its image and link default to empty strings.
 */
package com.pelvano.licai.entry;

import java.io.Serializable;

/**
 * 文章广告：type 0 顶部，1 底部
 */
public class UserAd implements Serializable {
    private int type;
    private String image = "";
    private String outLink = "";

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getOutLink() {
        return outLink;
    }
}
