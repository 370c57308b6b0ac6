/*
 * Renders image paths as square cells a quarter of BaseActivity.W wide, each with a selection
 * mark. An item equal to "photo_ico" at position 0 becomes an add cell, and its click goes to the
 * adapter's child-click listener. Other cells load the path with Glide and, on tap, add or remove
 * their position in selectList, capped by number. Callers read the chosen adapter positions from
 * getSelectList and can replace them through setSelectList.
 */
package com.pelvano.licai.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvano.licai.R;
import com.pelvano.licai.activity.BaseActivity;
import com.pelvano.ymhttp.utils.SCToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumAdapter extends BaseQuickAdapter<String> {
    /**
     * Upper bound on selections; 0 blocks every new selection with a toast saying the images are
     * full.
     */
    private int number;
    private int size;
    /**
     * Holds adapter positions rather than paths; getSelectList returns this same list object.
     */
    private List<Integer> selectList = new ArrayList<>();

    public AlbumAdapter(List<String> data) {
        super(R.layout.item_image, data);
        // Example: with W of 1080, each cell is 270 pixels square.
        size = BaseActivity.W / 4;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<Integer> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<Integer> selectList) {
        this.selectList = selectList;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        final int position = baseViewHolder.getAdapterPosition();
        RelativeLayout addRelative = baseViewHolder.getView(R.id.add_relative);
        ImageView siteImage = baseViewHolder.getView(R.id.site_image);
        ImageView selectImage = baseViewHolder.getView(R.id.select_image);

        ViewGroup.LayoutParams para = addRelative.getLayoutParams();
        para.height = size;
        para.width = size;
        addRelative.setLayoutParams(para);
        siteImage.setLayoutParams(para);
        // Every view starts hidden because holders are reused; each branch below then shows only
        // what its own cell needs.
        addRelative.setVisibility(View.GONE);
        siteImage.setVisibility(View.GONE);
        selectImage.setVisibility(View.GONE);

        // The placeholder counts as the add cell only at position 0; the same string anywhere else
        // is loaded as an image path.
        if (TextUtils.equals(s, "photo_ico") && position == 0) {
            addRelative.setVisibility(View.VISIBLE);
            siteImage.setImageResource(R.drawable.photo_ico);
            baseViewHolder.addOnClickListener(R.id.add_relative);
        } else {
            siteImage.setVisibility(View.VISIBLE);
            selectImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(s).centerCrop().into(siteImage);
            // The mark is restored from selectList on every bind, so a reused holder shows the
            // state of its new position.
            selectImage.setSelected(selectList.contains(position));
            siteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectImage.isSelected()) {
                        selectImage.setSelected(false);
                        Iterator<Integer> iterator = selectList.iterator();
                        while (iterator.hasNext()) {
                            int select = iterator.next();
                            if (position == select) {
                                iterator.remove();
                                break;
                            }
                        }
                    } else {
                        // Example: with number 3 and three positions already in selectList, a tap
                        // shows the limit toast and leaves the mark off. With number 0, the method
                        // returns before that size check.
                        if (number == 0) {
                            SCToastUtil.showToast(mContext, "图片已传满，请删除后继续添加");
                            return;
                        }
                        if (selectList.size() == number) {
                            SCToastUtil.showToast(mContext, "已选取了" + number + "张图片，无法继续添加");
                            return;
                        }

                        selectImage.setSelected(true);
                        selectList.add(position);
                    }

                    // Rebinds every cell so the marks match the changed selectList.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
