/*
 * Binds each Advice to an item_ask row: the phone number underlined through HTML, the name
 * followed by a title chosen by sex, the intention text and the creation time.
 */
package com.pelvano.licai.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvano.licai.R;
import com.pelvano.licai.entry.Advice;

import java.util.List;

public class AskAdapter extends BaseQuickAdapter<Advice> {
    public AskAdapter(List<Advice> data) {
        super(R.layout.item_ask, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Advice item) {
        // An empty clear date time marks the advice as unread: the row keeps its normal colors and
        // hides the read tag. Any other value greys the name, phone, content and time and shows
        // the tag. Sex 0 appends one title and any other value the other. Phone taps go to the
        // adapter's child-click listener.
        helper.setText(R.id.phone, Html.fromHtml("<u>" + item.getPhoneNum() + "</u>"))
                .setText(R.id.name, item.getRealName() + (item.getSex() == 0 ? "  女士" : "  先生"))
                .setText(R.id.content, item.getIntention())
                .setText(R.id.time, item.getCreateTime())
                .setText(R.id.read_tag, item.getClearDateTime().isEmpty() ? "" : "已读")
                .setTextColor(R.id.name, item.getClearDateTime().isEmpty() ? mContext.getResources().getColor(R.color.black) : mContext.getResources().getColor(R.color.black_b3))
                .setTextColor(R.id.phone, item.getClearDateTime().isEmpty() ? mContext.getResources().getColor(R.color.blue_224) : mContext.getResources().getColor(R.color.black_b3))
                .setTextColor(R.id.content, item.getClearDateTime().isEmpty() ? mContext.getResources().getColor(R.color.black_6) : mContext.getResources().getColor(R.color.black_b3))
                .setTextColor(R.id.time, item.getClearDateTime().isEmpty() ? mContext.getResources().getColor(R.color.black_6) : mContext.getResources().getColor(R.color.black_b3))
                .setTextColor(R.id.read_tag, mContext.getResources().getColor(R.color.black_9))
                .setVisible(R.id.read_tag, !item.getClearDateTime().isEmpty())
                .addOnClickListener(R.id.phone);
    }
}
