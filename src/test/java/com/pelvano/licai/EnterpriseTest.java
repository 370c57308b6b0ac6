/*
 * Covers the company tab: the editor fills the profile text, product images from the album and
 * intention rows, and the main screen then shows the saved profile and opens the big-image viewer
 * at the tapped image. A second test edits a profile written straight through the API, removing
 * one image and one intention, with a first save attempted on a broken session.
 */
package com.pelvano.licai;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.licai.activity.EditEnterpriseActivity;
import com.pelvano.licai.activity.IntroActivity;
import com.pelvano.licai.activity.MainActivity;
import com.pelvano.licai.activity.ShowBigImageActivity;
import com.pelvano.licai.adapter.ProImageAdapter;
import com.pelvano.ymhttp.views.MyGridView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company tab, its big-image viewer and its editor.
 */
public class EnterpriseTest extends AppTest {

    /**
     * ListView children are only the rows laid out, so this waits until a child exists at the
     * index before typing into its intention field.
     */
    private static void typeRow(ListView list, int position, String text) {
        waitFor(() -> list.getChildCount() > position);
        ((TextView) list.getChildAt(position).findViewById(R.id.intention)).setText(text);
    }

    @Test
    public void writesTheProfileWithPickedImagesAndIntentions() throws Exception {
        List<String> pictures = putDeviceImages(200, 300, 400);
        MainActivity main = signIn(newUser());
        click(main, R.id.enterprise_manager);
        click(main, R.id.edit_enterprise);
        assertEquals(301, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        EditEnterpriseActivity edit = open(main, EditEnterpriseActivity.class);
        type(edit, R.id.enterprise, "一家理财公司");
        MyGridView images = (MyGridView) edit.findViewById(R.id.pro_image_list);
        // While empty, the grid holds just the add cell; tapping it opens the picker with a limit
        // of 20.
        images.performItemClick(null, 0, 0);
        assertEquals(20, shadowOf(edit).peekNextStartedActivity().getIntExtra("number", 0));
        pickFromAlbum(edit, 1, 2);
        // Two picked images plus the trailing "photo_ico" add cell make 3.
        assertEquals(3, images.getAdapter().getCount());
        images.performItemClick(null, 2, 0);
        pickFromAlbum(edit, 1, 3);
        // After the second pick the adapter still holds exactly two pictures, then the add cell.
        assertEquals(Arrays.asList(pictures.get(1), pictures.get(2), "photo_ico"), ((ProImageAdapter) images.getAdapter()).getListData());
        ListView intentions = (ListView) edit.findViewById(R.id.intention_list);
        // The list ends with an extra row; tapping row 0 on the empty list adds a row, which moves
        // the extra row to 1, and tapping that adds the second.
        intentions.performItemClick(null, 0, 0);
        intentions.performItemClick(null, 1, 0);
        idle();
        typeRow(intentions, 0, "寻求融资");
        // The quotes check that an intention passes through saving and loading unchanged.
        typeRow(intentions, 1, "寻求\"合作\"");
        saveOnceCompressed(edit, "正在压缩图片...");
        waitFor(edit::isFinishing);
        returnResult(main, edit);

        MyGridView shown = (MyGridView) main.findViewById(R.id.pro_image_list);
        waitFor(() -> shown.getAdapter().getCount() == 2);
        assertEquals("一家理财公司", text(main, R.id.enterprise));
        ListView shownIntentions = (ListView) main.findViewById(R.id.intention_list);
        assertEquals(2, shownIntentions.getAdapter().getCount());
        assertEquals("寻求\"合作\"", shownIntentions.getAdapter().getItem(1));
        // Saved images are now uploaded URLs ending in _YM0000.jpg, not device paths.
        assertTrue(((String) shown.getAdapter().getItem(0)).endsWith("_YM0000.jpg"));

        // The viewer pages over both images and opens at the tapped index 1.
        shown.performItemClick(null, 1, 0);
        ShowBigImageActivity big = open(main, ShowBigImageActivity.class);
        ViewPager pager = (ViewPager) big.findViewById(R.id.image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void removesAnImageAndAnIntentionRow() throws Exception {
        signIn(newUser());
        post("api/Advice_setAdvice", "userId", String.valueOf(BaseActivity.userId), "sessionId", BaseActivity.sessionId,
                "companyProfile", "简介", "adviceItems", "[\"甲\",\"乙\"]",
                "onlineProductsImages", "http://127.0.0.1:8370/upload/1_YM0000.jpg,http://127.0.0.1:8370/upload/2_YM0000.jpg");
        MainActivity main = reopenMain();
        click(main, R.id.enterprise_manager);
        MyGridView shown = (MyGridView) main.findViewById(R.id.pro_image_list);
        waitFor(() -> shown.getAdapter().getCount() == 2);
        click(main, R.id.edit_enterprise);
        EditEnterpriseActivity edit = open(main, EditEnterpriseActivity.class);
        MyGridView images = (MyGridView) edit.findViewById(R.id.pro_image_list);
        // Two stored images plus the add cell make 3; tapping image 0 removes it.
        assertEquals(3, images.getAdapter().getCount());
        images.performItemClick(null, 0, 0);
        assertEquals(2, images.getAdapter().getCount());
        ListView intentions = (ListView) edit.findViewById(R.id.intention_list);
        // Two stored intentions plus the extra row give 3 children.
        waitFor(() -> intentions.getChildCount() == 3);
        intentions.getChildAt(0).findViewById(R.id.delete_intention).performClick();
        // The save on a broken session starts another activity and leaves the editor open; with
        // the session put back, a second save finishes it.
        String session = BaseActivity.sessionId;
        BaseActivity.sessionId = "expired";
        click(edit, R.id.header_right);
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        BaseActivity.sessionId = session;
        click(edit, R.id.header_right);
        waitFor(edit::isFinishing);
        returnResult(main, edit);
        waitFor(() -> shown.getAdapter().getCount() == 1);
        // Only the second stored image and intention remain.
        assertEquals("http://127.0.0.1:8370/upload/2_YM0000.jpg", shown.getAdapter().getItem(0));
        ListView shownIntentions = (ListView) main.findViewById(R.id.intention_list);
        assertEquals(1, shownIntentions.getAdapter().getCount());
        assertEquals("乙", shownIntentions.getAdapter().getItem(0));

        click(main, R.id.edit_enterprise);
        EditEnterpriseActivity example = open(main, EditEnterpriseActivity.class);
        click(example, R.id.intro);
        assertEquals("公司介绍示例", text(open(example, IntroActivity.class), R.id.title));
    }
}
