/*
 * Opens AlbumActivity directly with the extras the editors use. It checks the selection limits,
 * the returned paths and positions, the camera tile, and that the editors start the album straight
 * away on old Android versions. Rows are adapter positions: row 0 is the camera tile and row n
 * shows picture n-1.
 */
package com.pelvano.licai;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.pelvano.licai.activity.AlbumActivity;
import com.pelvano.licai.activity.EditAdsActivity;
import com.pelvano.licai.activity.EditEnterpriseActivity;
import com.pelvano.licai.activity.EditPostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album picker.
 */
public class AlbumTest extends AppTest {

    /**
     * Builds the album from an intent carrying number, imageSize and the preselected rows in
     * select, which may be null.
     */
    private static AlbumActivity album(int number, int imageSize, ArrayList<Integer> select) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)
                .putExtra("number", number).putExtra("imageSize", imageSize).putExtra("select", select);
        return Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
    }

    /**
     * Clicks the row's picture directly rather than through touch events, after waiting for the
     * row to be bound.
     */
    private static void tapImage(AlbumActivity album, int row) {
        RecyclerView list = (RecyclerView) album.findViewById(R.id.album_list);
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.site_image).performClick();
        idle();
    }

    @Test
    public void selectsWithinTheLimitAndReturnsThePaths() throws Exception {
        List<String> pictures = putDeviceImages(100, 200, 300);
        AlbumActivity album = album(3, 1, new ArrayList<>(Collections.singletonList(1)));
        // Three pictures plus the camera tile make four rows.
        assertEquals(4, ((RecyclerView) album.findViewById(R.id.album_list)).getAdapter().getItemCount());
        tapImage(album, 3);
        tapImage(album, 2);
        // With number 3 and imageSize 1, only two pictures can be chosen; the preselected row 1
        // and row 3 fill both places, so row 2 is refused.
        assertEquals("已选取了2张图片，无法继续添加", ShadowToast.getTextOfLatestToast());
        // Tapping the preselected row 1 again deselects it.
        tapImage(album, 1);
        click(album, R.id.header_right);
        // Confirming gives result code 2 with the chosen paths and their rows; row 3 maps to
        // pictures.get(2).
        assertEquals(2, shadowOf(album).getResultCode());
        Intent result = shadowOf(album).getResultIntent();
        assertEquals(Arrays.asList(pictures.get(2)), result.getStringArrayListExtra("imagePaths"));
        assertEquals(Arrays.asList(3), result.getIntegerArrayListExtra("select"));

        AlbumActivity full = album(1, 1, null);
        tapImage(full, 1);
        // When number equals imageSize there is no room at all, and a tap gives a different toast
        // from the one for a full selection.
        assertEquals("图片已传满，请删除后继续添加", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void belowAndroid6TheEditorsOpenTheAlbumAtOnce() throws Exception {
        signIn(newUser());
        int sdk = Build.VERSION.SDK_INT;
        // With SDK_INT set to 22, the editors take their pre-Android-6 path, and finally puts the
        // real value back for the tests that follow.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            EditPostActivity post = Robolectric.buildActivity(EditPostActivity.class).setup().get();
            click(post, R.id.bottom_relative);
            assertEquals(AlbumActivity.class.getName(), nextStarted(post).intent.getComponent().getClassName());
            EditAdsActivity ads = Robolectric.buildActivity(EditAdsActivity.class).setup().get();
            click(ads, R.id.ads_relative);
            assertEquals(AlbumActivity.class.getName(), nextStarted(ads).intent.getComponent().getClassName());
            EditEnterpriseActivity enterprise = Robolectric.buildActivity(EditEnterpriseActivity.class).setup().get();
            ((GridView) enterprise.findViewById(R.id.pro_image_list)).performItemClick(null, 0, 0);
            assertEquals(AlbumActivity.class.getName(), nextStarted(enterprise).intent.getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void thePhotoTileTakesAPicture() throws Exception {
        putDeviceImages(100);
        AlbumActivity album = album(1, 0, null);
        RecyclerView list = (RecyclerView) album.findViewById(R.id.album_list);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The camera tile is tapped with real touch events through tapRow, not with performClick.
        tapRow(list, 0, R.id.add_relative);
        Intent camera = nextStarted(album).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to the EXTRA_OUTPUT file and returns no data, so the album answers
        // with result code 1 and that file's path.
        shadowOf(album).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(1, shadowOf(album).getResultCode());
        assertEquals(output.getPath(), shadowOf(album).getResultIntent().getStringExtra("imagePath"));
    }
}
