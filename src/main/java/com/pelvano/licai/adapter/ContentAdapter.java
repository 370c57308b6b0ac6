/*
 * Edits a mixed list of Content items, where view type 1 is a text block and type 2 an image. Text
 * rows write each edit back into their Content through a TextWatcher, so the data list holds the
 * typed text. Image rows load the value as a bitmap with Glide and size the view to a fixed width,
 * keeping the bitmap's aspect ratio. Delete buttons in both row types go to the adapter's
 * child-click listener.
 */
package com.pelvano.licai.adapter;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvano.licai.R;
import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.licai.entry.Content;

import java.util.List;

public class ContentAdapter extends BaseMultiItemQuickAdapter<Content> {

    public ContentAdapter(List<Content> data) {
        super(data);

        // 1: text, 2: image
        addItemType(1, R.layout.item_edit_content);
        addItemType(2, R.layout.item_edit_image);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Content content) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                final EditText contentText = baseViewHolder.getView(R.id.content);

                // A reused holder still carries the watcher from its previous item. Removing it
                // before setText keeps that write, and later typing, from overwriting the old
                // Content.
                if (contentText.getTag() instanceof TextWatcher) {
                    contentText.removeTextChangedListener((TextWatcher) contentText.getTag());
                }

                // setText runs with no watcher attached, so binding does not write the value back
                // into the item.
                contentText.setText(content.getValue());

                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Both branches store the visible text; an empty field becomes an empty
                        // string.
                        if (!TextUtils.isEmpty(editable.toString())) {
                            content.setValue(editable.toString());
                        } else {
                            content.setValue("");
                        }
                    }
                };
                contentText.addTextChangedListener(textWatcher);
                contentText.setTag(textWatcher);
                baseViewHolder.addOnClickListener(R.id.delete);
                break;
            case 2:
                final ImageView image = baseViewHolder.getView(R.id.image);

                // Like the watcher above, a load started by an earlier bind of this holder is kept in
                // the tag and cancelled, or its late bitmap would replace this item's image.
                if (image.getTag() instanceof SimpleTarget) {
                    Glide.clear((SimpleTarget) image.getTag());
                }
                SimpleTarget<Bitmap> target = Glide.with(mContext)
                        .load(content.getValue())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                ViewGroup.LayoutParams para = image.getLayoutParams();
                                // Height over width: for example, a bitmap 800 wide and 600 high
                                // gives 0.75.
                                float ratio = resource.getHeight() / (float) resource.getWidth();

                                // The width is W minus 70 units of a 1080-wide scale. With W of
                                // 1080 that is 1010 pixels, and with a ratio of 0.75 the height is
                                // 757.5, truncated to 757.
                                para.height = (int) ((BaseActivity.W - BaseActivity.W / 1080f * 70f) * ratio);
                                para.width = (int) (BaseActivity.W - BaseActivity.W / 1080f * 70f);
                                image.setLayoutParams(para);
                                image.setImageBitmap(resource);
                            }
                        });
                // Stored so that the next bind of this holder can cancel this load.
                image.setTag(target);
                baseViewHolder.addOnClickListener(R.id.delete);
                break;
        }
    }
}
