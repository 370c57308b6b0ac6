package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for the com.chad.library item click listener (see BaseQuickAdapter). Added to a
 * RecyclerView, it watches its touches: a tap on a row reports the data's position, to
 * onItemChildClick when it lands on a shown child registered with addOnClickListener, else to
 * SimpleOnItemClick. Touches are never consumed, so the rows' own click listeners still work.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            recyclerView = rv;
            // Only single taps are caught; the library's listener also reports long presses on
            // rows and on registered children.
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    onTap(e.getX(), e.getY());
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    private void onTap(float x, float y) {
        View row = recyclerView.findChildViewUnder(x, y);
        if (row == null) {
            return;
        }
        BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(row);
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) {
            return;
        }
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown() && contains(child, x, y)) {
                onItemChildClick(adapter, child, position);
                return;
            }
        }
        SimpleOnItemClick(adapter, row, position);
    }

    private boolean contains(View view, float x, float y) {
        float left = 0;
        float top = 0;
        for (View v = view; v != recyclerView; v = (View) v.getParent()) {
            left += v.getX() - (v == view ? 0 : v.getScrollX());
            top += v.getY() - (v == view ? 0 : v.getScrollY());
        }
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
