/*
 * Item decoration that reserves a strip under each row and paints it in one colour. The Builder
 * gathers colour, thickness and the last-row option, and build copies them into a decoration that
 * no longer changes. getItemOffsets and onDraw both ask hasDivider, so the space left and the
 * strip painted always cover the same rows.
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
 * A line of one colour below each item.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Callers set positionInsideItem; the divider takes the space its offset reserves below the
     * item either way.
     */
    public static class Builder {
        private final Context context;
        /**
         * Defaults to 0, which is fully transparent, so without colorResId the gap is kept but
         * nothing visible is drawn.
         */
        private int color;
        /**
         * In pixels; size and sizeResId overwrite each other, and the last call wins.
         */
        private int size = 1;
        private boolean showLastDivider;
        public boolean positionInsideItem;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(int colorResId) {
            // Resolved right away against the builder's context.
            color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        /** Shows the divider after the last item too. */
        public Builder showLastDivider() {
            showLastDivider = true;
            return this;
        }

        public Builder size(int sizePx) {
            size = sizePx;
            return this;
        }

        public Builder sizeResId(int sizeResId) {
            // getDimensionPixelSize rounds to whole pixels and gives at least 1 for a non-zero
            // dimension.
            size = context.getResources().getDimensionPixelSize(sizeResId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }

    private final Paint paint = new Paint();
    private final int size;
    private final boolean showLastDivider;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        showLastDivider = builder.showLastDivider;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        // NO_POSITION for a child that is being removed or not yet bound, and such a child gets no
        // divider.
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With 5 items, positions 0 to 3 get a divider, and 4 gets one only with showLastDivider;
        // without an adapter every bound child gets one. The adapter's count includes any header
        // row, so a header is treated like an item.
        return position != RecyclerView.NO_POSITION
                && (showLastDivider || adapter == null || position < adapter.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is offset, so the spacing above and at the sides stays as it was.
        outRect.set(0, 0, 0, hasDivider(view, parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are painted; rows that are off screen need nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                // Spans the child's width from its bottom edge: a child ending at y 300 with size
                // 2 gets the strip from 300 to 302.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
