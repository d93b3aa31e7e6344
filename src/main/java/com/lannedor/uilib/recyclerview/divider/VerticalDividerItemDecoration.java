/*
 * Reserves a strip of fixed width to the right of every list item except the last, and paints it
 * in one colour, for a RecyclerView laid out horizontally. The Builder resolves the colour and
 * width from resources. getItemOffsets opens the gap and onDraw fills that same gap. Both ask
 * hasDivider, so the reserved space and the painted strip always agree.
 */
package com.lannedor.uilib.recyclerview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of one colour right of each item but the last, for horizontal lists.
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static class Builder {
        private final Context context;
        private int color;
        /**
         * Width in pixels; it stays 1 unless sizeResId is called.
         */
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(int colorResId) {
            color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder sizeResId(int sizeResId) {
            // getDimensionPixelSize turns the dimension into whole pixels, so the offset and the
            // drawn strip use the same integer width.
            size = context.getResources().getDimensionPixelSize(sizeResId);
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(color, size);
        }
    }

    private final Paint paint = new Paint();
    private final int size;

    private VerticalDividerItemDecoration(int color, int size) {
        paint.setColor(color);
        this.size = size;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Views without an adapter position, such as ones being removed, get nothing. With 3
        // items, positions 0 and 1 pass and position 2 fails, since 2 < 2 is false.
        return position != RecyclerView.NO_POSITION && adapter != null && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, hasDivider(view, parent) ? size : 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                // Fills exactly the gap getItemOffsets left: from the child's right edge across
                // size pixels, over the child's full height.
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
