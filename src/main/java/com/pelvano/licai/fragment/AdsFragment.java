/*
 * Shows the user's top and bottom promotional images and opens the editor for either slot. The
 * first onCreateView inflates and binds the layout once and calls updateAd, which resets both
 * slots through initView and then requests the user's ads. On success the returned list replaces
 * userAds, and updateUI loads each non-empty image with Glide. It hides that slot's placeholder at
 * once and resizes the slot to the image's aspect ratio when the bitmap arrives. Clicking a slot
 * passes the matching ad, if any, to the edit screen, started through the host activity.
 */
package com.pelvano.licai.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.licai.R;
import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.licai.activity.EditAdsActivity;
import com.pelvano.licai.activity.IntroActivity;
import com.pelvano.licai.entry.UserAd;
import com.pelvano.licai.entry.api.GetUserAdApi;
import com.pelvano.licai.http.HttpManager;
import com.pelvano.ymhttp.exception.HttpTimeException;
import com.pelvano.ymhttp.listener.HttpOnNextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 宣传信息页面
 */
public class AdsFragment extends Fragment {
    @Bind(R.id.top_add_logo)
    ImageView topAddLogo;
    @Bind(R.id.top_ads_logo)
    ImageView topAdsLogo;
    @Bind(R.id.bottom_add_logo)
    ImageView bottomAddLogo;
    @Bind(R.id.bottom_ads_logo)
    ImageView bottomAdsLogo;
    @Bind(R.id.top_ads_relative)
    RelativeLayout topAdsRelative;
    @Bind(R.id.bottom_ads_relative)
    RelativeLayout bottomAdsRelative;

    /**
     * Inflated once and kept for the fragment's lifetime; later onCreateView calls return it
     * without rebinding or reloading.
     */
    private View rootView;
    /**
     * Host activity captured in onCreate and used as Intent context, Glide context and request
     * owner, so it must be set before any view work.
     */
    private RxAppCompatActivity activity;
    /**
     * Shared by every newInstance call, so the same instance, its view and its ad list are reused.
     * onCreate points it at the instance the activity holds, also one restored after recreation.
     */
    public static AdsFragment fragment = null;

    /**
     * Ads from the last successful request; initView sets it to null, so every reader must check
     * for null.
     */
    private List<UserAd> userAds = new ArrayList<>();

    /**
     * Creates the fragment on the first call; later calls return the one onCreate last recorded.
     */
    public static AdsFragment newInstance() {
        if (fragment == null) {
            fragment = new AdsFragment();
        }
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = this;
        activity = (RxAppCompatActivity) getActivity();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AdsFragment"); //统计页面，"AdsFragment"为页面名称，可自定义
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page period opened in onResume; both calls must use the same page name.
        MobclickAgent.onPageEnd("AdsFragment");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, binds and loads; a kept view is returned as is, so
        // updateAd must be called to refresh the data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_ads, container, false);
            ButterKnife.bind(this, rootView);
            updateAd();
        }

