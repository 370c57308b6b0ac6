/*
 * Shows a full-screen popup with an Advice record's intention text, the contact's name with a
 * salutation, and the phone number, plus a button that opens the phone dialer for that number. The
 * constructor builds, configures and shows the window in one step, so creating an instance is
 * enough to display it, and sendTel does the dialing.
 */
package com.pelvano.licai.windows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvano.licai.R;
import com.pelvano.licai.entry.Advice;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.utils.ViewHolder;
import com.pelvano.ymhttp.windows.BasePopupWindow;

public class AskPW extends BasePopupWindow {

    /**
     * Kept so sendTel can start the dialer activity and show its toast after the constructor has
     * returned.
     */
    private Activity context;

    public AskPW(Activity context, View root, final Advice advice) {
        super(context);

        this.context = context;

        View view = View.inflate(context, R.layout.pws_ask, null);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        setBackgroundDrawable(new BitmapDrawable());

        setFocusable(true);
        setOutsideTouchable(true);

        setContentView(view);

        showAtLocation(root, Gravity.CENTER, 0, 0);

        update();

        backgroundAlpha(0.5f);

        // Touches that reach the root view itself close the popup, and returning false leaves the
        // event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing()) {
                    dismiss();
                }
                return false;
            }
        });

        TextView remark = ViewHolder.get(view, R.id.remark);
        TextView name = ViewHolder.get(view, R.id.name);
        TextView phone = ViewHolder.get(view, R.id.phone);

        remark.setText(advice.getIntention());
        // Sex 0 gets the 女士 suffix and any other value gets 先生, so sex 1 shows the real name, two
        // spaces, then 先生.
        name.setText(advice.getRealName() + (advice.getSex() == 0 ? "  女士" : "  先生"));
        phone.setText(advice.getPhoneNum());
        remark.setMovementMethod(ScrollingMovementMethod.getInstance());

        ViewHolder.get(view, R.id.send_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTel(advice.getPhoneNum());
            }
        });
    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    public void sendTel(String phoneNum) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        // The tel: prefix is added only when the text tel appears nowhere in the number, so 12345
        // becomes tel:12345 and tel:12345 passes through unchanged. The DIAL action opens the
        // dialer with the number filled in rather than placing the call.
        String uri = phoneNum.contains("tel") ? phoneNum : "tel:" + phoneNum;
        try {
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
        } catch (Exception e) {
            SCToastUtil.showToast(context, "电话号码错误 !");
        }
    }
}
