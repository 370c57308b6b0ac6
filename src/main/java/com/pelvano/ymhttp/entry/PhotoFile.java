/*
 * Holds one image's state for PhotoManager: file is null until compression finishes and webUrl is
 * null until upload.
 */
package com.pelvano.ymhttp.entry;

import java.io.File;

/**
 * 一张待上传的图片：选取的原图路径、压缩后的文件、上传后的网络地址
 */
public class PhotoFile {
    private String srcPath;
    private File file;
    /**
     * PhotoManager counts and uploads exactly the entries whose webUrl is still null.
     */
    private String webUrl;

    public PhotoFile(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
