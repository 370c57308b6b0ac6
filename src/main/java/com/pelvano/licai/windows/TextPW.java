/*
 * Shows a full-screen confirmation popup with a message and one action button. Pressing the button
 * runs the caller's CallBack and then closes the window, and the title only picks the button
 * label.
 */
package com.pelvano.licai.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvano.licai.R;
import com.pelvano.ymhttp.utils.ViewHolder;
import com.pelvano.ymhttp.windows.BasePopupWindow;

public class TextPW extends BasePopupWindow {

    public TextPW(Activity context, View root, String title, String text, final CallBack callBack) {
        super(context);

        View view = View.inflate(context, R.layout.pws_text, null);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        setBackgroundDrawable(new BitmapDrawable());

        setFocusable(true);
        setOutsideTouchable(true);

        setContentView(view);

        showAtLocation(root, Gravity.CENTER, 0, 0);

        update();

        backgroundAlpha(0.5f);

        // Touches that reach the root view close the popup without running the callback.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing()) {
                    dismiss();
                }
                return false;
            }
        });

        TextView content = ViewHolder.get(view, R.id.content);
        TextView btn = ViewHolder.get(view, R.id.btn);

        content.setText(text);

        // Only two exact titles relabel the button: 删除文章 becomes 删除 and 退出登录 becomes 退出. Any other
        // title, including null, keeps the label from the layout.
        if (TextUtils.equals(title, "删除文章")) {
            btn.setText("删除");
        } else if (TextUtils.equals(title, "退出登录")) {
            btn.setText("退出");
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it executes while the popup is still
                // showing.
                callBack.btn();
                dismiss();
            }
        });
    }

    /**
     * The caller implements this to receive the action-button press. A touch that closes the popup
     * through the root view never calls it.
     */
    public interface CallBack {
        void btn();
    }
}
