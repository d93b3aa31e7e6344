/*
 * Runnable that makes a FootprintView's footprints list match the given list, then redraws; a null
 * or empty list leaves the view with no footprints.
 */
package com.mobile.aozao.widget;

import com.lannedor.common.util.ArrayUtils;

import java.util.List;

/**
 * Replaces the footprints shown by a FootprintView and redraws it.
 */
public final class FootprintRefresher implements Runnable {

    final FootprintView footprintView;
    final List items;

    public FootprintRefresher(FootprintView footprintView, List items) {
        this.footprintView = footprintView;
        this.items = items;
    }

    @Override
    public final void run() {
        footprintView.footprints.clear();
        if (!ArrayUtils.isEmpty(items)) {
            footprintView.footprints.addAll(items);
        }
        // The canvas view only gets the width once the view has been laid out with a positive
        // width; before that, only the list and the redraw happen.
        if (footprintView.getWidth() > 0) {
            footprintView.canvasView.updateWidth(footprintView.getWidth());
        }
        footprintView.invalidate();
    }
}
