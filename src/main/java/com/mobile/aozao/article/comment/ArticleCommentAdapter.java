/*
 * Binds comments to rows showing the avatar, name, text, time and like state, and reports taps on
 * each row's like area as child clicks. A like change runs in two steps. First
 * CommentLikeClickListener disables the like area and sends the request. Then
 * notifyAfterLikeChange, called from LikeResultListener, updates the comment on success and
 * enables the like area again either way.
 */
package com.mobile.aozao.article.comment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannedor.imageloader.ImageView;
import com.lannedor.uilib.recyclerview.BaseQuickAdapter;
import com.lannedor.uilib.recyclerview.BaseViewHolder;
import com.mobile.aozao.util.ImageLoaderUtil;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.entity.response.Comment;

public class ArticleCommentAdapter extends BaseQuickAdapter<Comment, ArticleCommentAdapter.ArticleCommentHolder> {

    public ArticleCommentAdapter(Context context) {
        super(R.layout.article_comment_item);
        mContext = context;
    }

    /**
     * Context used to load avatars in convert.
     */
    private Context mContext;

    @Override
    protected void convert(ArticleCommentHolder helper, Comment item) {
        ImageLoaderUtil.display(mContext, item.user.avatar, helper.userLogoIv);
        helper.userNameTv.setText(item.user.getDisplayName());
        helper.commentContentTv.setText(item.content);
        helper.commentTimeTv.setText(item.createTime);
        // A count of zero or less shows no number; for example, 3 shows "3" and 0 shows an empty
        // label.
        helper.likeCountTv.setText(item.likeCount > 0 ? String.valueOf(item.likeCount) : "");
        helper.likeFlagIv.setImageResource(item.isLiked ? R.drawable.ic_dianzan_pressed
                : R.drawable.ic_dianzan_normal);
        // Registers the like area for child clicks, which reach CommentLikeClickListener.
        helper.addOnClickListener(R.id.like_area_view);
    }

    /**
     * Looks up each row view once when the holder is created, so convert only sets values.
     */
    public static class ArticleCommentHolder extends BaseViewHolder {
        private ImageView userLogoIv;
        private TextView userNameTv;
        private TextView commentContentTv;
        private TextView commentTimeTv;
        private TextView likeCountTv;
        private android.widget.ImageView likeFlagIv;

        public ArticleCommentHolder(View view) {
            super(view);

            userLogoIv = view.findViewById(R.id.user_logo_iv);
            userNameTv = view.findViewById(R.id.user_name_tv);
            commentContentTv = view.findViewById(R.id.comment_content_tv);
            commentTimeTv = view.findViewById(R.id.comment_time_tv);
            likeCountTv = view.findViewById(R.id.like_count_tv);
            likeFlagIv = view.findViewById(R.id.like_iv);
        }
    }

    /**
     * 点赞结果发生变化，主动后台请求后更新UI
     *
     * @param isLike    是否点赞
     * @param commentId 评论ID
     * @param isSuccess 是否请求成功
     */
    void notifyAfterLikeChange(boolean isLike, int commentId, boolean isSuccess) {
        // Linear search by id over the current data that stops at the first match. If the comment
        // is no longer in the list, nothing changes and nothing is enabled again.
        int index = 0;
        final int size = getData().size();
        for (; index < size; index++) {
            Comment comment = getData().get(index);
            if (comment.id == commentId) {
                if (isSuccess) {
                    comment.isLiked = isLike;
                    // The count moves by one toward the new state; for example, liking a comment
                    // at 4 makes it 5, and cancelling the like makes it 3.
                    comment.likeCount += isLike ? 1 : -1;
                    notifyItemChanged(index);
                }
                // Runs whether or not the request succeeded, undoing the disable done on tap. When
                // getViewByPosition returns null, this step is skipped.
                View view = getViewByPosition(index, R.id.like_area_view);
                if (view != null) {
                    view.setEnabled(true);
                }
                break;
            }
        }
    }
}
