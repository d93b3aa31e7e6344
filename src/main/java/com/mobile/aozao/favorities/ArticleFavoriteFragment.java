/*
 * Shows the user's article favourites as a three-column grid with paging. setupRecyclerView builds
 * the grid and requests the first page, and FavoriteBusiness delivers the results to
 * ArticleFavoriteListener, which passes them to the fragment. onPageLoaded drops incomplete
 * entries from each page, then either replaces or extends the adapter's data. The adapter's own
 * list serves as the data list for the paging base class.
 */
package com.mobile.aozao.favorities;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.lannedor.common.util.AppInitializer;
import com.lannedor.common.util.ArrayUtils;
import com.lannedor.uilib.recyclerview.divider.HorizontalDividerItemDecoration;
import com.mobile.aozao.page.BaseSwipeToLoadFragment;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.FavoriteBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.ArticleFavorities;

import java.util.ArrayList;
import java.util.List;

public class ArticleFavoriteFragment extends BaseSwipeToLoadFragment<ArticleFavorities> {

    private ArticleFavoritesAdapter adapter;
    private FavoriteBusiness.FavoriteListener listener = new ArticleFavoriteListener(this);

    /**
     * Static helper the listener calls to report a failed load to the inherited pager.
     */
    static void showLoadFailed(ArticleFavoriteFragment fragment) {
        fragment.pager.onLoadFailed();
    }

    @Override
    protected final void setupRecyclerView(RecyclerView rcv) {
        int offset = getResources().getDimensionPixelOffset(R.dimen.dp_15);
        // The 80dp top padding is fixed in code, separate from the 15dp side offset read from
        // resources.
        rcv.setPadding(offset, AppInitializer.dpToPx(80.0F), offset, 0);
        GridLayoutManager grid = new GridLayoutManager(getActivity().getApplicationContext(), 3);
        rcv.setLayoutManager(grid);
        HorizontalDividerItemDecoration.Builder divider = new HorizontalDividerItemDecoration.Builder(
                getActivity().getApplicationContext()).colorResId(R.color.colorWhite).size(AppInitializer.dividerSize());
        divider.positionInsideItem = true;
        rcv.addItemDecoration(divider.build());
        adapter = new ArticleFavoritesAdapter(getActivity());
        adapter.setOnItemClickListener(new ArticleItemClickListener(this));
        rcv.setAdapter(adapter);
        // Shows loading and asks for page 0 with 20 items as soon as the grid exists; the listener
        // hides loading when the result arrives.
        showLoading();
        loadPage(0, 20);
    }

    @Override
    protected final List<ArticleFavorities> getDataList() {
        return adapter.getData();
    }

    @Override
    public final void loadPage(int page, int limit) {
        FavoriteBusiness business = findBusiness(FavoriteBusiness.class);
        // Cancels this fragment's pending requests first, so an earlier page request does not run
        // alongside the new one.
        business.cancelRequests(this);
        // The business call takes limit before page, the reverse of this method's parameters.
        business.getArticleFavoriteList(this, limit, page);
    }

    @Override
    public final void onPageLoaded(boolean isRefreshed, List<ArticleFavorities> extent) {
        // Collects entries with no article, an empty title or an empty image URL and removes them
        // from the given list, because the adapter reads article and its image URL without checks;
        // e.g. a page of 20 with 2 such entries adds 18.
        List toDel = new ArrayList<>();
        for (ArticleFavorities favor: extent) {
            if (favor.article == null || TextUtils.isEmpty(favor.article.title) || TextUtils.isEmpty(favor.article.imgUrl)) {
                toDel.add(favor);
            }
        }
        if (ArrayUtils.isNotEmpty(toDel)) {
            extent.removeAll(toDel);
        }
        // A refresh replaces the adapter's data; any other page is appended.
        if (isRefreshed) {
            adapter.setNewData(extent);
        } else {
            adapter.addData(extent);
        }
    }
}
