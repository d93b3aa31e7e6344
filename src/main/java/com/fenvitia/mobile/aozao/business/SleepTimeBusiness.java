/*
 * Asks the server for the user's average sleep times by day and by week, each call returning what
 * request gives for the tag. Replies parse into SleepTimeDayResult or SleepTimeWeekResult, which
 * map the JSON data field to sleepTime.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.http.HttpClient;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.SleepTimeByDayStepParams;
import com.fenvitia.mobile.aozao.business.entity.request.SleepTimeByWeekStepParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;
import com.fenvitia.mobile.aozao.business.entity.response.SleepTime;
import com.google.gson.annotations.SerializedName;

/**
 * 睡眠统计: 按天和按周的平均作息
 */
public class SleepTimeBusiness extends Business<SleepTimeBusiness.SleepTimeListener> {

    protected SleepTimeBusiness(Context context, HttpClient http, DaoFactory daoFactory) {
        super(context, http, daoFactory);
    }

    /**
     * The day and week calls differ only in their parameter class.
     */
    public long getAvgSleepTimeByDayStep(Object tag) {
        return request(tag, new SleepTimeByDayStepParams());
    }

    public long getAvgSleepTimeByWeekStep(Object tag) {
        return request(tag, new SleepTimeByWeekStepParams());
    }

    public static class SleepTimeDayResult extends BaseResult<SleepTimeByDayStepParams> {
        @SerializedName("data")
        public SleepTime sleepTime;

        @Override
        public boolean isSuccessed() {
            // A reply that passes the base check but carries no data still counts as failed. Once
            // isSuccessed is true, a listener can use sleepTime without checking it for null.
            return super.isSuccessed() && sleepTime != null;
        }
    }

    public static class SleepTimeWeekResult extends BaseResult<SleepTimeByWeekStepParams> {
        @SerializedName("data")
        public SleepTime sleepTime;

        @Override
        public boolean isSuccessed() {
            // Same rule as the day result: success also needs the data field.
            return super.isSuccessed() && sleepTime != null;
        }
    }

    public static class SleepTimeListener implements BusinessListener {
        public void onGetSleepTimeByDayResult(SleepTimeDayResult result) {
        }

        public void onGetSleepTimeByWeekResult(SleepTimeWeekResult result) {
        }
    }
}
