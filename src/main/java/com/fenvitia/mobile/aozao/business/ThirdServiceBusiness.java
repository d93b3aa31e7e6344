/*
 * Both hooks do nothing by default. A subclass such as ShareBusiness overrides the one its
 * platform replies through, and the host Activity must forward both calls for replies to arrive.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;
import android.content.Intent;

import com.lannedor.http.HttpClient;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;

/**
 * A business that works through a third-party app, whose replies come back to the host
 * Activity's onActivityResult or onNewIntent.
 */
public abstract class ThirdServiceBusiness<T extends BusinessListener> extends Business<T> {

    protected ThirdServiceBusiness(Context context, HttpClient http, DaoFactory daoFactory) {
        super(context, http, daoFactory);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
