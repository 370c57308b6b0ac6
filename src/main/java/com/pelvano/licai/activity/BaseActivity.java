/*
 * Base for every screen: on create it records the context and screen width and registers with
 * MineApplication, and on destroy it unregisters. Because of this pairing, MineApplication's list
 * holds exactly the live screens. The static userId and sessionId are shared by all screens and
 * are set at login.
 */
package com.pelvano.licai.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.pelvano.licai.application.MineApplication;
import com.pelvano.ymhttp.utils.SCToastUtil;

/**
 * 所有页面的基类：屏幕宽度 W，登录后的 userId 与 sessionId
 */
public class BaseActivity extends RxAppCompatActivity {
    /**
     * Overwritten by every screen's onCreate with the current display width in pixels.
     */
    public static int W;
    public static Long userId;
    public static String sessionId;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses and their listeners use this field instead of this, so it is set before any
        // subclass code that follows super.onCreate.
        context = this;
        W = getResources().getDisplayMetrics().widthPixels;
        MineApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MineApplication.removeActivity(this);
    }

    /**
     * 拨打电话（打开拨号盘）
     */
    public void sendTel(String phoneNum) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
    }

    /**
     * 复制到剪贴板
     */
    public void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        SCToastUtil.showToast(context, "复制成功.");
    }
}
