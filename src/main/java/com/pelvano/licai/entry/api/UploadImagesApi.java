/*
 * Wraps one image file as a multipart request for HttpService.uploadImages, with the reply parsed
 * as ResourceUrl. PhotoManager chains these one at a time.
 */
package com.pelvano.licai.entry.api;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.BaseEntity;
import com.pelvano.licai.entry.ResourceUrl;
import com.pelvano.licai.http.HttpService;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * 上传一张（已压缩的）图片，返回 ResourceUrl
 */
public class UploadImagesApi extends BaseEntity<ResourceUrl> {
    private File file;

    public void setFile(File file) {
        this.file = file;
    }

    public UploadImagesApi(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        super(onNextListener, appCompatActivity);
        setDialogTitle("正在上传图片...");
    }

    @Override
    public Observable getObservable(HttpService methods) {
        MediaType text = MediaType.parse("text/plain");
        // Three plain-text parts, the third holding the file name, then a part named file carrying
        // the bytes as image/jpeg. setFile must run first, otherwise file.getName() throws inside
        // doHttpDeal on the calling thread.
        return methods.uploadImages(RequestBody.create(text, "0"), RequestBody.create(text, "0"),
                RequestBody.create(text, file.getName()),
                MultipartBody.Part.createFormData("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), file)));
    }
}
