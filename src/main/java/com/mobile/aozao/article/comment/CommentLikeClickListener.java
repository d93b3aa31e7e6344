/*
 * Starts a like toggle when a comment's like area is tapped, by sending the comment's id and
 * current liked state to LikeBusiness.
 */
package com.mobile.aozao.article.comment;

import android.view.View;

import com.lannedor.uilib.recyclerview.BaseQuickAdapter;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.LikeBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.Comment;

final class CommentLikeClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ArticleCommentListFragment fragment;

    CommentLikeClickListener(ArticleCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        Comment item = (Comment) adapter.getItem(position);
        // Taps are ignored once the fragment is inactive or when the position has no item.
        if (!fragment.isActive() || item == null) {
            return;
        }
        if (v.getId() == R.id.like_area_view) {
            // Disabled until the result arrives, which blocks repeated taps;
            // ArticleCommentAdapter.notifyAfterLikeChange enables it again.
            v.setEnabled(false);
            fragment.findBusiness(LikeBusiness.class)
                    .changeArticleLikeState(fragment, item.id, item.isLiked);
        }
    }
}
