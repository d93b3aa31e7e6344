/*
 * Handles user-info business results for ArticleListFragment. A successful fetch and a successful
 * edit both make the fragment run loadUserInfo again. Failed results of either kind are dropped
 * without any feedback.
 */
package com.mobile.aozao.article;

import com.fenvitia.mobile.aozao.business.UserinfoBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.UserinfoEditParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class UserinfoResultListener extends UserinfoBusiness.UserinfoListener {
    final ArticleListFragment fragment;

    UserinfoResultListener(ArticleListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onGetUserinfoResult(UserinfoBusiness.UserinfoResult result) {
        if (result.isSuccessed()) {
            fragment.loadUserInfo();
        }
    }

    @Override
    public final void onHandleEditResult(BaseResult<UserinfoEditParams> result) {
        if (result.isSuccessed()) {
            fragment.loadUserInfo();
        }
    }
}
