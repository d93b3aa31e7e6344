/*
 * Sends the user back to the home page by asking the hosting MainActivity to scroll there.
 */
package com.mobile.aozao.article;

import android.view.View;

import com.mobile.aozao.MainActivity;

final class MainEntryClickListener implements View.OnClickListener {
    final ArticleListFragment fragment;

    MainEntryClickListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Skipped when the fragment is not active or is hosted by another activity, so the cast
        // below cannot fail.
        if (fragment.isActive() && fragment.getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) fragment.getActivity();
            mainActivity.scrollToHome();
        }
    }
}
