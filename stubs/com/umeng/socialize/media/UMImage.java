package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Umeng share's thumbnail image (see com.umeng.socialize.ShareAction): a drawable
 * resource with the compression the platform should apply.
 */
public class UMImage {
    public CompressStyle compressStyle = CompressStyle.QUALITY;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int resId;

    public UMImage(Context context, int resId) {
        // The context goes unused, unlike Umeng's UMImage.
        this.resId = resId;
    }

    public enum CompressStyle {
        SCALE, QUALITY
    }
}
