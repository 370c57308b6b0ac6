/*
 * Checks the main screen's post list for a fresh user: posts are published, the main screen is
 * reopened so it loads them, and the NewsAdapter is polled until the expected rows show. One test
 * covers paging; the other taps the share, edit and delete buttons inside rows.
 */
package com.pelvano.licai;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.pelvano.licai.activity.EditPostActivity;
import com.pelvano.licai.activity.MainActivity;
import com.pelvano.licai.adapter.NewsAdapter;
import com.pelvano.licai.entry.Post;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The articles tab.
 */
public class ArticleTest extends AppTest {
    /**
     * Post body in the editor's JSON block form: a list of typed blocks, here one type 1 block
     * with a text value.
     */
    private static final String BODY = "[{\"type\":1,\"value\":\"正文\"}]";

    @Test
    public void listsTheUsersPostsPageByPageUntilAnEmptyPage() throws Exception {
        signIn(newUser());
        // Twelve posts need two pages: the first load holds 10, newest first, so row 0 is post 12.
        for (int i = 1; i <= 12; i++) {
            publish("文章" + i, BODY);
        }
        MainActivity main = reopenMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.post_list);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        assertEquals("文章12", adapter.getItem(0).getSubject());
        // Reaching the end of page one loads the rest, making 12; scrolling past the end again
        // must leave 12, so the empty third page stops paging without adding rows.
        list.scrollToPosition(10);
        waitFor(() -> adapter.getData().size() == 12);
        list.scrollToPosition(12);
        waitFor(() -> adapter.getItemCount() == 12);
        assertEquals("文章1", adapter.getItem(11).getSubject());
    }

    @Test
    public void sharesEditsAndDeletesAPost() throws Exception {
        signIn(newUser());
        publish("待删除", BODY);
        publish("分享与编辑", BODY);
        MainActivity main = reopenMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.post_list);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        // Both rows must be bound, not just loaded, since rows 0 and 1 are tapped below.
        waitFor(() -> adapter.getData().size() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // Row 0, the newest post, is shared and edited; row 1, the older one, is deleted.
        Post shared = adapter.getItem(0);

        tapRow(list, 0, R.id.share);
        GridView grid = (GridView) latestPopup().findViewById(R.id.share_grid);
        grid.performItemClick(null, 0, 0);
        Intent chooser = nextStarted(main).intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("分享与编辑", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getString(R.string.post_url) + shared.getId()));
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());

        tapRow(list, 0, R.id.edit);
        ShadowActivity.IntentForResult edit = nextStarted(main);
        assertEquals(501, edit.requestCode);
        assertEquals(EditPostActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(shared.getId(), ((Post) edit.intent.getSerializableExtra("post")).getId());

        tapRow(list, 1, R.id.delete);
        View confirm = latestPopup();
        assertEquals("删除", text(confirm, R.id.btn));
        confirm.findViewById(R.id.btn).performClick();
        waitFor(() -> adapter.getData().size() == 1);
        assertEquals("分享与编辑", adapter.getItem(0).getSubject());
        // The deletion must also reach the server, not only the adapter.
        assertFalse(myPosts().contains("待删除"));
    }
}
