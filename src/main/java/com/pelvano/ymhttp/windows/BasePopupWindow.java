/*
 * Keeps the activity whose window it dims, and restores full opacity through a dismiss listener
 * set in the constructor.
 */
package com.pelvano.ymhttp.windows;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗基类：backgroundAlpha 调暗所在页面，关闭时恢复
 */
public class BasePopupWindow extends PopupWindow {
    private Activity activity;

    public BasePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        // PopupWindow holds only one dismiss listener, so a subclass that sets its own listener
        // replaces this reset to alpha 1.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
