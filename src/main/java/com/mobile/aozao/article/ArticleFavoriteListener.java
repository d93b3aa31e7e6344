/*
 * Applies favorite save and cancel replies to ArticleDetailActivity. Each handler first enables
 * the favorite button again, which onClick had disabled. On success it sets or clears the
 * article's flag, moves the count by one and redraws the button, and only a save shows a toast. On
 * failure it shows the result and leaves the state unchanged.
 */
package com.mobile.aozao.article;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.FavoriteBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.FavoriteCancelParams;
import com.fenvitia.mobile.aozao.business.entity.request.FavoriteSaveParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class ArticleFavoriteListener extends FavoriteBusiness.FavoriteListener
{
    final ArticleDetailActivity activity;

    ArticleFavoriteListener(ArticleDetailActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onHandleCancleFavorite(BaseResult<FavoriteCancelParams> result)
    {
        activity.collectTv.setEnabled(true);

        // The state, icon and count change only on success; a failure shows the result instead.
        if (result.isSuccessed())
        {
            // Example: an article with a count of 5 and the flag set ends up at 4 with the empty
            // icon after a successful cancel.
            activity.article.isFavorite = false;
            activity.article.favoriteCount--;
            activity.refreshFavoriteState();
        }
        else
        {
            activity.showResult(result);
        }
    }
    @Override
    public final void onHandleSaveFavorite(BaseResult<FavoriteSaveParams> result)
    {
        activity.collectTv.setEnabled(true);

        if (result.isSuccessed())
        {
            activity.article.isFavorite = true;
            activity.article.favoriteCount++;
            activity.showToastRes(R.string.favorite_suc);
            activity.refreshFavoriteState();
        }
        else
        {
            activity.showResult(result);
        }
    }
}
