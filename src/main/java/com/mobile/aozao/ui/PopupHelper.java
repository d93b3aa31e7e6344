/*
 * Wraps a view in a PopupWindow sized to the view's natural size. measure(0, 0) passes unspecified
 * specs, so the measured width and height are what the view asks for. The transparent background
 * together with outside-touchable lets a touch outside the popup close it.
 */
package com.mobile.aozao.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupHelper
{
    public PopupWindow popupWindow;
    public int width;
    public int height;

    public PopupHelper(View contentView)
    {
        contentView.measure(0, 0);
        this.height = contentView.getMeasuredHeight();
        this.width = contentView.getMeasuredWidth();
        this.popupWindow = new PopupWindow(contentView, this.width, this.height);

        this.popupWindow.setBackgroundDrawable(new ColorDrawable(
            contentView.getContext().getResources().getColor(android.R.color.transparent)));
        this.popupWindow.setOutsideTouchable(true);
    }
}
