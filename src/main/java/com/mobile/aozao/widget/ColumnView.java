/*
 * Draws a horizontally scrolling bar chart: a copied list of columns gets a slot width from the
 * screen width and the longest name, and an inner bar view as wide as all slots together draws a
 * baseline, one vertical bar per column, its name below the baseline and its value label above the
 * bar. Layout values are filled in a fixed order: recalculateLayout sets columnWidth, the first
 * measure with columns records viewHeight and labelY, and layoutBars turns these into barX and
 * barHeight stored on each Column. viewHeight is taken once, so later height changes keep the
 * first measured height.
 */
package com.mobile.aozao.widget;

import static com.lannedor.common.util.AppInitializer.dp;
import static com.lannedor.common.util.AppInitializer.screenWidth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.lannedor.common.util.ArrayUtils;

import java.util.LinkedList;
import java.util.List;

public class ColumnView extends HorizontalScrollView {

    /**
     * Owned copy: setColumns replaces its contents and does not keep the caller's list.
     */
    private List<Column> columns = new LinkedList<Column>();

    private int columnGap = dp(10);
    private int bottomPadding = dp(30);
    /**
     * At most seven slots span the padded screen width; more columns than that make the content
     * wider than the view, so it scrolls.
     */
    private int visibleCount = 7;
    private int columnWidth = 0;

    private Paint listPaint;
    private Paint textPaint;
    private Paint linePaint;

    /**
     * Zero until the first measure with columns; setColumns checks it to know whether labelY is
     * ready for layoutBars.
     */
    private int viewHeight;
    /**
     * Baseline y: bars grow upward from it and the names are drawn just below it.
     */
    private int labelY;
    /**
     * Height given to the largest value, leaving one text line plus dp(10) above it for the value
     * label.
     */
    private int columnHeight;

    public ColumnView(Context context) {
        this(context, null);
    }

    public ColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ColumnBarsView columnBars = new ColumnBarsView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView(columnBars, params);

        listPaint = new Paint();
        listPaint.setColor(Color.parseColor("#feffff"));
        listPaint.setTextAlign(Paint.Align.CENTER);
        listPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#feffff"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#feffff"));
        linePaint.setStrokeWidth(dp(1));

        barPaint = new Paint();
        barPaint.setColor(Color.parseColor("#feffff"));
        barPaint.setStyle(Paint.Style.FILL);
        // Bars are drawn as lines, so this stroke width makes each bar columnGap wide, centred on
        // barX.
        barPaint.setStrokeWidth(columnGap);

        setHorizontalScrollBarEnabled(false);
    }

    public final void setColumns(List<Column> columns) {
        // A null or empty list is ignored, and the previous columns stay on screen.
        if (ArrayUtils.isEmpty(columns)) {
            return;
        }
        this.columns.clear();
        this.columns.addAll(columns);
        recalculateLayout();
        // Before the first measure labelY is unknown; onMeasure runs layoutBars at that point
        // instead.
        if (viewHeight > 0) {
            layoutBars();
        }
        // The bars are measured again for the new columns, also when they had none before.
        getChildAt(0).requestLayout();
        invalidate();
    }

    public void setVisibleCount(int count) {
        // The count derived by recalculateLayout is replaced by the given one, which must be
        // positive because it is the divisor for columnWidth.
        recalculateLayout();
        visibleCount = count;
        columnWidth = (screenWidth() - getPaddingLeft() - getPaddingRight()) / visibleCount;
        if (!ArrayUtils.isEmpty(columns)) {
            invalidate();
        }
    }

    /**
     * Example: padded width 1000 and 5 columns give columnWidth 200; if the longest name measures
     * 250 and columnGap is 30, then 200 - 30 < 250, so visibleCount becomes 1000 / 280 = 3 and
     * columnWidth 280.
     */
    private void recalculateLayout() {
        if (ArrayUtils.isEmpty(columns)) {
            // With no columns only the count is reset; columnWidth keeps its previous value.
            visibleCount = 7;
            return;
        }
        float nameLayoutWidth = 0;
        for (Column column : columns) {
            float width = listPaint.measureText(column.name);
            nameLayoutWidth = width > nameLayoutWidth ? width : nameLayoutWidth;
        }
        visibleCount = columns.size() > 7 ? 7 : columns.size();
        columnWidth = (screenWidth() - getPaddingLeft() - getPaddingRight()) / visibleCount;
        // widen the columns when the longest name does not fit
        if (columnWidth - columnGap < nameLayoutWidth) {
            visibleCount = (int) ((screenWidth() - getPaddingLeft() - getPaddingRight()) / (columnGap + nameLayoutWidth));
            columnWidth = (int) (columnGap + nameLayoutWidth);
        }
    }

    private void layoutBars() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        columnHeight = (int) (labelY - (metrics.descent - metrics.ascent) - dp(10));
        double maxValue = 0;
        for (Column column : columns) {
            // The largest value maps to the full columnHeight and the others scale linearly, e.g.
            // values 50 and 100 with columnHeight 300 give bars of 150 and 300.
            maxValue = (column.value > maxValue ? column.value : maxValue);
        }
        int index = 0;
        for (Column column : columns) {
            // Bars sit at slot centres, e.g. columnWidth 200 gives barX 100, 300, 500.
            column.barX = columnWidth / 2 + columnWidth * index;
            column.barHeight = (int) (columnHeight * column.value / maxValue);
            index++;
        }
    }

    private final class ColumnBarsView extends View {

        public ColumnBarsView(Context context) {
            super(context);
        }

        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (ArrayUtils.isEmpty(columns)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // Runs only once: the bottom strip of one name line plus dp(5) is kept for the names,
            // and labelY sits just above it.
            if (viewHeight == 0) {
                viewHeight = MeasureSpec.getSize(heightMeasureSpec);
                Paint.FontMetrics metrics = listPaint.getFontMetrics();
                int height = (int) (metrics.descent - metrics.ascent + dp(5));
                labelY = viewHeight - height;

                layoutBars();
            }
            // The full chart width is reported here, which is what lets the parent
            // HorizontalScrollView scroll.
            setMeasuredDimension(columns.size() * columnWidth, viewHeight);
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            canvas.drawLine(0, labelY, getWidth(), labelY, linePaint);
            for (Column column : columns) {
                canvas.drawLine(column.barX, labelY, column.barX, labelY - column.barHeight, barPaint);
                // The font's top metric is negative, so subtracting it puts the top of the name
                // dp(3) below the baseline.
                canvas.drawText(column.name, column.barX, labelY - listPaint.getFontMetrics().top + dp(3), listPaint);
                // The label's descent ends dp(3) above the top of its bar.
                canvas.drawText(column.valueLabel, column.barX, labelY - column.barHeight - listPaint.getFontMetrics().descent - dp(3),
                        textPaint);
            }
        }

    }

    private Paint barPaint;

    /**
     * Callers fill name, valueLabel and value; barX and barHeight are outputs written by
     * layoutBars.
     */
    public static final class Column {
        public String name;
        public String valueLabel;
        public double value;

        int barHeight;
        int barX;
    }

}
