/*
 * Gives each RecyclerView item a fixed gap and paints it: getItemOffsets reserves the space, and
 * onDraw fills that same strip beside every attached child, so both methods must use the same
 * orientation test and size.
 */
package com.pelvano.ymhttp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 间隔：orientation 0 在每行下方留 size 像素，其它值在每列右侧留；间隔用 color 填充
 */
public class MyDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private int size;
    /**
     * Created once and given its colour in the constructor, then reused for every strip drawn.
     */
    private Paint paint = new Paint();

    public MyDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) {
            // With size 8, each item is pushed 8 px away from the one below it, and its other
            // edges stay at 0.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children that are currently laid out are visited, so gaps belonging to off-screen
        // items are never painted.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 0) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
