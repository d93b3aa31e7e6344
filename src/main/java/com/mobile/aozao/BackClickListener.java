/*
 * Click handler that makes any clicked view act like the system back key for its activity.
 */
package com.mobile.aozao;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AppActivity activity;

    BackClickListener(AppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
