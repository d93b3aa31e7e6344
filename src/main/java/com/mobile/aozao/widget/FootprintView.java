/*
 * Draws a vertically scrolling path of dots in serpentine rows of three, joined by straight
 * segments along a row and half-circle turns between rows, with a label under each dot and a flag
 * bitmap over selected ones. The outer ScrollView holds the paints, sizes and item list; an inner
 * canvas view, hosted in a LinearLayout, takes the measured width, derives the horizontal step,
 * gives every item a position and draws from those positions. Touches on the outer view are
 * hit-tested against the same positions, with the scroll offset added, and reported to the click
 * listener. Items have no position until layoutPoints has run, so drawing and hit-testing rely on
 * that step having happened first.
 */
package com.mobile.aozao.widget;

import static com.lannedor.common.util.AppInitializer.dp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lannedor.common.util.ArrayUtils;
import com.fenvitia.mobile.aozao.R;

import java.util.LinkedList;
import java.util.List;

public class FootprintView extends ScrollView {
    private static final String TAG = FootprintView.class.getSimpleName();
    /**
     * Extra touch margin on every side of a dot's square hit box.
     */
    private static final int hitSlop = dp(5);

    public static final class FootprintItem {
        public String name;

        public String label;

        /**
         * 是否选中
         */
        public boolean selected = false;

        /**
         * Content coordinates of the dot centre, set by layoutPoints and null before it runs.
         */
        Point position;
    }

    /**
     * Read directly by measuring, drawing and touch handling; items added after the first measure
     * get positions only through updateWidth, because onMeasure lays out only while stepX is zero.
     */
    List<FootprintItem> footprints = new LinkedList<FootprintItem>();
    private int columnsPerRow = 3;

    /**
     * Horizontal distance between neighbouring dots in a row; zero until a measure with a non-zero
     * width.
     */
    private int stepX;

    private int dotRadius = dp(10);
    private int innerRadius = dp(5);
    private int arcRadiusX = dp(44);

    private int leftStartX = dp(20);
    /**
     * The row starts one arc radius right of leftStartX, so a left-hand turn whose rectangle is
     * centred on rowStartX reaches exactly back to leftStartX.
     */
    private int rowStartX = leftStartX + arcRadiusX;
    private int rowEndX = rowStartX + dotRadius * 2;
    /**
     * Row height is twice arcRadiusX, so the turn's bounding rectangle is square and the arc is a
     * true half circle spanning one row.
     */
    private int rowHeight = arcRadiusX * 2;
    private int lineWidth = dp(4);
    private int topPadding = dp(60);
    private int bottomPadding = dp(20);

    private Paint dotPaint;
    private Paint ringPaint;
    private Paint selectedDotPaint;
    private Paint selectedRingPaint;
    private Paint linePaint;
    private Paint textPaint;

    private Bitmap flagBitmap;

    FootprintCanvasView canvasView;

    public FootprintView(Context context) {
        super(context);
        initPaints();
    }

