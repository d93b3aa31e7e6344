/*
 * Turns a footprint list result into markers for MyFootprintActivity. Each footprint becomes one
 * FootprintItem, keyed by its id, labelled with its city and marked selected by its footprintd
 * flag. The loading indicator is hidden in both cases. On success the content and the footprint
 * view are shown, and on failure the view is hidden and the error state is shown.
 */
package com.mobile.aozao.article;

import android.view.View;

import com.mobile.aozao.widget.FootprintView;
import com.fenvitia.mobile.aozao.business.ArticleBusiness;
import com.fenvitia.mobile.aozao.business.entity.Footprint;

import java.util.ArrayList;
import java.util.List;

final class FootprintListListener extends ArticleBusiness.ArticleListener {
    final MyFootprintActivity activity;

    FootprintListListener(MyFootprintActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onGetFootprintList(ArticleBusiness.ArticleFootPrintResult result) {
        activity.hideLoading();
        if (result.isSuccessed()) {
            // Stored on the activity because FootprintItemClickListener later looks up the tapped
            // marker's footprint in this same list.
            activity.footprints = result.footprintList;
            List<FootprintView.FootprintItem> fps = new ArrayList<>();
            for (Footprint fp : activity.footprints) {
                FootprintView.FootprintItem footprintItem = new FootprintView.FootprintItem();
                // The id is written as text, and FootprintItemClickListener matches it back the
                // same way.
                footprintItem.name = String.valueOf(fp.id);
                footprintItem.label = fp.cityName;
                footprintItem.selected = fp.footprintd;
                fps.add(footprintItem);
            }
            activity.setFootprints(fps);
            activity.statusLayout.showContent();
            activity.footprintView.setVisibility(View.VISIBLE);
        } else {
            activity.footprintView.setVisibility(View.GONE);
            activity.statusLayout.showError();
        }
    }
}