        return rootView;
    }

    @OnClick({R.id.top_ads_relative, R.id.bottom_ads_relative,R.id.check_ads})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_ads_relative:
                Intent intentTop = new Intent(activity, EditAdsActivity.class);
                // Type 0 marks the top slot, matching the ad type checked below and in updateUI.
                intentTop.putExtra("type", 0);
                if (userAds != null) {
                    // putExtra overwrites the same key, so if several ads have type 0 the last one
                    // in the list is sent; with none, or with userAds null after initView, the
                    // editor gets only the type.
                    for (UserAd userAd : userAds) {
                        if (userAd.getType() == 0) {
                            intentTop.putExtra("userAd", userAd);
                        }
                    }
                }
                // Started from the activity, not the fragment, so the result with request code 201
                // arrives in the activity's onActivityResult.
                activity.startActivityForResult(intentTop, 201);
                break;
            case R.id.bottom_ads_relative:
                Intent intentBottom = new Intent(activity, EditAdsActivity.class);
                // Type 1 marks the bottom slot; updateUI also shows any type other than 0 there.
                intentBottom.putExtra("type", 1);
                if (userAds != null) {
                    for (UserAd userAd : userAds) {
                        if (userAd.getType() == 1) {
                            intentBottom.putExtra("userAd", userAd);
                        }
                    }
                }
                activity.startActivityForResult(intentBottom, 201);
                break;
            case R.id.check_ads:
                Intent intent=new Intent(activity, IntroActivity.class);
                intent.putExtra("type",1);
                // Started from the fragment with no result expected.
                startActivity(intent);
                break;
        }

    }

    //获取宣传信息
    private void GetUserAdApi() {

        GetUserAdApi httpApi = new GetUserAdApi(new HttpOnNextListener<List<UserAd>>() {
            @Override
            public void onNext(List<UserAd> data) {
                // The new list replaces the old one rather than being merged with it.
                userAds = data;

                updateUI();
            }

            @Override
            public void onError(Throwable e) {
                // Only an HttpTimeException with code -1 resets the slots to placeholders; other
                // errors leave the current images and list as they are.
                if (e instanceof HttpTimeException) {
                    if (((HttpTimeException) e).getCode() == -1) {
                        initView();
                    }
                }
            }
        }, activity);
        // Session values are read from the static BaseActivity fields at the moment the request is
        // built.
        httpApi.setUserId(BaseActivity.userId);
        httpApi.setSessionId(BaseActivity.sessionId);
        HttpManager.getInstance().doHttpDeal(httpApi);

    }

    private void initView() {
        ViewGroup.LayoutParams paraTAR = topAdsRelative.getLayoutParams();
        // Sizes are scaled from a 1080-wide design. With W = 1080 the area is 960 x 300; with W =
        // 720 it is 640 x 200. Each container keeps its own params, so each image sizes only its own.
        paraTAR.height = (int) (BaseActivity.W * 300 / 1080f);
        paraTAR.width = (int) (BaseActivity.W * 960 / 1080f);
        topAdsRelative.setLayoutParams(paraTAR);
        ViewGroup.LayoutParams paraBAR = bottomAdsRelative.getLayoutParams();
        paraBAR.height = paraTAR.height;
        paraBAR.width = paraTAR.width;
        bottomAdsRelative.setLayoutParams(paraBAR);
        topAdsLogo.setImageBitmap(null);
        bottomAdsLogo.setImageBitmap(null);
        // Cleared so clicks made before a new list arrives open the editor without a stored ad.
        userAds = null;
        topAddLogo.setVisibility(View.VISIBLE);
        bottomAddLogo.setVisibility(View.VISIBLE);
    }

    //页面数据刷新
    private void updateUI() {


        // Ads are applied in list order; each slot's placeholder is hidden at once, while the
        // bitmap and sizes are set later when Glide finishes loading.
        for (UserAd userAd : userAds) {
            //顶部广告信息
            if (userAd.getType() == 0) {

                // An empty image string skips the ad, so the placeholder shown by initView stays
                // visible.
                if (!userAd.getImage().isEmpty()) {
                    topAddLogo.setVisibility(View.GONE);

                    Glide.with(activity).load(userAd.getImage()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ViewGroup.LayoutParams paraTAR = topAdsRelative.getLayoutParams();
                            // Height keeps the bitmap's aspect ratio at the fixed width: with W =
                            // 1080 and an 800 x 400 image, width is 960 and height is 960 * 400 /
                            // 800 = 480.
                            paraTAR.height = (int) (BaseActivity.W * 960 / 1080f * resource.getHeight() / resource.getWidth());
                            paraTAR.width = (int) (BaseActivity.W * 960 / 1080f);
                            topAdsRelative.setLayoutParams(paraTAR);
                            // The image view gets the same size as its container, so the
                            // centre-cropped bitmap fills the whole slot.
                            ViewGroup.LayoutParams paraTL = topAdsLogo.getLayoutParams();
                            paraTL.height = (int) (BaseActivity.W * 960 / 1080f * resource.getHeight() / resource.getWidth());
                            paraTL.width = (int) (BaseActivity.W * 960 / 1080f);
                            topAdsLogo.setLayoutParams(paraTL);
                            topAdsLogo.setImageBitmap(resource);
                        }
                    });

                }
            } else {
                if (!userAd.getImage().isEmpty()) {
                    bottomAddLogo.setVisibility(View.GONE);
                    Glide.with(activity).load(userAd.getImage()).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Same sizing as the top slot, applied to the bottom container and its
                            // image view.
                            ViewGroup.LayoutParams paraTAR = bottomAdsRelative.getLayoutParams();
                            paraTAR.height = (int) (BaseActivity.W * 960 / 1080f * resource.getHeight() / resource.getWidth());
                            paraTAR.width = (int) (BaseActivity.W * 960 / 1080f);
                            bottomAdsRelative.setLayoutParams(paraTAR);
                            ViewGroup.LayoutParams paraTL = bottomAdsLogo.getLayoutParams();
                            paraTL.height = (int) (BaseActivity.W * 960 / 1080f * resource.getHeight() / resource.getWidth());
                            paraTL.width = (int) (BaseActivity.W * 960 / 1080f);
                            bottomAdsLogo.setLayoutParams(paraTL);
                            bottomAdsLogo.setImageBitmap(resource);

                        }
                    });

                }
            }
        }

    }

    /**
     * Public entry point for reloading: the slots are reset first, so the placeholders show until
     * the request returns.
     */
    public void updateAd() {
        initView();
        GetUserAdApi();
    }

}
