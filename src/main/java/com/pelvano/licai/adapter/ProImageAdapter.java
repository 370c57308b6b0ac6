/*
 * Builds grid cells for a list of image strings. The item "photo_ico" shows the add cell, and any
 * other string is loaded as an image through Glide. Both the add cell and the image are sized from
 * BaseActivity.W: a third of it, minus a margin scaled by W/1080. The type value, fixed at
 * construction, picks the image margin and whether the delete icon shows.
 */
package com.pelvano.licai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pelvano.licai.R;
import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.ymhttp.utils.ViewHolder;

public class ProImageAdapter extends BaseListAdapter<String> {
    private Context context;
    /**
     * Any value other than 0 shows the delete icon and uses the 48-unit margin, so the image fills
     * the same square as the add cell.
     */
    private int type = 0; //  0 hides the delete button and uses a smaller image

    public ProImageAdapter(final Context context, final int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        // A recycled convertView is reused as is, so every visibility and size below must be set
        // on each call. Otherwise values from an earlier row would carry over.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pro_image, null);
        }
        final LinearLayout addLinear = ViewHolder.get(convertView, R.id.add_linear);
        final RelativeLayout imageRelative = ViewHolder.get(convertView, R.id.image_relative);
        final ImageView imageView = ViewHolder.get(convertView, R.id.pro_image);
        final ImageView delete = ViewHolder.get(convertView, R.id.delete);
        final String item = getItem(position);
        ViewGroup.LayoutParams paraAL = addLinear.getLayoutParams();
        // BaseActivity.W / 3 is integer division before the float margin is taken off. For
        // example, W = 720 gives 240 - 48 * (720 / 1080) = 240 - 32 = 208 pixels.
        paraAL.height = (int) (BaseActivity.W / 3 - (48f * (BaseActivity.W / 1080f)));
        paraAL.width = (int) (BaseActivity.W / 3 - (48f * (BaseActivity.W / 1080f)));
        addLinear.setLayoutParams(paraAL);


        ViewGroup.LayoutParams para = imageView.getLayoutParams();
        // With type 0 the margin is 78 instead of 48. For W = 1080 that gives 360 - 78 = 282
        // pixels, against 312 for the add cell.
        para.height = (int) (BaseActivity.W / 3 - ((type == 0 ? 78f : 48f) * (BaseActivity.W / 1080f)));
        para.width = (int) (BaseActivity.W / 3 - ((type == 0 ? 78f : 48f) * (BaseActivity.W / 1080f)));
        imageView.setLayoutParams(para);
        // Both halves are hidden first and exactly one is shown again, so a recycled cell never
        // shows both the add cell and an image.
        addLinear.setVisibility(View.GONE);
        imageRelative.setVisibility(View.GONE);
        if (TextUtils.equals(item, "photo_ico")) { //  placeholder item shows the "add" cell
            addLinear.setVisibility(View.VISIBLE);
        } else {
            imageRelative.setVisibility(View.VISIBLE);
            // Any string other than the sentinel is passed straight to Glide as the image source,
            // scaled with center crop.
            Glide.with(context).load(item).centerCrop().into(imageView);
            delete.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

}
