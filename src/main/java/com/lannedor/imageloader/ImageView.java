/*
 * Subclass of the platform ImageView that adds no behaviour; its three constructors forward to the
 * platform ones, so it can be built in code or inflated from layout XML.
 */
package com.lannedor.imageloader;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The view that image requests draw into.
 */
public class ImageView extends android.widget.ImageView {

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
