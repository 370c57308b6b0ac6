package com.pelvano.licai;

import android.view.View;

import com.pelvano.licai.activity.EditAdsActivity;
import com.pelvano.licai.activity.IntroActivity;
import com.pelvano.licai.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: the ads tab and the ad editor.
 */
public class AdsTest extends AppTest {

    @Test
    public void setsAndRemovesTheTopAd() throws Exception {
        putDeviceImages(960);
        MainActivity main = signIn(newUser());
        click(main, R.id.ad_manager);
        assertEquals(View.VISIBLE, main.findViewById(R.id.top_add_logo).getVisibility());

        click(main, R.id.top_ads_relative);
        assertEquals(201, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        EditAdsActivity edit = open(main, EditAdsActivity.class);
        assertEquals("文章顶部广告", text(edit, R.id.title));
        click(edit, R.id.ads_relative);
        pickFromAlbum(edit, 1);
        type(edit, R.id.ads_url, "https://ad.example/top");
        edit.findViewById(R.id.header_right).performClick();
        assertEquals("正在压缩图片,请稍后再试...", ShadowToast.getTextOfLatestToast());
        saveOnceCompressed(edit, "正在压缩图片,请稍后再试...");
        waitFor(edit::isFinishing);
        returnResult(main, edit);
        waitFor(() -> main.findViewById(R.id.top_add_logo).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_add_logo).getVisibility());

        click(main, R.id.top_ads_relative);
        EditAdsActivity again = open(main, EditAdsActivity.class);
        assertEquals("https://ad.example/top", text(again, R.id.ads_url));
        assertEquals(View.VISIBLE, again.findViewById(R.id.delete_image).getVisibility());
        click(again, R.id.delete_image);
        click(again, R.id.header_right);
        waitFor(again::isFinishing);
        returnResult(main, again);
        waitFor(() -> main.findViewById(R.id.top_add_logo).getVisibility() == View.VISIBLE);

        click(main, R.id.check_ads);
        IntroActivity intro = open(main, IntroActivity.class);
        assertEquals("广告介绍示例", text(intro, R.id.title));
    }
}
