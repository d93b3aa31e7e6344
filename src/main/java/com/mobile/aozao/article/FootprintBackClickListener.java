/*
 * Reloads the footprint list when the attached view is tapped, by calling loadFootprints on the
 * owning MyFootprintActivity again.
 */
package com.mobile.aozao.article;

import android.view.View;

final class FootprintBackClickListener implements View.OnClickListener {
    final MyFootprintActivity activity;

    FootprintBackClickListener(MyFootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadFootprints();
    }
}
