/*
 * Routes FavoriteBusiness callbacks back to the favourites fragment. The list result hides loading
 * and then either passes the data on or flags a failure. A successful save or cancel of any
 * favourite refreshes the pager.
 */
package com.mobile.aozao.favorities;

import com.fenvitia.mobile.aozao.business.FavoriteBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.FavoriteCancelParams;
import com.fenvitia.mobile.aozao.business.entity.request.FavoriteSaveParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class ArticleFavoriteListener extends FavoriteBusiness.FavoriteListener {

    final ArticleFavoriteFragment owner;

    ArticleFavoriteListener(ArticleFavoriteFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onHandleGetArticleFavoriteList(FavoriteBusiness.ArticleFavoritiesListResult result) {
        // Hides loading before branching, so it is cleared on both success and failure.
        owner.hideLoading();
        // A null result is treated like an unsuccessful one.
        if (result != null && result.isSuccessed()) {
            owner.setData(result.articleFavorities);
        } else {
            ArticleFavoriteFragment.showLoadFailed(owner);
        }
    }

    @Override
    public final void onHandleCancleFavorite(BaseResult<FavoriteCancelParams> result) {
        // A favourite changed elsewhere: the grid loads again.
        if (result.isSuccessed()) {
            owner.pager.onRefresh();
        }
    }

    @Override
    public final void onHandleSaveFavorite(BaseResult<FavoriteSaveParams> result) {
        // Same refresh as a cancel, so the grid also reloads after a new favourite is saved.
        if (result.isSuccessed()) {
            owner.pager.onRefresh();
        }
    }
}
