/*
 * Tracks the images picked on one screen as PhotoFile entries and moves each through compression
 * and upload. addFile registers the entry at once and compresses on a new thread, handing the
 * result back on the main thread; compressing counts unfinished jobs, so callers check isCompress
 * before uploading. reUploadByUnSuccess uploads one entry at a time, chaining the next from each
 * success, and reports through the listener. The delete methods remove only compressed copies,
 * never the picked originals.
 */
package com.pelvano.licai.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.entry.ResourceUrl;
import com.pelvano.licai.entry.api.UploadImagesApi;
import com.pelvano.licai.http.HttpManager;
import com.pelvano.ymhttp.entry.PhotoFile;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 一个页面选取的图片：addFile 在后台压缩出副本，reUploadByUnSuccess 逐张上传尚未上传的图片，
 * 全部上传后回调 onSuccess，某张失败时回调 onError
 */
public class PhotoManager {
    /**
     * Limit on the longest decoded side; sampling only halves, so an image above it ends with a
     * longest side over 640 and at most 1280.
     */
    private static final int MAX_SIDE = 1280;

    private RxAppCompatActivity activity;
    private OnUpLoadImageListener listener;
    private List<PhotoFile> photoFiles = new ArrayList<>();
    private int compressing = 0;
    private Handler handler = new Handler(Looper.getMainLooper());

    public PhotoManager(RxAppCompatActivity activity, OnUpLoadImageListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void addFile(final File src) {
        final PhotoFile photoFile = new PhotoFile(src.getPath());
        photoFiles.add(photoFile);
        // Counted before the thread starts so isCompress is true at once; until the callback runs,
        // the entry's file is null.
        compressing++;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decoding and writing run off the main thread; only the result hand-off is posted
                // back.
                final File file = compress(src);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 无法解码的图片按原文件上传
                        photoFile.setFile(file == null ? src : file);
                        compressing--;
                    }
                });
            }
        }).start();
    }

    private File compress(File src) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), options);
        options.inSampleSize = 1;
        // Example: a 4000x3000 image tests 4000, then 2000, then 1000, so inSampleSize ends at 4.
        // An undecodable file leaves outWidth at -1, the loop never runs and the second decode
        // returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        // nanoTime keeps copy names distinct in the cache directory; copies are written as JPEG at
        // quality 80.
        File file = new File(activity.getCacheDir(), "photo_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public boolean isCompress() {
        // Read on the main thread, where compressing is decremented.
        return compressing > 0;
    }

    /**
     * 尚未上传的图片数
     */
    public int getImageSize() {
        int size = 0;
        for (PhotoFile photoFile : photoFiles) {
            if (photoFile.getWebUrl() == null) {
                size++;
            }
        }
        return size;
    }

    public void reUploadByUnSuccess() {
        // Uploads the first entry with no webUrl and returns; its success re-enters this method
        // for the next, so uploads run strictly one after another. When none remain, onSuccess
        // fires, at once for an empty list.
        for (final PhotoFile photoFile : photoFiles) {
            if (photoFile.getWebUrl() == null) {
                UploadImagesApi api = new UploadImagesApi(new HttpOnNextListener<ResourceUrl>() {
                    @Override
                    public void onNext(ResourceUrl resourceUrl) {
                        photoFile.setWebUrl(resourceUrl.getUrl());
                        reUploadByUnSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure stops the chain; entries already uploaded keep their webUrl,
                        // so the next call resumes from the failed one.
                        listener.onError(photoFile);
                    }
                }, activity);
                api.setFile(photoFile.getFile());
                HttpManager.getInstance().doHttpDeal(api);
                return;
            }
        }
        listener.onSuccess();
    }

    /**
     * Null when the path is unknown or that image has not been uploaded yet.
     */
    public String getWebUrl(String localPath) {
        for (PhotoFile photoFile : photoFiles) {
            if (photoFile.getSrcPath().equals(localPath)) {
                return photoFile.getWebUrl();
            }
        }
        return null;
    }

    public String jointWebUrl(String separator) {
        StringBuilder urls = new StringBuilder();
        for (PhotoFile photoFile : photoFiles) {
            // The separator goes before every element but the first; an entry not yet uploaded
            // adds the text null.
            urls.append(urls.length() == 0 ? "" : separator).append(photoFile.getWebUrl());
        }
        return urls.toString();
    }

    public List<PhotoFile> getPhotoFiles() {
        // Returns the live list, so changes by the caller affect uploads and counts here.
        return photoFiles;
    }

    public void deleteSrcFile(String localPath) {
        Iterator<PhotoFile> iterator = photoFiles.iterator();
        while (iterator.hasNext()) {
            PhotoFile photoFile = iterator.next();
            if (photoFile.getSrcPath().equals(localPath)) {
                deleteCopy(photoFile);
                iterator.remove();
                // Stops at the first entry with that path.
                return;
            }
        }
    }

    /**
     * 删除全部压缩副本并清空列表
     */
    public void deleteAllFile() {
        for (PhotoFile photoFile : photoFiles) {
            deleteCopy(photoFile);
        }
        photoFiles.clear();
    }

    private void deleteCopy(PhotoFile photoFile) {
        File file = photoFile.getFile();
        // A file equal to the original path means compression failed and the original was used, so
        // it is kept; null means compression has not finished.
        if (file != null && !file.getPath().equals(photoFile.getSrcPath())) {
            file.delete();
        }
    }

    public interface OnUpLoadImageListener {
        void onSuccess();

        void onError(PhotoFile photoFile);
    }
}
