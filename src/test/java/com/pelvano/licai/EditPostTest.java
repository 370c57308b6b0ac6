/*
 * Drives EditPostActivity through publishing a post with a text block and an album image, the
 * validation toasts, per-user drafts, editing a published post and an image row rebound while an
 * older image load is still pending. The helpers wait for content rows to be bound before touching
 * their views, since findViewHolderForAdapterPosition gives null for a row not yet laid out.
 * Results go back to the main screen through returnResult, and the server is checked with myPosts.
 */
package com.pelvano.licai;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.licai.activity.EditPostActivity;
import com.pelvano.licai.activity.MainActivity;
import com.pelvano.licai.adapter.NewsAdapter;
import com.pelvano.licai.entry.Post;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Writing and editing a post.
 */
public class EditPostTest extends AppTest {

    /**
     * Waits for the row at this position to be bound, then sets the text of its content field; in
     * these tests the first text block sits at position 1.
     */
    private static void typeBlock(RecyclerView contents, int position, String text) {
        waitFor(() -> contents.findViewHolderForAdapterPosition(position) != null);
        ((EditText) contents.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content)).setText(text);
    }

    /**
     * Builds a fully set-up editor with the post as the "post" extra; editor(null) opens one with
     * a null extra, the same state as a new post.
     */
    private static EditPostActivity editor(Post post) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPostActivity.class).putExtra("post", post);
        return Robolectric.buildActivity(EditPostActivity.class, intent).setup().get();
    }

    /**
     * Bitmap the image row shows now, or null while it shows nothing; any drawable set is assumed
     * to be a BitmapDrawable.
     */
    private static Bitmap shown(RecyclerView contents, int position) {
        ImageView image = (ImageView) contents.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image);
        return image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void publishesAPostWithTextAndAnImage() throws Exception {
        putDeviceImages(300, 500);
        MainActivity main = signIn(newUser());
        click(main, R.id.add_post);
        // The add-post button starts the editor for a result with request code 401.
        assertEquals(401, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        EditPostActivity edit = open(main, EditPostActivity.class);
        type(edit, R.id.post_subject, "新文章");
        type(edit, R.id.post_summary, "新文章的摘要");
        RecyclerView contents = (RecyclerView) edit.findViewById(R.id.content_list);
        typeBlock(contents, 1, "第一段");
        // The bottom bar adds an image block after the text block, filled from device image 2.
        click(edit, R.id.bottom_relative);
        pickFromAlbum(edit, 2);
        edit.findViewById(R.id.header_right).performClick();
        // Saving first reports an image compression step; only after it does the editor finish.
        assertEquals("正在压缩图片...", ShadowToast.getTextOfLatestToast());
        saveOnceCompressed(edit, "正在压缩图片...");
        waitFor(edit::isFinishing);
        returnResult(main, edit);

        NewsAdapter posts = (NewsAdapter) ((RecyclerView) main.findViewById(R.id.post_list)).getAdapter();
        waitFor(() -> posts.getData().size() == 1);
        String content = posts.getItem(0).getContent();
        // Block order is kept: the text block, then the image block whose value is now an uploaded
        // http URL ending in _YM0000.jpg instead of the device path.
        assertTrue(content, content.matches("\\[\\{\"type\":1,\"value\":\"第一段\"\\},\\{\"type\":2,\"value\":\"http:[^\"]*_YM0000\\.jpg\"\\}\\]"));
        assertTrue(myPosts().contains("新文章的摘要"));
    }

    @Test
    public void refusesAPostWithoutTitleSummaryOrBody() throws Exception {
        signIn(newUser());
        EditPostActivity edit = Robolectric.buildActivity(EditPostActivity.class).setup().get();
        // Checks run in a fixed order, subject, summary, body; each refused save toasts its own
        // message, and filling one field moves the refusal to the next.
        click(edit, R.id.header_right);
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.post_subject, "标题");
        click(edit, R.id.header_right);
        assertEquals("请填写文章摘要", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.post_summary, "摘要");
        click(edit, R.id.header_right);
        assertEquals("请添加内容", ShadowToast.getTextOfLatestToast());

        // The url button puts the site address on the clipboard.
        click(edit, R.id.url);
        ClipboardManager clipboard = (ClipboardManager) edit.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("www.postsite.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void keepsTheDraftOfEachUser() throws Exception {
        signIn(newUser());
        EditPostActivity edit = Robolectric.buildActivity(EditPostActivity.class).setup().get();
        type(edit, R.id.post_subject, "草稿标题");
        typeBlock((RecyclerView) edit.findViewById(R.id.content_list), 1, "草稿正文");
        // Leaving an unsaved new post keeps it as a draft, and the next new-post editor of the
        // same user refills subject and body.
        click(edit, R.id.back);
        assertTrue(edit.isFinishing());

        EditPostActivity again = Robolectric.buildActivity(EditPostActivity.class).setup().get();
        assertEquals("草稿标题", text(again, R.id.post_subject));
        RecyclerView contents = (RecyclerView) again.findViewById(R.id.content_list);
        waitFor(() -> contents.findViewHolderForAdapterPosition(1) != null);
        assertEquals("草稿正文", text(contents.findViewHolderForAdapterPosition(1).itemView, R.id.content));
        Post post = new Post();
        post.setSubject("已发表的文章");
        post.setContent("[]");
        // Leaving an editor opened on a published post must not replace the new-post draft: a
        // later editor with a null post still shows the draft subject.
        click(editor(post), R.id.back);
        assertEquals("草稿标题", text(editor(null), R.id.post_subject));

        // Drafts are kept per user, so a second user sees an empty subject; userId is static, so
        // the first user's id is saved here and written back at the end.
        Long first = BaseActivity.userId;
        signIn(newUser());
        EditPostActivity other = Robolectric.buildActivity(EditPostActivity.class).setup().get();
        assertEquals("", text(other, R.id.post_subject));
        BaseActivity.userId = first;
    }

    @Test
    public void editsAPostAndItsRowFollows() throws Exception {
        signIn(newUser());
        publish("旧标题", "[{\"type\":1,\"value\":\"旧正文\"}]");
        MainActivity main = reopenMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.post_list);
        NewsAdapter posts = (NewsAdapter) list.getAdapter();
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        tapRow(list, 0, R.id.edit);
        EditPostActivity edit = open(main, EditPostActivity.class);
        assertEquals("旧标题", text(edit, R.id.post_subject));
        RecyclerView contents = (RecyclerView) edit.findViewById(R.id.content_list);
        waitFor(() -> contents.findViewHolderForAdapterPosition(1) != null);
        assertEquals("旧正文", text(contents.findViewHolderForAdapterPosition(1).itemView, R.id.content));
        type(edit, R.id.post_subject, "新标题");
        click(edit, R.id.header_right);
        waitFor(edit::isFinishing);
        // The edited post returns in the result intent under "post"; after returnResult row 0
        // shows the new subject with no reload, and the server has it too.
        assertEquals("新标题", ((Post) shadowOf(edit).getResultIntent().getSerializableExtra("post")).getSubject());
        returnResult(main, edit);
        assertEquals("新标题", posts.getItem(0).getSubject());
        assertTrue(myPosts().contains("新标题"));
    }

    @Test
    public void anImageRowReboundToAnotherImageKeepsTheNewOne() throws Exception {
        // Picture 1 is also served as late_YM0000.jpg, so row 1 loads it over HTTP while row 2
        // shows picture 0 from the device, the one whose width 300 is expected at the end.
        List<String> pictures = putDeviceImages(300, 700);
        signIn(newUser());
        server.uploads.put("late_YM0000.jpg", Files.readAllBytes(Paths.get(pictures.get(1))));
        Post post = new Post();
        post.setContent("[{\"type\":2,\"value\":\"http://127.0.0.1:8370/upload/late_YM0000.jpg\"},"
                + "{\"type\":2,\"value\":\"" + pictures.get(0) + "\"}]");
        RecyclerView contents;
        // The whole deletion runs while this thread holds the server's monitor.
        synchronized (server) {
            // the first image is still on its way while its row is deleted and rebound to the second
            contents = (RecyclerView) editor(post).findViewById(R.id.content_list);
            waitFor(() -> contents.findViewHolderForAdapterPosition(2) != null);
            View firstRow = contents.findViewHolderForAdapterPosition(1).itemView;
            tapRow(contents, 1, R.id.delete);
            waitFor(() -> shown(contents, 1) != null);
            // Deleting row 1 moves the second image into position 1, and the same row view must be
            // reused, so a late result from its old binding could land on it.
            assertSame(firstRow, contents.findViewHolderForAdapterPosition(1).itemView);
        }
        // After the lock is released, waits 1.5 s for the late download; the row must still show
        // the 300-wide picture rather than the one that arrived late.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(300, shown(contents, 1).getWidth());
    }
}
