/*
 * Draws divider lines between RecyclerView items. getItemOffsets reserves space after each item,
 * and onDraw paints the given drawable into that space. Both methods ask isLast, so the final
 * adapter item gets neither a gap nor a line. The orientation value chooses between a horizontal
 * line under each item and a vertical line to its right.
 */
package com.telriza.teacher.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的分割线，画在每一项后面（最后一项除外）；orientation 用 LinearLayoutManager 的方向
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    /**
     * Compared against LinearLayoutManager.VERTICAL; any other value is handled as horizontal.
     */
    private int orientation;

    public DividerItemDecoration(Context context, Drawable divider, int orientation) {
        this.divider = divider;
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts at the child's bottom plus its bottom margin, shifted by
                // translationY so it follows an animating item. For example, bottom 200, margin 8
                // and translation 0 give top 208. The line spans the parent's padded width and is
                // as tall as the drawable's intrinsic height.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                // Mirror of the vertical case: the line starts past the right edge and margin and
                // runs the parent's padded height.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(),
                        left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(parent, view)) {
            // These offsets must match the sizes drawn in onDraw, or the line would overlap the
            // next item or leave a blank strip.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    private boolean isLast(RecyclerView parent, View child) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        // A child with no adapter position reports -1, which equals itemCount - 1 only when the
        // adapter is empty. With no adapter, no child counts as last.
        return adapter != null && position == adapter.getItemCount() - 1;
    }
}
