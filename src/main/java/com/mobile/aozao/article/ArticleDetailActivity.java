/*
 * Shows one article page. The article arrives as a parcelable extra, and initView titles the page
 * from it and asks ArticleBusiness for the full detail. ArticleDetailListener and
 * ArticleFavoriteListener later write the replies into the comment count, the favorite button and
 * the web view through this activity's package-visible fields. The comment, favorite and share
 * buttons all go through onClick. The share dialog is made once and then reused, and new intents
 * and activity results are passed on to its share business. The static open methods pack an
 * article into the start bundle.
 */
package com.mobile.aozao.article;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannedor.app.base.BaseActivity;
import com.lannedor.app.base.BaseFragment;
import com.lannedor.app.base.webview.CustomWebView;
import com.mobile.aozao.AppActivity;
import com.mobile.aozao.article.comment.ArticleCommentActivity;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.ArticleBusiness;
import com.fenvitia.mobile.aozao.business.FavoriteBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.Article;

public class ArticleDetailActivity extends AppActivity implements View.OnClickListener
{
    /**
     * initView dereferences this, so it has to be set before the view is built. A successful
     * detail reply replaces it with the full article.
     */
    Article article;
    CustomWebView detailWebView;
    TextView commentTv;
    TextView collectTv;

    /**
     * Created on the first share click and kept, so the same share business receives later
     * activity results and new intents.
     */
    private ShareDialog shareDialog;
    /**
     * Built with this activity so the detail reply can fill in the activity's views.
     */
    private ArticleBusiness.ArticleListener articleListener = new ArticleDetailListener(this);
    private FavoriteBusiness.FavoriteListener favoriteListener = new ArticleFavoriteListener(this);

    @Override
    protected final int getLayoutId()
    {
        return R.layout.article_detail_activity;
    }

    @Override
    protected final void initView(View view)
    {
        this.setTitleText(article.getTitle(getApplicationContext()));

        commentTv = (TextView) findViewById(R.id.comment_tv);
        collectTv = (TextView) findViewById(R.id.collect_tv);
        detailWebView = (CustomWebView) findViewById(R.id.detail_wv);
        // A transparent background lets the layout behind the web view show through.
        detailWebView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        commentTv.setOnClickListener(this);
        collectTv.setOnClickListener(this);
        findViewById(R.id.share_tv).setOnClickListener(this);

        // The loading indicator stays up until ArticleDetailListener hides it when the reply
        // arrives, on success or failure.
        this.showLoading();
        // Only the id is sent. Once the detail returns, the whole passed article is replaced by
        // the returned one.
        this.findBusiness(ArticleBusiness.class).getArticleDetail(this, article.id);
    }

    @Override
    protected final void handleIntent(Intent intent)
    {
        // New intents reach the share business only while lifecycleState is 2 and a share dialog
        // with a business exists. A share reply carries no article and keeps the one shown.
        if (intent.hasExtra("extra:article"))
        {
            article = intent.getParcelableExtra("extra:article");
        }

        if (this.lifecycleState == 2 && this.shareDialog != null
            && this.shareDialog.shareBusiness != null)
        {
            this.shareDialog.shareBusiness.onNewIntent(intent);
        }
    }

    @Override
    protected final void onCleanup()
    {
        // Dismisses the share dialog, if one was made, so it is not left on screen after cleanup.
        super.onCleanup();
        if (this.shareDialog != null)
        {
            this.shareDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.comment_tv:
                // Opening comments needs the article id, so the click is ignored while no article
                // is set.
                if (this.article != null)
                {
                    Bundle args = new Bundle();
                    args.putInt("extra:article_id", article.id);
                    this.startPage(ArticleCommentActivity.class, args);
                }
                break;
            case R.id.collect_tv:
                // Stays disabled until ArticleFavoriteListener enables it again on either outcome,
                // so a second toggle can't start while a request is running. The current favorite
                // flag is sent along with the article id.
                collectTv.setEnabled(false);
                this.findBusiness(FavoriteBusiness.class)
                    .changeArticleFavoriteState(this, -1, article.id, article.isFavorite);
                break;
            case R.id.share_tv:
                if (this.shareDialog == null)
                {
                    // Built once, on the first share click, with the article shown at that moment.
                    shareDialog = new ShareDialog(this, this.article);
                }
                if (!this.shareDialog.isShowing())
                {
                    this.shareDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Share results reach the share business before the base class sees them. Without a
        // dialog, nothing is passed on.
        if (this.shareDialog != null && this.shareDialog.shareBusiness != null)
        {
            this.shareDialog.shareBusiness.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Redraws the count and the filled or empty icon from the article's current values. The
     * favorite listener calls this after changing the flag and count, and the detail listener
     * after loading.
     */
    final void refreshFavoriteState()
    {
        collectTv.setText(String.valueOf(article.favoriteCount));
        collectTv.setCompoundDrawablesWithIntrinsicBounds(null,
            getResources().getDrawable(article.isFavorite ? R.drawable.ic_collected : R.drawable.ic_uncollect), null,
            null);
    }

    /**
     * Does nothing when the activity is null. Otherwise the article travels to the new page as the
     * "extra:article" parcelable.
     */
    public static void open(BaseActivity activity, Article article)
    {
        if (activity != null)
        {
            Bundle args = new Bundle();
            args.putParcelable("extra:article", article);
            activity.startPage(ArticleDetailActivity.class, args);
        }
    }

    /**
     * Builds a minimal article from list data (id, title and image) so the page can show a title
     * at once and fetch the rest by id. A null or inactive fragment is ignored.
     */
    public static void open(BaseFragment fragment, int articleId, String articleTitle, String imgUrl)
    {
        if (fragment != null && fragment.isActive())
        {
            final Article article = new Article();
            article.id = articleId;
            article.title = articleTitle;
            // The title comes in the shown language, so it stands for both.
            article.titleEn = articleTitle;
            article.imgUrl = imgUrl;
            ArticleDetailActivity.open(fragment, article);
        }
    }

    /**
     * Starts the page only when the fragment is present, reports itself active, and the article is
     * non-null.
     */
    public static void open(BaseFragment fragment, Article article)
    {
        if (fragment != null && fragment.isActive() && article != null)
        {
            Bundle args = new Bundle();
            args.putParcelable("extra:article", article);
            fragment.startPage(ArticleDetailActivity.class, args);
        }
    }
}
