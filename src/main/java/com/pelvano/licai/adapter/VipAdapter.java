/*
 * Renders each MutiOpen option as a row with its description, its price and its original price
 * struck through. The row whose adapter position equals selectIndex gets the highlighted
 * background and the select mark, and other rows get the plain background.
 */
package com.pelvano.licai.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvano.licai.R;
import com.pelvano.licai.entry.MutiOpen;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<MutiOpen> {
    /**
     * -1 matches no adapter position, since positions start at 0, so no row is highlighted until
     * setSelectIndex is called.
     */
    private int selectIndex = -1;

    public VipAdapter(List<MutiOpen> data) {
        super(R.layout.item_vip, data);
    }

    public void setSelectIndex(final int selectIndex) {
        this.selectIndex = selectIndex;
        // All rows are redrawn, so the previously selected row loses its highlight in the same
        // pass.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final MutiOpen mutiOpen) {
        TextView originalText = baseViewHolder.getView(R.id.original);
        baseViewHolder
                .setText(R.id.month, mutiOpen.getDesc())
                .setText(R.id.price, "￥" + mutiOpen.getPrice())
                .setBackgroundRes(R.id.price_relative,
                        selectIndex == baseViewHolder.getAdapterPosition() ?
                                R.drawable.btn_bg_red_eb4_yellow_3 :
                                R.drawable.btn_bg_black_e6_white)
                .setVisible(R.id.select_vip,
                        selectIndex == baseViewHolder.getAdapterPosition())
                .setVisible(R.id.commend, mutiOpen.getCommend() == 1);
        // Strikes through the original price. The flag is set again on every bind, so recycled
        // views keep it too.
        originalText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalText.setText("￥"+mutiOpen.getOriginalPrice());
    }
}
