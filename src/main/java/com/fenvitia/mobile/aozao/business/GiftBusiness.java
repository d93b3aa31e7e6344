/*
 * Requests a gift with GiftGetParams, which carries no fields set here. The outcome comes back to
 * GiftListener, whose default callback does nothing.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.http.HttpClient;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.GiftGetParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

public class GiftBusiness extends Business<GiftBusiness.GiftListener> {

    protected GiftBusiness(Context context, HttpClient http, DaoFactory daos) {
        super(context, http, daos);
    }

    public void getGift(Object cancelGroup) {
        // Nothing is set on the params, so the request carries only what GiftGetParams supplies by
        // default.
        GiftGetParams params = new GiftGetParams();
        request(cancelGroup, params);
    }

    public static class GiftListener implements BusinessListener {

        public void onGetGiftResult(BaseResult<GiftGetParams> result) {
        }
    }
}
