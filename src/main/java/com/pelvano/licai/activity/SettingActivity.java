/*
 * Shows the current user's profile from the local Realm store and lets each field be edited. Name,
 * title and phone go to ModifyUserInfoActivity under request code 1. The avatar path first checks
 * runtime permissions, then opens AlbumActivity under request code 2, limited to one image. It
 * uploads the chosen file and submits the returned URL together with the other three stored
 * fields. Any successful change sets result 1 and redraws the profile from the store; the Realm
 * opened in onCreate stays with userInfoDb until onDestroy closes it.
 */
package com.pelvano.licai.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.licai.R;
import com.pelvano.licai.db.UserInfoDb;
import com.pelvano.licai.entry.ResourceUrl;
import com.pelvano.licai.entry.UserInfo;
import com.pelvano.licai.entry.api.ModifyMemberInfoApi;
import com.pelvano.licai.entry.api.UploadImagesApi;
import com.pelvano.licai.http.HttpManager;
import com.pelvano.licai.windows.TextPW;
import com.pelvano.ymhttp.listener.HttpOnNextListener;
import com.pelvano.ymhttp.utils.GlideRoundTransform;
import com.pelvano.ymhttp.utils.SCToastUtil;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置与个人信息：姓名、职称、手机号在 ModifyUserInfoActivity 中修改，头像从相册选取后上传；
 * 有改动时返回结果 1。退出登录发送 "logout" 广播。
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView userLogo;
    private TextView userName;
    private TextView userPositional;
    private TextView phone;
    /**
     * Wraps the default Realm instance opened for this screen; every profile read and the avatar
     * update go through it.
     */
    private UserInfoDb userInfoDb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting);
        ((TextView) findViewById(R.id.title)).setText("设置");
        userLogo = (ImageView) findViewById(R.id.user_logo);
        userName = (TextView) findViewById(R.id.user_name);
        userPositional = (TextView) findViewById(R.id.user_positional);
        phone = (TextView) findViewById(R.id.phone);
        // One listener serves every clickable view; onClick tells them apart by id.
        for (View view : new View[]{userLogo, userName, userPositional, phone,
                findViewById(R.id.back), findViewById(R.id.logout)}) {
            view.setOnClickListener(this);
        }
        userInfoDb = new UserInfoDb(Realm.getDefaultInstance());
        updateUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        userInfoDb.close();
    }

    private void updateUserInfo() {
        // Looks up the record by the shared userId, so this screen expects a logged-in user.
        UserInfo userInfo = userInfoDb.getUserInfo(userId);
        userName.setText(userInfo.getRealName());
        userPositional.setText(userInfo.getPositionalTitle());
        phone.setText(userInfo.getPhoneNum());
        // An empty image shows the bundled default; otherwise the size placeholder becomes
        // 240X240, and the picture is center-cropped and passed through GlideRoundTransform with
        // 4.
        Glide.with(this)
                .load(userInfo.getImage().isEmpty() ? Integer.valueOf(R.drawable.user_logo)
                        : userInfo.getImage().replace("YM0000", "240X240"))
                .centerCrop().transform(new BitmapTransformation[]{new GlideRoundTransform(this, 4)}).into(userLogo);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.user_logo:
                getPermissions();
                break;
            case R.id.user_name:
                // The prompt string is the only extra sent, so it alone tells
                // ModifyUserInfoActivity which field is being edited.
                modify("输入姓名");
                break;
            case R.id.user_positional:
                modify("输入职称");
                break;
            case R.id.phone:
                modify("输入手机号");
                break;
            case R.id.logout:
                // The broadcast goes out only after the user confirms in the popup; this screen
                // then closes, and the rest of logout is left to whatever receives "logout".
                new TextPW(this, view, "退出登录", "确定要退出登录吗？", new TextPW.CallBack() {
                    @Override
                    public void btn() {
                        sendBroadcast(new Intent("logout"));
                        finish();
                    }
                });
                break;
        }
    }

    private void modify(String typeName) {
        Intent intent = new Intent(this, ModifyUserInfoActivity.class);
        intent.putExtra("typeName", typeName);
        startActivityForResult(intent, 1);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 6.0 以下安装时已授权
            gotoAlbum();
            return;
        }
        // Camera is included because the album's first cell can launch the camera; only
        // permissions not yet granted are requested.
        List<String> permissions = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        }
        if (permissions.size() > 0) {
            requestPermissions(permissions.toArray(new String[permissions.size()]), 127);
        } else {
            gotoAlbum();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denial stops here with a toast; an empty grantResults array skips the loop and
        // opens the album.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                SCToastUtil.showToast(context, "开通权限后，方可使用相册");
                return;
            }
        }
        gotoAlbum();
    }

    private void gotoAlbum() {
        Intent intent = new Intent(this, AlbumActivity.class);
        // No "imageSize" is sent, so the album's quota is 1 - 0 = 1.
        intent.putExtra("number", 1);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 from the edit screen passes the change on to this screen's caller and reloads
        // the fields from the store.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            updateUserInfo();
        } else if (requestCode == 2 && resultCode == 1) {
            uploadImage(data.getStringExtra("imagePath"));
        } else if (requestCode == 2 && resultCode == 2 && data.getStringArrayListExtra("imagePaths").size() > 0) {
            uploadImage(data.getStringArrayListExtra("imagePaths").get(0));
        }
    }

    private void uploadImage(String path) {
        // Two requests are chained: the upload yields a URL, and only then is the profile change
        // sent with it.
        UploadImagesApi api = new UploadImagesApi(new HttpOnNextListener<ResourceUrl>() {
            @Override
            public void onNext(ResourceUrl resourceUrl) {
                ModifyMemberInfoApi(resourceUrl.getUrl());
            }
        }, this);
        api.setFile(new File(path));
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 头像与本地保存的其它三项一起提交，成功后更新本地头像
     */
    private void ModifyMemberInfoApi(final String image) {
        // The server update takes all four fields, so the unchanged ones are read from the local
        // store.
        UserInfo userInfo = userInfoDb.getUserInfo(userId);
        ModifyMemberInfoApi api = new ModifyMemberInfoApi(new HttpOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The local image changes only after the server accepts the update, so a failed
                // request keeps the old avatar.
                userInfoDb.updateImage(userId, image);
                setResult(1);
                updateUserInfo();
            }
        }, this);
        api.setUserId(userId);
        api.setSessionId(sessionId);
        api.setRealName(userInfo.getRealName());
        api.setPositionalTitle(userInfo.getPositionalTitle());
        api.setPhoneNum(userInfo.getPhoneNum());
        api.setImage(image);
        HttpManager.getInstance().doHttpDeal(api);
    }
}
