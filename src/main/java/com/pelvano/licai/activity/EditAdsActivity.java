/*
 * Lets the user edit one article ad, with an optional picture and an outbound link, and submit it.
 * The "type" extra picks whether it is the top or the bottom ad. onCreate sizes the ad box and
 * fills it from a passed UserAd. Tapping the box checks permissions and opens AlbumActivity, and
 * the picked file is queued in PhotoManager and previewed. Saving either submits at once or lets
 * PhotoManager upload first, whose success callback rewrites image and then submits. The image
 * field is shared by every path: it is loaded from the ad, replaced by a picked path, joined from
 * upload URLs or cleared on delete.
 */
package com.pelvano.licai.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.licai.R;
import com.pelvano.licai.entry.UserAd;
import com.pelvano.licai.entry.api.AddUserAdApi;
import com.pelvano.licai.http.HttpManager;
import com.pelvano.licai.utils.PhotoManager;
import com.pelvano.ymhttp.entry.PhotoFile;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.SCToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditAdsActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.header_right)
    TextView headerRight;
    @Bind(R.id.ads_relative)
    RelativeLayout adsRelative;
    @Bind(R.id.size)
    TextView size;
    @Bind(R.id.add_logo)
    ImageView addLogo;
    @Bind(R.id.ads_logo)
    ImageView adsLogo;
    @Bind(R.id.ads_url)
    EditText adsUrl;
    @Bind(R.id.delete_image)
    ImageView deleteImage;

    private PhotoManager photoManager;
    /**
     * 0 gives the top-ad title and any other value the bottom-ad title; it is sent unchanged in
     * the request.
     */
    private int type = 0;
    /**
     * Holds whatever will be sent as the picture: the saved ad's value, a local path after
     * picking, the joined upload URLs after upload, or empty after delete.
     */
    private String image = "";
    private UserAd userAd;
    private File mfile = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_ads);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        // userAd is null when the extra is absent, and the form then starts empty.
        userAd = (UserAd) getIntent().getSerializableExtra("userAd");
        title.setText(type==0? "文章顶部广告" : "文章底部广告");
        size.setText("推荐宽度960像素");
        headerRight.setText("保存");
        photoManager = new PhotoManager(this, new PhotoManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess() {//图片上传成功回调
                // Joins the uploaded URLs with commas into image before submitting, so the request
                // carries web URLs rather than the local path.
                image = photoManager.jointWebUrl(",");
                AddUserAdApi();//调用上传页面信息接口
            }

            @Override
            public void onError(PhotoFile photoFile) {
                SCToastUtil.showToast(context, "图片上传失败！");
            }
        });
        ViewGroup.LayoutParams paraTAR = adsRelative.getLayoutParams();
        // Default 960:300 box scaled by W over 1080: with W at 1080 the box is 960 by 300; at 720
        // it is 640 by 200.
        paraTAR.height = (int) ((W * 300.0F) / 1080.0F);
        paraTAR.width = (int) ((W * 960.0F) / 1080.0F);
        adsRelative.setLayoutParams(paraTAR);
        if(userAd != null) {
            image = userAd.getImage();
            // A non-empty saved image hides the add icon, shows the delete button and loads the
            // picture asynchronously.
            if (!image.isEmpty()) {
                addLogo.setVisibility(View.GONE);
                deleteImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(image).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        //按图片宽高比调整广告区域大小
                        ViewGroup.LayoutParams paraTAR = adsRelative.getLayoutParams();
                        // Keeps the bitmap's aspect ratio at the fixed width, in float math: with
                        // W at 1080 and a 1920 by 600 bitmap, 960 times 600 over 1920 gives a
                        // height of 300.
                        paraTAR.height = (int) ((W * 960.0F / 1080.0F) * resource.getHeight() / resource.getWidth());
                        paraTAR.width = (int) ((W * 960.0F) / 1080.0F);
                        adsRelative.setLayoutParams(paraTAR);
                        ViewGroup.LayoutParams paraTL = adsLogo.getLayoutParams();
                        paraTL.height = (int) ((W * 960.0F / 1080.0F) * resource.getHeight() / resource.getWidth());
                        paraTL.width = (int) ((W * 960.0F) / 1080.0F);
                        adsLogo.setLayoutParams(paraTL);
                        adsLogo.setImageBitmap(resource);
                    }
                });
            }
            // The link is restored whether or not the ad has a picture.
            adsUrl.setText(userAd.getOutLink());
        }
    }
    //友盟 -- 统计
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visit is counted once.
        MobclickAgent.onPageStart("EditAdsActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditAdsActivity");
        MobclickAgent.onPause(this);
    }
    @OnClick({R.id.back, R.id.header_right, R.id.ads_relative, R.id.delete_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.header_right:
                // Saving is refused while compression runs, since the queued file is not ready to
                // upload.
                if (photoManager.isCompress()) {//是否正在压缩
                    SCToastUtil.showToast(context, "正在压缩图片,请稍后再试...");
                } else {
                    int fileStatus = photoManager.getImageSize();
                    // A status of 0 submits straight away with the current image value, which may
                    // be the saved URL or empty.
                    if (fileStatus == 0) {
                        AddUserAdApi();
                        return;
                    }
                    // No submission happens here; it follows from the onSuccess callback set in
                    // onCreate once the upload completes.
                    photoManager.reUploadByUnSuccess();//再次上传没有上传成功的文件。
                }
                break;
            case R.id.ads_relative:
                getPermissions();
                break;
            case R.id.delete_image:
                ViewGroup.LayoutParams paraTAR = adsRelative.getLayoutParams();
                // Restores the default 960:300 box. Clearing image and the queued file makes the
                // next save submit the ad without a picture.
                paraTAR.height = (int) ((W * 300.0F) / 1080.0F);
                paraTAR.width = (int) ((W * 960.0F) / 1080.0F);
                adsRelative.setLayoutParams(paraTAR);
                image = "";
                photoManager.deleteAllFile();
                adsLogo.setImageBitmap(null);
                // Showing the add icon again and hiding delete returns the box to the same state
                // as a new ad.
                addLogo.setVisibility(View.VISIBLE);
                deleteImage.setVisibility(View.GONE);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            //判断是否具有权限
            List<String> permissions = new ArrayList<String>();
            // Only permissions not yet granted are collected, so the request asks just for the
            // missing ones.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // Any missing permission triggers a request with code 127, and the album then opens
            // from onRequestPermissionsResult; otherwise it opens at once.
            if (permissions.size() > 0) {
                //请求权限方法
                String[] requestPermissions = permissions.toArray(new String[permissions.size()]);//将List转为数组
                //这个触发下面onRequestPermissionsResult这个回调
                requestPermissions(requestPermissions, 127);
            } else {
                gotoAlbum();
            }
        } else {//6.0 以下安装时已授权
            gotoAlbum();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The album opens only when no entry in grantResults is denied. The request code is not
        // checked.
        boolean isAgree = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                isAgree = false;
            }
        }
        if (isAgree) {
            gotoAlbum();
        } else {
            SCToastUtil.showToast(context, "开通权限后，方可使用相册");
        }
    }

    private void gotoAlbum() {
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("number", 1);
        // Request code 1 is the one onActivityResult matches to read the picked picture; "number"
        // is passed as 1.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Runs for every result under request 1, including result codes the switch below
            // ignores, before any new file is added.
            photoManager.deleteAllFile();//删除压缩后的文件
            switch (resultCode) {
                case 1:
                    // Result 1 carries a single path under "imagePath"; it becomes both image and
                    // the file queued for compression.
                    image = data.getStringExtra("imagePath");
                    mfile = new File(image);
                    photoManager.addFile(mfile);//压缩文件
                    Glide.with(this).load(mfile).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            //按图片宽高比调整广告区域大小
                            ViewGroup.LayoutParams paraTAR = adsRelative.getLayoutParams();
                            // Same aspect-ratio sizing as in onCreate, so the preview box follows
                            // the picked picture's shape.
                            paraTAR.height = (int) ((W * 960.0F / 1080.0F) * resource.getHeight() / resource.getWidth());
                            paraTAR.width = (int) ((W * 960.0F) / 1080.0F);
                            adsRelative.setLayoutParams(paraTAR);
                            ViewGroup.LayoutParams paraTL = adsLogo.getLayoutParams();
                            paraTL.height = (int) ((W * 960.0F / 1080.0F) * resource.getHeight() / resource.getWidth());
                            paraTL.width = (int) ((W * 960.0F) / 1080.0F);
                            adsLogo.setLayoutParams(paraTL);
                            adsLogo.setImageBitmap(resource);
                        }
                    });
                    addLogo.setVisibility(View.GONE);
                    break;
                case 2:
                    // Result 2 carries a list under "imagePaths", and only its first entry is
                    // used.
                    List<String> imagePaths = data.getStringArrayListExtra("imagePaths");
                    // When the list is empty, image keeps its earlier value and that value is what
                    // gets wrapped as a File and queued.
                    if(imagePaths.size()>0) {
                        image = imagePaths.get(0);
                    }
                    mfile = new File(image);
                    photoManager.addFile(mfile);//压缩文件
                    Glide.with(this).load(mfile).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            //按图片宽高比调整广告区域大小
                            ViewGroup.LayoutParams paraTAR = adsRelative.getLayoutParams();
                            paraTAR.height = (int) ((W * 960.0F / 1080.0F) * resource.getHeight() / resource.getWidth());
                            paraTAR.width = (int) ((W * 960.0F) / 1080.0F);
                            adsRelative.setLayoutParams(paraTAR);
                            ViewGroup.LayoutParams paraTL = adsLogo.getLayoutParams();
                            paraTL.height = (int) ((W * 960.0F / 1080.0F) * resource.getHeight() / resource.getWidth());
                            paraTL.width = (int) ((W * 960.0F) / 1080.0F);
                            adsLogo.setLayoutParams(paraTL);
                            adsLogo.setImageBitmap(resource);
                        }
                    });
                    addLogo.setVisibility(View.GONE);
                    break;
            }
        }else if(requestCode == 2) {
            // Result 1 under request code 2 also leads straight to a submission.
            if(resultCode == 1) {
                AddUserAdApi();
            }
        }
    }

    /**
     * 提交文章广告
     */
    private void AddUserAdApi() {
        // On success the activity returns result code 1 to its caller and closes.
        AddUserAdApi addUserAdApi = new AddUserAdApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                setResult(1);
                finish();
            }
        }, this);
        // userId and sessionId are inherited fields, sent with the ad type and picture.
        addUserAdApi.setUserId(userId);
        addUserAdApi.setSessionId(sessionId);
        addUserAdApi.setType(type);
        addUserAdApi.setImage(image);
        // The link is read when the request is built, so any edit made after loading is sent.
        addUserAdApi.setOutLink(adsUrl.getText().toString());
        HttpManager.getInstance().doHttpDeal(addUserAdApi);
    }

}
