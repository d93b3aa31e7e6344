/*
 * Pages through an article's comments with swipe-to-load. loadPage asks CommentBusiness for a
 * slice, and CommentListListener passes a loaded page to setData or reports a failure through
 * showLoadFailed. onPageLoaded is where pages reach the adapter: it replaces the rows or appends
 * to them. Setup reads the article id from the arguments made by newInstance, wires the like
 * handler and starts the first load. Like results come back through LikeResultListener, which
 * updates the adapter.
 */
package com.mobile.aozao.article.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lannedor.common.util.AppInitializer;
import com.lannedor.uilib.recyclerview.divider.HorizontalDividerItemDecoration;
import com.mobile.aozao.page.BaseSwipeToLoadFragment;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.CommentBusiness;
import com.fenvitia.mobile.aozao.business.LikeBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.Comment;

import java.util.List;

public class ArticleCommentListFragment extends BaseSwipeToLoadFragment<Comment> {

    private int articleId;
    ArticleCommentAdapter adapter;

    // lets listeners in this package reach the inherited protected pager
    static void showLoadFailed(ArticleCommentListFragment fragment) {
        fragment.pager.onLoadFailed();
    }

    @Override
    protected void setupRecyclerView(RecyclerView target) {
        target.setPadding(0, AppInitializer.dpToPx(70.0F), 0, 0);

        // Requires the arguments built by newInstance; a missing key reads as 0.
        articleId = getArguments().getInt("extra:article_id");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        target.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration
                .Builder(getActivity().getApplicationContext()).showLastDivider()
                .colorResId(R.color.colorWhite).sizeResId(R.dimen.line_height);
        builder.positionInsideItem = true;
        target.addItemDecoration(builder.build());
        adapter = new ArticleCommentAdapter(getActivity());
        adapter.setOnItemChildClickListener(new CommentLikeClickListener(this));
        adapter.bindToRecyclerView(target);
        showLoading();
        // The first page is 20 comments starting at offset 0.
        loadPage(0, 20);
    }

    @Override
    protected List<Comment> getDataList() {
        return adapter.getData();
    }

    @Override
    public void onPageLoaded(boolean clear, List<Comment> data) {
        // When clear is true all rows are replaced; otherwise the page is appended after the
        // existing rows.
        if (clear) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
    }

    @Override
    public void loadPage(int offset, int length) {
        CommentBusiness business = findBusiness(CommentBusiness.class);
        // Pending comment requests for this fragment are cancelled first, so an older page cannot
        // arrive after the newer one.
        business.cancelRequests(this);
        business.getArticleCommentList(this, articleId, offset, length);
    }

    private CommentBusiness.CommentListener commentListener = new CommentListListener(this);

    private LikeBusiness.LikeListener likeListener = new LikeResultListener(this);

    /**
     * Stores the id under the same key that setupRecyclerView reads back.
     */
    public static ArticleCommentListFragment newInstance(int articleId) {

        Bundle args = new Bundle();
        args.putInt("extra:article_id", articleId);
        ArticleCommentListFragment fragment = new ArticleCommentListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
