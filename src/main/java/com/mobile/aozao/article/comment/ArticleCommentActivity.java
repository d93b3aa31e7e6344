/*
 * Hosts an article's comment list and the publish flow. The article id from the intent goes into
 * an ArticleCommentListFragment. Tapping the input bar opens a CommentPublishDialog whose submit
 * runs PublishCommentListener, and ArticleSaveCommentListener reports the save result.
 * handleIntent must set articleId before initView builds the fragment, or the fragment gets 0.
 */
package com.mobile.aozao.article.comment;

import android.content.Intent;
import android.view.View;

import com.mobile.aozao.AppActivity;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.CommentBusiness;

/**
 * 文章评论列表页面
 */
public class ArticleCommentActivity extends AppActivity {

    int articleId;
    CommentPublishDialog commentDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.article_comment_activity;
    }

    @Override
    protected void initView(View rootView) {
        setTitleText(R.string.comment_tip);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container_fl, ArticleCommentListFragment.newInstance(articleId), "tag:comment")
                .commit();

        findViewById(R.id.comment_input_ll).setOnClickListener(new CommentInputClickListener(this));
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Reads the launching intent rather than the parameter; the value is -1 when the extra is
        // missing.
        articleId = getIntent().getIntExtra("extra:article_id", -1);
    }

    CommentPublishDialog.OnSubmitListener dialogListener = new PublishCommentListener(this);

    private CommentBusiness.CommentListener commentListener = new ArticleSaveCommentListener(this);

    @Override
    protected void onCleanup() {
        super.onCleanup();

        // The dialog exists only after the first input tap. Clearing its listener and dismissing
        // it keeps a late submit from reaching a finished activity.
        if (commentDialog != null) {
            commentDialog.listener = null;
            commentDialog.dismiss();
            dialogListener = null;
        }
    }
}
