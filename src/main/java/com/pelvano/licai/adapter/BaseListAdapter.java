/*
 * Holds the list behind a ListView or GridView and answers count, item and id from it, leaving
 * only getView to subclasses.
 */
package com.pelvano.licai.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 适配器基类；setListData 保存传入的列表本身，调用方改动后 notifyDataSetChanged 即可
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * Starts empty so getCount is 0 before any setListData call.
     */
    private List<T> listData = new ArrayList<>();

    public void setListData(List<T> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public List<T> getListData() {
        return listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }
}
