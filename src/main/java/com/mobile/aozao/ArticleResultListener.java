/*
 * Handles the reply to the main fragment's set-destination request. It always hides the loading
 * indicator first. On success it refreshes the gift-day icons and the user info and moves the main
 * pager to its third page, and on failure it hands the result back to the fragment to display.
 */
package com.mobile.aozao;

import com.fenvitia.mobile.aozao.business.ArticleBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.ArticleSetDestinationParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

final class ArticleResultListener extends ArticleBusiness.ArticleListener {
    final MainFragment fragment;

    ArticleResultListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGetSetDestinationResult(BaseResult<ArticleSetDestinationParams> result) {
        this.fragment.hideLoading();
        if (result.isSuccessed()) {
            Userinfo userinfo = this.fragment.userinfoBusiness.getUserinfo();

            // Marks one more day than the cached giftIntegral count: a count of 2 passes 3, which
            // selects the first three day icons.
            this.fragment.setGiftDaysSelected(userinfo.giftIntegral + 1);
            this.fragment.userinfoBusiness.getUserinfoFromNet(this.fragment);
            MainActivity mainActivity = (MainActivity) this.fragment.getActivity();
            if (mainActivity.viewPager != null) {
                if (mainActivity.viewPager.getAdapter().getCount() >= 3) {
                    mainActivity.viewPager.setCurrentItem(2, true);
                }
            }
        } else {
            this.fragment.showResult(result);
        }
    }
}
