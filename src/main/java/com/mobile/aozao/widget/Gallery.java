/*
 * Shows a horizontal strip of circular images with one focused image, larger and centred, and up
 * to two smaller ones on each side; the rest are hidden. setImages rebuilds one ImageView per item
 * and starts loading each from a URL, a file path or a resource. Focus moves by tapping a visible
 * image, by a horizontal swipe past swipeThreshold or through setFocusIndex, and each change
 * re-runs layout and notifies the focus listener. items and itemViews stay index-aligned, and each
 * view's tag holds its index.
 */
package com.mobile.aozao.widget;

import static com.lannedor.common.util.AppInitializer.dp;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lannedor.imageloader.ImageLoader;
import com.lannedor.imageloader.ImageRequestBuilder;
import com.lannedor.imageloader.ImageView;

import java.util.ArrayList;
import java.util.List;

public class Gallery extends ViewGroup implements View.OnClickListener {

    private int focusSize = dp(60);
    private int smallSize = dp(45);
    private int spacing = dp(15);
    private int visibleCount = 5;
    /**
     * Slots to the left of the focus; with visibleCount 5 the shown window runs from focusIndex -
     * 2 to focusIndex + 2.
     */
    private int centerOffset = 2;

    private List<GalleryItem> items = new ArrayList<GalleryItem>();
    private List<ImageView> itemViews = new ArrayList<ImageView>();

    private int focusIndex;

    /**
     * Zero marks that this gesture has already moved the focus one step, so further moves are
     * ignored until the next down; a down at x 0 is treated the same way.
     */
    private int downX;
    private int swipeThreshold = dp(60);

    private OnImageFocusListener focusListener;

    public Gallery(Context context) {
        super(context);
    }

    public Gallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Gallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnImageGetFocusListener(OnImageFocusListener listener) {
        focusListener = listener;
    }

    public void setImages(List<GalleryItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }

        removeAllViews();
        itemViews.clear();

        // Keeps focus inside the new list, e.g. focus 6 with 4 new items becomes 3.
        if (this.items.isEmpty()) {
            this.focusIndex = 0;
        } else if (this.items.size() <= this.focusIndex) {
            this.focusIndex = this.items.size() - 1;
        }

        for (int i = 0; i < this.items.size(); i++) {
            ImageView view = new ImageView(getContext());
            // Only index centerOffset gets the large size here; onLayout sets every view's bounds
            // directly from its distance to the focus.
            int size = i == centerOffset ? focusSize : smallSize;
            view.setLayoutParams(new LayoutParams(size, size));
            // The index read back in onClick.
            view.setTag(i);
            itemViews.add(view);
            addView(view);
            view.setOnClickListener(this);
        }

        for (int i = 0; i < this.items.size(); i++) {
            ImageView view = itemViews.get(i);
            GalleryItem item = this.items.get(i);
            ImageLoader.getDefault();
            // Every item gets a circle crop; the source is chosen in order URL, then file path,
            // then a resource id above zero, and the placeholder is optional.
            ImageRequestBuilder builder = ImageLoader.with(getContext()).scaleType(0)
                    .circleCrop().into(view);
            if (!TextUtils.isEmpty(item.imageUrl)) {
                builder.load(item.imageUrl);
            } else if (!TextUtils.isEmpty(item.imagePath)) {
                builder.loadFile(item.imagePath);
            } else if (item.imageResId > 0) {
                builder.loadResource(item.imageResId);
            }
            if (item.placeholderResId > 0) {
                builder.placeholderRes(item.placeholderResId);
            }
            builder.display();
        }
    }

    /**
     * The index must lie within items, since onLayout and the listener both index the lists with
     * it.
     */
    public void setFocusIndex(int focusIndex) {
        if (this.focusIndex != focusIndex) {
            this.focusIndex = focusIndex;
            requestLayout();
            if (focusListener != null) {
                focusListener.onImageFocus(items.get(this.focusIndex));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Under a wrap_content height the gallery is exactly focusSize tall and takes the full
        // offered width; other modes fall back to the default measure.
        if (heightMode == MeasureSpec.AT_MOST) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, focusSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (items.isEmpty()) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            ImageView view = itemViews.get(i);
            // Only the five views in the window stay visible; the others become GONE.
            if (i >= focusIndex - centerOffset && i < focusIndex + (visibleCount - centerOffset)) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }

        Point center = new Point(getWidth() / 2, getHeight() / 2);
        ImageView focusView = itemViews.get(focusIndex);
        Rect focusRect = new Rect(center.x - focusSize / 2, center.y - focusSize / 2,
                center.x + focusSize / 2, center.y + focusSize / 2);
        focusView.layout(focusRect.left, focusRect.top, focusRect.right, focusRect.bottom);

        for (int i = focusIndex - 1; i >= focusIndex - centerOffset; i--) {
            if (i >= 0) {
                int offset = focusIndex - i;
                Rect location = new Rect();
                // Side images share the focused image's bottom edge, so they sit lower-aligned
                // beside it.
                location.bottom = focusRect.bottom;
                location.top = location.bottom - smallSize;
                // Each step left moves one spacing plus one small image: with spacing 15 and
                // smallSize 45, right edges land 15 and 75 left of the focused image.
                location.right = focusRect.left - spacing * offset - (offset - 1) * smallSize;
                location.left = location.right - smallSize;
                ImageView view = itemViews.get(i);
                view.layout(location.left, location.top, location.right, location.bottom);
            }
        }

        // Mirrors the left side; the exclusive bound focusIndex + 3 places at most two images on
        // the right.
        for (int i = focusIndex + 1; i < focusIndex + (visibleCount - centerOffset); i++) {
            if (i < items.size()) {
                int offset = i - focusIndex;
                Rect location = new Rect();
                location.bottom = focusRect.bottom;
                location.top = location.bottom - smallSize;
                location.left = focusRect.right + spacing * offset + (offset - 1) * smallSize;
                location.right = location.left + smallSize;
                ImageView view = itemViews.get(i);
                view.layout(location.left, location.top, location.right, location.bottom);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (focusIndex != index) {
            focusIndex = index;
            requestLayout();

            if (focusListener != null) {
                focusListener.onImageFocus(items.get(focusIndex));
            }
        }
    }

    /**
     * Once a drag passes the threshold the event is intercepted, taking the gesture from the child
     * images so it does not also end as a click. Dragging right moves focus back and left moves it
     * forward, e.g. a down at 300 with a threshold of 180 steps back when the finger reaches 480.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                if (downX != 0) {
                    boolean needRequestLayout = false;
                    if (ev.getX() - downX >= swipeThreshold) {
                        if (focusIndex > 0) {
                            focusIndex--;
                            downX = 0;
                            needRequestLayout = true;
                        }
                    } else if (downX - ev.getX() >= swipeThreshold) {
                        if (focusIndex < items.size() - 1) {
                            downX = 0;
                            focusIndex++;
                            needRequestLayout = true;
                        }
                    }
                    if (needRequestLayout) {
                        requestLayout();
                        if (focusListener != null) {
                            focusListener.onImageFocus(items.get(focusIndex));
                        }
                        return true;
                    }
                    break;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public static final class GalleryItem {
        public int imageResId;
        public String imageUrl;
        public String imagePath;
        public Object tag;
        int placeholderResId;
    }

    public static interface OnImageFocusListener {
        void onImageFocus(GalleryItem item);
    }

}
