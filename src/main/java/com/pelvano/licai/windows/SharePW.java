/*
 * Shows a full-screen share panel whose grid offers five targets: four social platforms through
 * the Umeng ShareAction API, plus copying the link to the clipboard. The constructor shows the
 * window at once. A grid tap dismisses it, builds a UMWeb card from the url, title, content and
 * thumbnail image, and passes the card to ShareAction with one shared listener that reports start,
 * success, failure and cancel as toasts. The copy target skips the share library and puts the
 * trimmed url on the clipboard instead.
 */
package com.pelvano.licai.windows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pelvano.licai.R;
import com.pelvano.licai.adapter.ShareAdapter;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.utils.ViewHolder;
import com.pelvano.ymhttp.windows.BasePopupWindow;

@SuppressWarnings("All")
public class SharePW extends BasePopupWindow {

    /**
     * Used for the share actions, the clipboard service and every toast, including the toasts the
     * listener raises after the constructor has returned.
     */
    private Activity context;
    // 1微信  2微信朋友圈  3QQ  4QQ空间  5复制链接
    private int[] icons = {R.drawable.share_wx_ico, R.drawable.share_wxcircle_ico,
            R.drawable.share_qq_ico, R.drawable.share_qqzore_ico, R.drawable.share_copy_ico};
    /**
     * Parallel to icons: same length and order, so each label sits with its icon.
     */
    private String[] names = {"微信", "微信朋友圈", "腾讯QQ", "QQ空间", "复制链接"};

    public SharePW(final Activity mContext, View root, UMImage umImage, String title, String content,
                   String url) {
        super(mContext);

        context = mContext;
        View view = View.inflate(context, R.layout.pws_share, null);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        setBackgroundDrawable(new BitmapDrawable());

        setFocusable(true);
        setOutsideTouchable(true);

        setContentView(view);
        showAtLocation(root, Gravity.CENTER, 0, 0);
        update();

        backgroundAlpha(0.5f);

        // Touches that reach the root view itself close the panel, and returning false leaves the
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

        GridView gridView = ViewHolder.get(view, R.id.share_grid);
        // The adapter receives both parallel arrays, and its getItem returns the icon id at a
        // position, which the click handler switches on.
        final ShareAdapter adapter = new ShareAdapter(context, icons, names);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel closes before sharing starts, so the platform screen or the clipboard
                // toast appears over the underlying activity.
                dismiss();
                // The switch dispatches on the drawable id, not on position. Reordering icons
                // moves icons in the grid without changing which platform each one shares to.
                int icon = adapter.getItem(position);

                switch (icon) {
                    case R.drawable.share_wx_ico:
                        // The same UMImage object serves every tap, and each branch sets its
                        // compression again, scaling it and encoding it as PNG before it becomes
                        // the card thumbnail.
                        umImage.compressStyle = UMImage.CompressStyle.SCALE;
                        umImage.compressFormat = Bitmap.CompressFormat.PNG;

                        UMWeb web = new UMWeb(url);
                        web.setTitle(title);
                        web.setThumb(umImage);
                        web.setDescription(content);

                        new ShareAction(SharePW.this.context).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web).setCallback(umShareListener).share();
                        break;
                    case R.drawable.share_wxcircle_ico:
                        umImage.compressStyle = UMImage.CompressStyle.SCALE;
                        umImage.compressFormat = Bitmap.CompressFormat.PNG;

                        UMWeb web1 = new UMWeb(url);
                        // The circle target puts title and content joined by a newline into both
                        // the title and the description, so title A and content B give A, a
                        // newline, then B in each. The other three targets keep title and content
                        // separate.
                        web1.setTitle(title + "\n" + content);
                        web1.setThumb(umImage);
                        web1.setDescription(title + "\n" + content);

                        new ShareAction(SharePW.this.context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(web1).setCallback(umShareListener).share();

                        break;
                    case R.drawable.share_qq_ico:

                        umImage.compressStyle = UMImage.CompressStyle.SCALE;
                        umImage.compressFormat = Bitmap.CompressFormat.PNG;

                        UMWeb web2 = new UMWeb(url);
                        web2.setTitle(title);
                        web2.setThumb(umImage);
                        web2.setDescription(content);

                        new ShareAction(SharePW.this.context).setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(web2).setCallback(umShareListener).share();

                        break;
                    case R.drawable.share_qqzore_ico:
                        umImage.compressStyle = UMImage.CompressStyle.SCALE;
                        umImage.compressFormat = Bitmap.CompressFormat.PNG;

                        UMWeb web3 = new UMWeb(url);
                        web3.setTitle(title);
                        web3.setDescription(content);
                        web3.setThumb(umImage);

                        new ShareAction(SharePW.this.context).setPlatform(SHARE_MEDIA.QZONE)
                                .withMedia(web3).setCallback(umShareListener).share();
                        break;
                    // Copying shares nothing through the library, so umShareListener gets no
                    // callback for it and copy shows its own toast.
                    case R.drawable.share_copy_ico:
                        copy(url);
                        break;
                }
            }
        });

        ViewHolder.get(view, R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Field initializers run after super(mContext) and before the rest of the constructor body, so
     * this listener is already set when the click handlers pass it to setCallback. Each message
     * starts with the SHARE_MEDIA constant's string form, for example WEIXIN followed by 分享成功啦.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SCToastUtil.showToast(context, platform + " 开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SCToastUtil.showToast(context, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SCToastUtil.showToast(context, platform + " 分享失败啦");
            // The throwable is logged under the throw tag only when it is present, and the toast
            // is shown either way.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SCToastUtil.showToast(context, platform + " 分享取消了");
        }
    };

    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        // Whitespace at both ends of the url is removed before the url goes on the clipboard as
        // plain text.
        cmb.setText(content.trim());
        SCToastUtil.showToast(context, "复制成功.");
    }
}
