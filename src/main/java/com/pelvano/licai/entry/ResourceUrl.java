/*
 * Read-only holder for the address returned by an image upload.
 */
package com.pelvano.licai.entry;

/**
 * 图片上传返回的网络地址，尺寸位置为 "YM0000"
 */
public class ResourceUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
