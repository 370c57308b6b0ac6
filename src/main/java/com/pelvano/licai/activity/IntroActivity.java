/*
 * Shows an example picture with a matching title, picked by the "type" extra. Type 0 gives the
 * company introduction, and any other value gives the advertising one. The drawable is loaded as a
 * bitmap through Glide and shown at width W, with its height scaled to keep the picture's aspect
 * ratio. Back simply closes the screen.
 */
package com.pelvano.licai.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.licai.R;

public class IntroActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.image)
    ImageView image;
    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_intro);
        ButterKnife.bind(this);
        // A missing extra counts as 0.
        type = getIntent().getIntExtra("type", 0);
        title.setText(type == 0 ? "公司介绍示例" : "广告介绍示例");
        Glide.with(this)
                .load(type == 0 ? R.drawable.enterprise_intro_ico : R.drawable.ads_intro_ico)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The view's size is set before the bitmap, so the picture fills exactly W
                        // wide without distortion.
                        ViewGroup.LayoutParams para = image.getLayoutParams();
                        // The float cast stops integer division from dropping the fraction. With W
                        // at 1080 and a 540×900 bitmap the height is 1080 × (900 / 540) = 1800,
                        // whereas integer division would give 1080.
                        para.height = (int) (W * ((float) resource.getHeight() / resource.getWidth()));
                        para.width = W;
                        image.setLayoutParams(para);
                        image.setImageBitmap(resource);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IntroActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IntroActivity");
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
