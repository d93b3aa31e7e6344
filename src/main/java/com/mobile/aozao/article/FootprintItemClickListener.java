/*
 * Handles a tap on a footprint marker. A selected marker opens the article of its matching
 * footprint, and any other marker shows an alert toast.
 */
package com.mobile.aozao.article;

import android.text.TextUtils;

import com.mobile.aozao.widget.FootprintView;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.entity.Footprint;
import com.fenvitia.mobile.aozao.business.entity.response.Article;

final class FootprintItemClickListener implements FootprintView.OnFootprintClickListener {
    final MyFootprintActivity activity;

    FootprintItemClickListener(MyFootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFootprintClick(FootprintView.FootprintItem data) {
        if (data != null) {
            // selected carries the footprint's footprintd flag, as FootprintListListener set it.
            if (data.selected) {
                // Markers carry the footprint id as text in name, so the match compares against
                // String.valueOf(fp.id); for example, id 12 matches name "12". The loop does not
                // stop at a match, so every matching footprint opens a detail page.
                for (Footprint fp : activity.footprints) {
                    if (TextUtils.equals(String.valueOf(fp.id), data.name)) {
                        Article article = new Article();
                        article.id = fp.articleId;
                        ArticleDetailActivity.open(activity, article);
                    }
                }
            } else {
                activity.showToastRes(R.string.un_reach_destination_alert);
            }
        }
    }
}