    public FootprintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public FootprintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        LinearLayout layout = new LinearLayout(getContext());
        addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        canvasView = new FootprintCanvasView(getContext());
        layout.addView(canvasView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        dotPaint = new Paint();
        dotPaint.setColor(Color.parseColor("#feffff"));
        dotPaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setColor(Color.parseColor("#a3ebfe"));
        ringPaint.setAntiAlias(true);

        selectedDotPaint = new Paint();
        selectedDotPaint.setColor(Color.parseColor("#a3ebfe"));
        selectedDotPaint.setAntiAlias(true);
        selectedRingPaint = new Paint();
        selectedRingPaint.setColor(Color.parseColor("#feffff"));
        selectedRingPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#feffff"));
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#feffff"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);

        flagBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_hongqi);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                // Positions are in content coordinates, so the scroll offset is added: a touch at
                // y 100 with 400 scrolled tests against 500. Only ACTION_DOWN is hit-tested.
                int y = (int) event.getY() + computeVerticalScrollOffset();
                FootprintItem selectedItem = null;
                if (!ArrayUtils.isEmpty(footprints)) {
                    for (FootprintItem item : footprints) {
                        if (item == null) {
                            continue;
                        }
                        // First item in list order whose square box of dotRadius plus hitSlop
                        // contains the touch wins.
                        boolean inX = x >= item.position.x - dotRadius - hitSlop &&
                                x <= item.position.x + dotRadius + hitSlop;
                        boolean inY = y >= item.position.y - dotRadius - hitSlop &&
                                y <= item.position.y + dotRadius + hitSlop;
                        if (inX && inY) {
                            selectedItem = item;
                            break;
                        }
                    }
                }
                if (selectedItem != null) {
                    if (clickListener != null) {
                        clickListener.onFootprintClick(selectedItem);
                    }
                    // A hit consumes the down event without passing it on to ScrollView.
                    return true;
                } else {
                    break;
                }
        }
        return super.onTouchEvent(event);
    }

    final class FootprintCanvasView extends View {
        public FootprintCanvasView(Context context) {
            super(context);
        }

        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Height follows the rounded-up row count, e.g. 7 items give 3 rows.
            setMeasuredDimension(screenWidth, rowCount() * rowHeight + topPadding + bottomPadding);
            // The step is computed only on the first measure with a width; later width changes go
            // through updateWidth.
            if (screenWidth > 0 && stepX == 0) {
                // Example at density 3 with width 1080: rowStartX 192, rowEndX 252 and two radii
                // 60 give (1080 - 192 - 252 - 60) / 2 = 288.
                stepX = (screenWidth - rowStartX - rowEndX - dotRadius * 2) / (columnsPerRow - 1);
                layoutPoints(screenWidth);
            }
        }

        /**
         * Spreads the rows over the new width, then lays the items out again; the height follows
         * the row count.
         */
        final void updateWidth(int width) {
            // Same step formula as onMeasure but applied on every call; requestLayout lets the
            // height follow rowCount.
            stepX = (width - rowStartX - rowEndX - dotRadius * 2) / (columnsPerRow - 1);
            layoutPoints(width);
            requestLayout();
            invalidate();
        }

        // rows alternate direction: even rows run left to right, odd rows right to left
        final void layoutPoints(int width) {
            // Row 0 starts at rowStartX, half a row below topPadding. After each row's third item
            // the next row starts at rowStartX for even rows or width - rowStartX for odd rows,
            // e.g. with width 1080 and step 288 row 0 is 192, 480, 768 and row 1 is 888, 600, 312.
            int itemX = rowStartX;
            int itemY = topPadding + rowHeight / 2;
            int column = 0;
            int row = 0;
            for (FootprintItem footprint : footprints) {
                footprint.position = new Point(itemX, itemY);
                if (column == columnsPerRow - 1) {
                    row++;
                    if (row % 2 == 0) {
                        itemX = rowStartX;
                    } else {
                        itemX = width - rowStartX;
                    }
                    itemY += rowHeight;
                    column = 0;
                } else {
                    if (row % 2 == 0) {
                        itemX += stepX;
                    } else {
                        itemX -= stepX;
                    }
                    column++;
                }
            }
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            // A lead-in line from leftStartX reaches the first item. row counts completed rows
            // while drawingRow lags behind it, so the first item of a new row is joined by a turn
            // rather than a straight line.
            if (!footprints.isEmpty()) {
                FootprintItem previousFootprint = null;
                FootprintItem footprint;
                int i = 0;
                int row = 0;
                int drawingRow = 0;
                while (i < footprints.size()) {
                    footprint = footprints.get(i);
                    if (previousFootprint == null) {
                        canvas.drawLine(leftStartX, footprint.position.y, footprint.position.x,
                                footprint.position.y, linePaint);
                    } else {
                        if (drawingRow != row) {
                            // A horizontal segment runs at the previous row's height to the new
                            // item's x, then a half circle drops to the new row: the right half
                            // (start -90, sweep 180) when the path was moving right, otherwise the
                            // left half.
                            canvas.drawLine(previousFootprint.position.x, previousFootprint.position.y,
                                    footprint.position.x, previousFootprint.position.y, linePaint);
                            RectF arcRect = new RectF(footprint.position.x - arcRadiusX, previousFootprint.position.y,
                                    footprint.position.x + arcRadiusX, footprint.position.y);
                            if (previousFootprint.position.x < footprint.position.x) {
                                canvas.drawArc(arcRect, -90, 180, false, linePaint);
                            } else {
                                canvas.drawArc(arcRect, 90, 180, false, linePaint);
                            }
                            drawingRow = row;
                        } else {
                            canvas.drawLine(previousFootprint.position.x, previousFootprint.position.y,
                                    footprint.position.x, footprint.position.y, linePaint);
                        }
                    }
                    // With three per row, items 2, 5 and 8 each close a row.
                    if (i % columnsPerRow == columnsPerRow - 1) {
                        row++;
                    }
                    i++;
                    previousFootprint = footprint;
                }
                footprint = footprints.get(footprints.size() - 1);
                // A tail line extends rowStartX - leftStartX past the last item: leftward when the
                // row count is even, since the last row is then odd and runs right to left,
                // otherwise rightward.
                if (rowCount() % 2 == 0) {
                    canvas.drawLine(footprint.position.x - (rowStartX - leftStartX), footprint.position.y,
                            footprint.position.x, footprint.position.y, linePaint);
                } else {
                    canvas.drawLine(footprint.position.x + (rowStartX - leftStartX), footprint.position.y,
                            footprint.position.x, footprint.position.y, linePaint);
                }
            }

            // Dots are drawn after all lines so they cover the line ends; selection swaps the dot
            // and ring colours.
            for (FootprintItem footprint : footprints) {
                Paint dot = footprint.selected ? selectedDotPaint : dotPaint;
                Paint ring = footprint.selected ? selectedRingPaint : ringPaint;
                canvas.drawCircle(footprint.position.x, footprint.position.y, dotRadius, dot);
                canvas.drawCircle(footprint.position.x, footprint.position.y, innerRadius, ring);
                if (footprint.selected) {
                    int height = flagBitmap.getHeight();
                    // The flag's bottom edge sits at the dot centre and its left edge 4 px left of
                    // it.
                    canvas.drawBitmap(flagBitmap, footprint.position.x - 4, footprint.position.y - height, null);
                }
                int textX = footprint.position.x;
                // The font's top metric is negative, so the label's top lands dp(6) below the
                // dot's bottom edge.
                int textY = (int) (footprint.position.y + dotRadius + dp(6f) -textPaint.getFontMetrics().top);

                canvas.drawText(footprint.label, textX, textY, textPaint);
            }
        }

        private int rowCount() {
            // Rounds up: 0 items give 0 rows, 4 items give 2.
            return (ArrayUtils.size(footprints) + columnsPerRow - 1) / columnsPerRow;
        }
    }

    public void setOnFootprintClickListener(OnFootprintClickListener listener) {
        clickListener = listener;
    }

    public static interface OnFootprintClickListener {
        void onFootprintClick(FootprintItem footprint);
    }

    private OnFootprintClickListener clickListener;
}
