package com.lannedor.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannedor.app.base.R;

/**
 * Bottom sheet with an optional title, a list of item rows and a cancel row. Item rows are rebuilt
 * from the current fields on every show.
 */
public final class ActionSheetDialog extends BaseDialog {
    private TextView titleView;
    /**
     * string to display as title
     */
    public String title;
    /**
     * color for the text of the title
     */
    private int titleColor = Color.GRAY;
    /**
     * text size of the title
     */
    private int titleTextSize = 12;
    /**
     * the drawable as the background of the title
     */
    private Drawable titleBackground = new ColorDrawable(Color.WHITE);

    private TextView cancelView;
    /**
     * string to display as text of cancel button
     */
    private String cancelText;
    /**
     * color for the text of the cancel button
     */
    private int cancelTextColor = Color.BLUE;
    /**
     * text size of the cancel button
     */
    private int cancelTextSize = 16;
    /**
     * the drawable as the background of the cancel button
     */
    public Drawable cancelBackground = new ColorDrawable(Color.WHITE);

    private LinearLayout itemContainer;
    /**
     * strings of item names
     */
    public String[] items;
    /**
     * color for the text of the item button
     */
    private int itemTextColor = Color.RED;
    /**
     * text size of the item button
     */
    private int itemTextSize = 16;
    /**
     * drawable as the background of the item button
     */
    public Drawable itemBackground = new ColorDrawable(Color.WHITE);

    /**
     * view of the dialog divider
     */
    private View divider;
    /**
     * color for the divider
     */
    private int dividerColor = Color.GRAY;
    /**
     * height for the divider
     */
    private int dividerHeight;
    /**
     * OnItemClickListener, set click listener for the items
     */
    public OnItemClickListener listener;

    /**
     * density of the screen, used to convert DP dimension to PX dimension
     */
    private float density = -1;
    /**
     * padding for the top/bottom of the item
     */
    private int itemPadding;
    /**
     * padding for the title
     */
    private int titlePadding;
    /**
     * context of the dialog
     */
    private Context context;

    /**
     * @param context context
     */
    public ActionSheetDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);

        // Must be set before the first dpToPx call, which reads display metrics through it.
        this.context = context;
        // Fixed here, so later changes to dividerHeight never resize dividers. dividerColor is
        // likewise read only when a divider is created.
        dividerHeight = dpToPx(1.0F);
        itemPadding = dpToPx(10.0F);
        titlePadding = dpToPx(15.0F);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, titlePadding, 0, titlePadding);
        layout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // add divider
        divider = createDivider();
        layout.addView(divider);

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        layout.addView(itemContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        cancelView = new TextView(context);
        cancelView.setOnClickListener(new CancelClickListener(this));
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(0, itemPadding, 0, itemPadding);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Keeps the cancel row 8dp apart from the items.
        p.topMargin = dpToPx(8.0F);
        layout.addView(cancelView, p);

        setContentView(layout);

        // The default cancel text is non-null, so the cancel row shows unless cancelText is set to
        // null.
        cancelText = context.getResources().getString(R.string.cancel_txt);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * @return create a divider view
     */
    private View createDivider() {
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight));
        divider.setBackgroundColor(dividerColor);
        return divider;
    }

    /**
     * convert dp to px
     *
     * @param dp value of dp to convert
     * @return px
     */
    private int dpToPx(float dp) {
        // -1 marks the density as not yet read; it is cached after the first call.
        if (density == -1) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // Rounds to the nearest pixel: density 2.75 and 10dp give 27.5 + 0.5 = 28px.
        return (int) (density * dp + 0.5f);
    }

    /**
     * reset components of the dialog
     */
    @Override
    public final void prepareContent() {
        // set the titleView
        if (titleView != null) {
            titleView.setText(title);
            // An empty or null title hides both the title and its divider.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            divider.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            if (titleView.getVisibility() == View.VISIBLE) {
                titleView.setTextSize(titleTextSize);
                titleView.setTextColor(titleColor);
                titleView.setBackgroundDrawable(titleBackground);
            }
        }
        // set the cancelButton
        if (cancelView != null) {
            // Only null hides the cancel row; an empty string still shows an empty row.
            cancelView.setVisibility(cancelText != null ? View.VISIBLE : View.GONE);
            cancelView.setText(cancelText);
            if (cancelView.getVisibility() == View.VISIBLE) {
                cancelView.setTextSize(cancelTextSize);
                cancelView.setTextColor(cancelTextColor);
                cancelView.setBackgroundDrawable(cancelBackground);
            }
        }
        // set the `itemContainer`
        if (itemContainer != null) {
            // Clearing first keeps repeated shows from stacking duplicate rows.
            itemContainer.removeAllViews();
            if (items != null && items.length > 0) {
                int size = items.length;
                String item;
                TextView tv;
                ItemClickListener itemClickListener;
                View dividerView;
                for (int i = 0; i < size; i++) {
                    item = items[i];
                    tv = new TextView(context);
                    tv.setText(item);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(itemTextSize);
                    tv.setTextColor(itemTextColor);
                    tv.setBackgroundDrawable(itemBackground);
                    tv.setPadding(0, itemPadding, 0, itemPadding);
                    tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    tv.setId(i);
                    // The tag carries the position that ItemClickListener passes on, so it must
                    // stay an Integer.
                    tv.setTag(i);
                    itemClickListener = new ItemClickListener(this);
                    tv.setOnClickListener(itemClickListener);
                    itemContainer.addView(tv);
                    // Dividers go only between rows: 3 items get 2 dividers.
                    if (i < size - 1) {
                        dividerView = createDivider();
                        itemContainer.addView(dividerView);
                    }
                }
            }
        }

        // Full-width, content-high window pinned to the bottom of the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        super.prepareContent();
    }

    /**
     * Called on an item tap with its index into items. The dialog is not dismissed for you.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Dialog dialog);
    }
}
