/*
 * Edits ads from the main screen's ads tab through EditAdsActivity and the album. It then checks
 * the main screen's placeholders, what the server stored (read through direct HTTP calls), and how
 * the ad areas size themselves to their pictures.
 */
package com.pelvano.licai;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.licai.activity.EditAdsActivity;
import com.pelvano.licai.activity.IntroActivity;
import com.pelvano.licai.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ads tab and the ad editor.
 */
public class AdsTest extends AppTest {

    @Test
    public void setsAndRemovesTheTopAd() throws Exception {
        // One picture, 960 by 100, which the album shows at row 1, after the camera tile.
        putDeviceImages(960);
        MainActivity main = signIn(newUser());
        click(main, R.id.ad_manager);
        // With no ad set, the top area shows its add placeholder.
        assertEquals(View.VISIBLE, main.findViewById(R.id.top_add_logo).getVisibility());

        click(main, R.id.top_ads_relative);
        assertEquals(201, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        EditAdsActivity edit = open(main, EditAdsActivity.class);
        assertEquals("文章顶部广告", text(edit, R.id.title));
        click(edit, R.id.ads_relative);
        pickFromAlbum(edit, 1);
        type(edit, R.id.ads_url, "https://ad.example/top");
        edit.findViewById(R.id.header_right).performClick();
        // pickFromAlbum returns while the picture is still being compressed, so the first save is
        // refused with this toast.
        assertEquals("正在压缩图片,请稍后再试...", ShadowToast.getTextOfLatestToast());
        saveOnceCompressed(edit, "正在压缩图片,请稍后再试...");
        waitFor(edit::isFinishing);
        returnResult(main, edit);
        // A saved top ad hides the top placeholder, while the bottom one, still unset, stays
        // visible.
        waitFor(() -> main.findViewById(R.id.top_add_logo).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_add_logo).getVisibility());

        click(main, R.id.top_ads_relative);
        EditAdsActivity again = open(main, EditAdsActivity.class);
        assertEquals("https://ad.example/top", text(again, R.id.ads_url));
        assertEquals(View.VISIBLE, again.findViewById(R.id.delete_image).getVisibility());
        click(again, R.id.ads_relative);
        pickFromAlbum(again, 1);
        // Deleting the newly picked picture before saving leaves the ad with no image.
        click(again, R.id.delete_image);
        saveOnceCompressed(again, "正在压缩图片,请稍后再试...");
        waitFor(again::isFinishing);
        returnResult(main, again);
        waitFor(() -> main.findViewById(R.id.top_add_logo).getVisibility() == View.VISIBLE);
        // The server keeps the ad with an empty image string, and main shows the placeholder
        // again.
        assertTrue(post("api/UserAd_getUserAd", "userId", String.valueOf(BaseActivity.userId),
                "sessionId", BaseActivity.sessionId).contains("\"image\":\"\""));

        click(main, R.id.check_ads);
        IntroActivity intro = open(main, IntroActivity.class);
        assertEquals("广告介绍示例", text(intro, R.id.title));
    }

    @Test
    public void theTopAndBottomAdsEachKeepTheirImagesShape() throws Exception {
        List<String> pictures = putDeviceImages(300, 900);
        signIn(newUser());
        for (int type = 0; type < 2; type++) {
            // Type 0 is the top ad and type 1 the bottom ad, each given the matching picture path
            // straight on the server.
            post("api/UserAd_addUserAd", "userId", String.valueOf(BaseActivity.userId), "sessionId", BaseActivity.sessionId,
                    "type", String.valueOf(type), "image", pictures.get(type), "outLink", "");
        }
        MainActivity main = reopenMain();
        click(main, R.id.ad_manager);
        ImageView top = (ImageView) main.findViewById(R.id.top_ads_logo);
        ImageView bottom = (ImageView) main.findViewById(R.id.bottom_ads_logo);
        // The areas are sized once both bitmaps have loaded.
        waitFor(() -> ((BitmapDrawable) top.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) bottom.getDrawable()).getBitmap() != null);
        ViewGroup.LayoutParams topArea = main.findViewById(R.id.top_ads_relative).getLayoutParams();
        ViewGroup.LayoutParams bottomArea = main.findViewById(R.id.bottom_ads_relative).getLayoutParams();
        // Each area keeps its picture's width-to-height ratio to within 1 px: 300 by 100 gives a
        // height of width/3, and 900 by 100 gives width/9.
        assertEquals(topArea.width / 3, topArea.height, 1);
        assertEquals(bottomArea.width / 9, bottomArea.height, 1);
    }
}
