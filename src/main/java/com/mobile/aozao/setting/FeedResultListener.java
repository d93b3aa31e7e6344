/*
 * Receives the outcome of a feedback submission: it hides the loading indicator in every case,
 * then shows a success toast or hands the failed result to the activity to report.
 */
package com.mobile.aozao.setting;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.FeedBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.FeedParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

final class FeedResultListener extends FeedBusiness.FeedListener {
    final FeedActivity activity;

    FeedResultListener(FeedActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onGetFeedResult(BaseResult<FeedParams> result) {
        activity.hideLoading();
        if(result.isSuccessed()){
            activity.showToastRes(R.string.feed_suc);
        }else{
            activity.showResult(result);
        }
    }
}
