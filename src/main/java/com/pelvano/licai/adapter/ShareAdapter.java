/*
 * Fills each cell with an icon, set as the view's background, and a label taken from the names
 * array at the same position. The number of rows comes from icons alone.
 */
package com.pelvano.licai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvano.licai.R;
import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.ymhttp.utils.ViewHolder;

/**
 * Share targets. icons and names are parallel arrays, and names must be at least as long as
 * icons or getView throws.
 */
public class ShareAdapter extends BaseAdapter {
    private Context context;
    private int[] icons;
    private String[] names;

    public ShareAdapter(Context context, int[] icons, String[] names) {
        this.context = context;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        // Only icons sets the count, so names past icons.length are never shown.
        return icons.length;
    }

    @Override
    public Integer getItem(int position) {
        // The item is the drawable resource id that getView applies as the image background.
        return icons[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share, null);
        }
        ImageView image = ViewHolder.get(convertView, R.id.share_btn);
        TextView name = ViewHolder.get(convertView, R.id.share_btn_name);
        ViewGroup.LayoutParams para = image.getLayoutParams();
        // The icon is a square of BaseActivity.W / 8. For W = 1080 that is 135 pixels per side.
        para.height = BaseActivity.W / 8;
        para.width = BaseActivity.W / 8;
        image.setLayoutParams(para);
        image.setBackgroundResource(getItem(position));
        name.setText(names[position]);
        return convertView;
    }
}
