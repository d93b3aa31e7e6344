/*
 * Shows the user's footprints in a FootprintView inside a status layout. initView sets the status
 * layout's text to white, wires the back and item click listeners, and starts the load. The load
 * shows the loading indicator and asks ArticleBusiness for the footprints. setFootprints takes the
 * items to draw and hands them to a FootprintRefresher that runs on the UI thread.
 */
package com.mobile.aozao.article;

import android.view.View;

import com.lannedor.app.base.widget.StatusLayout;
import com.lannedor.common.util.ArrayUtils;
import com.lannedor.common.util.ThreadUtils;
import com.lannedor.common.util.TimeUtil;
import com.mobile.aozao.AppActivity;
import com.mobile.aozao.widget.FootprintRefresher;
import com.mobile.aozao.widget.FootprintView;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.ArticleBusiness;
import com.fenvitia.mobile.aozao.business.entity.Footprint;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyFootprintActivity extends AppActivity
{
    StatusLayout statusLayout;
    FootprintView footprintView;

    List<Footprint> footprints = new ArrayList<>();

    private ArticleBusiness articleBusiness;
    private ArticleBusiness.ArticleListener articleListener = new FootprintListListener(this);

    @Override
    protected final int getLayoutId()
    {
        return R.layout.my_footprint_activity;
    }

    @Override
    protected final void initView(View view) {
        this.setTitleText(R.string.setting_my_footprint_tip);

        this.statusLayout = (StatusLayout) this.findViewById(R.id.status_layout);

        this.statusLayout.setTextColor(this.getResources().getColor(R.color.colorWhite));
        this.statusLayout.setOnClickListener(new FootprintBackClickListener(this));

        this.footprintView = (FootprintView) this.findViewById(R.id.footprint);
        this.footprintView.setOnFootprintClickListener(new FootprintItemClickListener(this));

        this.loadFootprints();
    }

    final void loadFootprints()
    {
        this.showLoading();
        this.articleBusiness.getArticleFootprint(this);
    }

    /**
     * The view update goes through ThreadUtils.runOnUiThread inside a FootprintRefresher, so the
     * view is touched on the UI thread whichever thread calls this.
     */
    final void setFootprints(List<FootprintView.FootprintItem> footprintList)
    {
        FootprintView view = this.footprintView;
        ThreadUtils.runOnUiThread(new FootprintRefresher(view, footprintList));
        if (!ArrayUtils.isEmpty(footprintList) && footprintList.size() > 1)
        {
            int lastIndex = footprintList.size() - 1;
            // picks a random entry other than the first one; the result is not used
            footprintList.get(new Random(TimeUtil.currentTime()).nextInt(lastIndex) + 1);
        }
    }
}
