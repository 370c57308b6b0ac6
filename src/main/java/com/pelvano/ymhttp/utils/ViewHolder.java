/*
 * Returns a row's child by id, cast to the type the caller asks for; the row's tag must be empty
 * or already hold this SparseArray.
 */
package com.pelvano.ymhttp.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行内控件缓存：第一次查找后保存在行的 tag 中
 */
public class ViewHolder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        // An id that is not found is cached as null and searched for again on the next call.
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
