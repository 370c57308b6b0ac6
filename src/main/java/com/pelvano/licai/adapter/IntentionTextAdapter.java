/*
 * Fills one text row per intention string from the list held by BaseListAdapter, reusing a
 * recycled row when one is passed in.
 */
package com.pelvano.licai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvano.licai.R;
import com.pelvano.ymhttp.utils.ViewHolder;

/**
 * 公司页的合作意向列表（只读）
 */
public class IntentionTextAdapter extends BaseListAdapter<String> {
    private Context context;

    public IntentionTextAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated without a parent, so the row root's own layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_intention_text, null);
        }
        TextView intention = ViewHolder.get(convertView, R.id.intention);
        intention.setText(getItem(position));
        return convertView;
    }
}
