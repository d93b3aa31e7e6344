/*
 * Shows the user's medals in a three-column grid under a header that holds the medal count. The
 * base activity's pager drives loading through loadPage and onPageLoaded; each load requests the
 * user info, and MedalUserinfoListener feeds the outcome back through showMedals or
 * showLoadFailed. The adapter must exist before the first load, since onPageLoaded and getDataList
 * read it.
 */
package com.mobile.aozao.user;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mobile.aozao.page.BaseSwipeToLoadActivity;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.UserinfoBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.Medal;

import java.util.List;

public class MyMedalActivity extends BaseSwipeToLoadActivity<Medal> {

    /**
     * Package-visible so MedalUserinfoListener can write the count into the header.
     */
    TextView medalCountTv;
    private MyMedalAdapter adapter;
    private UserinfoBusiness.UserinfoListener userinfoListener = new MedalUserinfoListener(this);

    // Lets the listener hand results to the pager of the base activity.
    void showMedals(List<Medal> medals) {
        pager.onPageResult(medals);
    }

    void showLoadFailed() {
        pager.onLoadFailed();
    }

    @Override
    protected final void setupRecyclerView(RecyclerView recyclerView) {
        setTitleText(R.string.my_medal_title);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        // Inflated with the list as parent but not attached, so it gets the list's layout params
        // and is added only through the adapter's header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.my_medal_header_view, recyclerView, false);
        medalCountTv = (TextView)headerView.findViewById(R.id.medal_count_tv);
        adapter = new MyMedalAdapter(this);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        // Shows the loading state before fetching the first page.
        showLoading();
        loadPage(0, 10);
    }

    @Override
    public final void onPageLoaded(boolean reset, List<Medal> dataList) {
        if (reset) {
            adapter.setNewData(dataList);
        } else {
            adapter.addData(dataList);
        }
    }

    @Override
    public final void loadPage(int page, int pageSize) {
        findBusiness(UserinfoBusiness.class).getUserinfoFromNet(this);
    }

    @Override
    protected final List<Medal> getDataList() {
        return adapter.getData();
    }
}
