/*
 * Sends the user's feedback text as a FeedParams request. The outcome comes back to FeedListener,
 * whose default callback does nothing.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.http.HttpClient;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.FeedParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

public class FeedBusiness extends Business<FeedBusiness.FeedListener> {

    public FeedBusiness(Context context, HttpClient http, DaoFactory daos) {
        super(context, http, daos);
    }

    /**
     * The text is sent as given; null or empty content is not checked here.
     */
    public void feed(Object cancelGroup, String feedContent) {
        FeedParams params = new FeedParams();
        params.content = feedContent;
        request(cancelGroup, params);
    }

    public static class FeedListener implements BusinessListener {

        public void onGetFeedResult(BaseResult<FeedParams> result) {
        }
    }
}
