/*
 * Lists editable Intention entries for EditEnterpriseActivity, using reused row views. An entry
 * whose value is "addLinear" renders as the add button. Every other entry shows an edit field that
 * writes changes back into its Intention, and a delete icon that passes that entry to the
 * activity's deleteItem.
 */
package com.pelvano.licai.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvano.licai.R;
import com.pelvano.licai.activity.EditEnterpriseActivity;
import com.pelvano.licai.entry.Intention;
import com.pelvano.ymhttp.utils.ViewHolder;

public class IntentionAdapter extends BaseListAdapter<Intention> {
    private EditEnterpriseActivity context;

    public IntentionAdapter(EditEnterpriseActivity context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_intention, null);
        }

        RelativeLayout intentionRelative = ViewHolder.get(convertView, R.id.intention_relative);
        final EditText intention = ViewHolder.get(convertView, R.id.intention);
        ImageView deleteIntention = ViewHolder.get(convertView, R.id.delete_intention);
        TextView addIntention = ViewHolder.get(convertView, R.id.add_intention);
        final Intention item = getItem(position);

        // Both sections start hidden because convertView may come from a row of the other kind.
        intentionRelative.setVisibility(View.GONE);
        addIntention.setVisibility(View.GONE);

        if (TextUtils.equals(item.getValue(), "addLinear")) {
            addIntention.setVisibility(View.VISIBLE);
        } else {
            intentionRelative.setVisibility(View.VISIBLE);

            // Removing the previous row's watcher before setText keeps this value from being
            // written into the old Intention. It also stops the old entry from receiving this
            // row's later edits.
            if (intention.getTag() instanceof TextWatcher) {
                intention.removeTextChangedListener((TextWatcher) intention.getTag());
            }

            intention.setText(item.getValue());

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
                        item.setValue(editable.toString());
                    } else {
                        item.setValue("");
                    }
                }
            };
            intention.addTextChangedListener(textWatcher);
            intention.setTag(textWatcher);
            // A new listener on each bind captures this row's item, so a reused view deletes the
            // entry it now shows.
            deleteIntention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.deleteItem(item);
                }
            });
        }

        return convertView;
    }
}
