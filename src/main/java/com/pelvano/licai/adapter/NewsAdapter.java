/*
 * Binds each Post to an item_news row with its subject, a date, and a view count beside the
 * view_ico drawable. Its delete, edit and share buttons are reported to the adapter's child-click
 * listener.
 */
package com.pelvano.licai.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvano.licai.R;
import com.pelvano.licai.entry.Post;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<Post> {
    /**
     * Loaded on the first bind and shared by every row.
     */
    private Drawable viewDrawable;

    public NewsAdapter(List<Post> data) {
        super(R.layout.item_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Post post) {
        // The date is the first ten characters of the publish date, or of the creation date when
        // the publish date is empty.
        helper.setText(R.id.title, post.getSubject())
                .setText(R.id.time, post.getPublictDate().isEmpty() ? post.getCreationDate().substring(0, 10) : post.getPublictDate().substring(0, 10))
                .addOnClickListener(R.id.delete)
                .addOnClickListener(R.id.edit)
                .addOnClickListener(R.id.share);
        setViewDrawable(helper.getView(R.id.view_count), post.getPageView());
    }

    private void setViewDrawable(TextView viewCount, int count) {
        if (viewDrawable == null) {
            viewDrawable = mContext.getResources().getDrawable(R.drawable.view_ico);
            // Bounds must be set here because setCompoundDrawables draws the drawable with the
            // bounds it already has.
            viewDrawable.setBounds(0, 0, viewDrawable.getMinimumWidth(), viewDrawable.getMinimumHeight());
        }
        // Appending an empty string turns the count into text; an int passed to setText would be
        // read as a string resource id.
        viewCount.setText(count + "");
        viewCount.setCompoundDrawables(viewDrawable, null, null, null);
        // Gap of 6 pixels between the icon and the count.
        viewCount.setCompoundDrawablePadding(6);
    }
}
