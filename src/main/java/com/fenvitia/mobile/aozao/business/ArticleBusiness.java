/*
 * Sends article list, detail, footprint and set-destination requests through the shared request
 * path and adjusts results before listeners receive them. setDestination takes the sleep time from
 * RemindBusiness's stored stamp, or else from the profile bedtime, and computes get-up time and
 * sleep duration from now. It hits the network only when no wakeup has been recorded today;
 * otherwise it sends listeners a success result built locally. A successful set-destination
 * response saves the wakeup time, which is what makes later calls on the same day stay local, and
 * footprint lists are sorted by stationNum.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.common.time.TimeOfDay;
import com.lannedor.common.time.CalendarDate;
import com.lannedor.common.util.ArrayUtils;
import com.lannedor.http.HttpClient;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.Footprint;
import com.fenvitia.mobile.aozao.business.entity.request.ArticleDetailParams;
import com.fenvitia.mobile.aozao.business.entity.request.ArticleFootprintParams;
import com.fenvitia.mobile.aozao.business.entity.request.ArticleListParams;
import com.fenvitia.mobile.aozao.business.entity.request.ArticleSetDestinationParams;
import com.fenvitia.mobile.aozao.business.entity.request.BaseParams;
import com.fenvitia.mobile.aozao.business.entity.response.Article;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ArticleBusiness extends Business<ArticleBusiness.ArticleListener> {

    public ArticleBusiness(Context context, HttpClient httpClient, DaoFactory daoFactory) {
        super(context, httpClient, daoFactory);
    }

    /**
     * page and limit are passed to the request as given.
     */
    public void getArticleList(Object tag, int page, int limit) {
        ArticleListParams params = new ArticleListParams();
        params.limit = limit;
        params.page = page;
        request(tag, params);
    }

    public void getArticleDetail(Object tag, int articleId) {
        ArticleDetailParams params = new ArticleDetailParams();
        params.articleId = articleId;
        request(tag, params);
    }

    public void setDestination(Object tag) {
        ArticleSetDestinationParams params = new ArticleSetDestinationParams();

        // 调用接口时，如果当天已经设置过唤醒目的,则保留原本的值
        long lastSleepTime = obtainBusiness(RemindBusiness.class).getLastSleepTime();
        // Read once so the get-up time and the sleep duration are based on the same instant.
        long now = System.currentTimeMillis();
        // Without a sleep stamp, the user's bedtime before now stands for it.
        Userinfo userinfo = obtainBusiness(UserinfoBusiness.class).getUserinfo();
        TimeOfDay bedtime = userinfo == null ? null : TimeOfDay.parse(userinfo.sleepTime);
        if (lastSleepTime <= 0 && bedtime != null) {
            // Adding one day before the modulo keeps the offset between 0 and 1439 minutes even
            // when minutesUntil is negative, because Java's % keeps the sign of its left operand.
            long minutesAgo = (TimeOfDay.fromMillis(now).minutesUntil(bedtime) + TimeUnit.DAYS.toMinutes(1))
                    % TimeUnit.DAYS.toMinutes(1);
            lastSleepTime = now - TimeUnit.MINUTES.toMillis(minutesAgo);
        }
        params.sleepTime = TimeOfDay.fromMillis(lastSleepTime).toString();
        params.getupTime = TimeOfDay.fromMillis(now).toString();
        // Hours as a float: a gap of 27,000,000 ms gives 7.5.
        params.sleepDuration = (now - lastSleepTime) / (float) TimeUnit.HOURS.toMillis(1);

        long lastWakeupTime = obtainBusiness(RemindBusiness.class).getLastWakeupTime();
        // A request is sent when no wakeup was ever recorded or the last one falls on another
        // calendar date.
        if (lastWakeupTime <= 0
                || (!CalendarDate.fromMillis(lastWakeupTime).isSameDay(CalendarDate.fromMillis(System.currentTimeMillis())))) {
            request(tag, params);
        } else {
            // The same-day path hands listeners a code 200 result that carries the freshly
            // computed params, so it gets the same callback as a real response.
            BaseResult result = new BaseResult();
            result.requestEntity = params;
            result.code = 200;
            notifyListeners("onGetSetDestinationResult", result);
        }
    }

    public void getArticleFootprint(Object tag) {
        request(tag, new ArticleFootprintParams());
    }

    @Override
    protected boolean onPreNotifyResult(Content content, BaseResult result) {
        BaseParams entity = content.requestEntity;
        if (entity instanceof ArticleFootprintParams) {
            // The cast relies on footprint requests always producing an ArticleFootPrintResult.
            ArticleFootPrintResult footprintResult = (ArticleFootPrintResult) result;
            if (footprintResult.isSuccessed()) {
                // Sorting happens only on success, where isSuccessed has already ensured a
                // non-empty list.
                Collections.sort(footprintResult.footprintList, mFootprintComparator);
            }
        } else if (entity instanceof ArticleSetDestinationParams && result.isSuccessed()) {
            // Saving the wakeup here is what sends later same-day setDestination calls down the
            // local path.
            obtainBusiness(RemindBusiness.class).saveWakeupTime();
        }
        return super.onPreNotifyResult(content, result);
    }

    /**
     * Orders footprints by ascending stationNum; explicit comparisons avoid the overflow that
     * subtracting could cause.
     */
    private Comparator<Footprint> mFootprintComparator = new Comparator<Footprint>() {
        @Override
        public int compare(Footprint fp1, Footprint fp2) {
            return fp1.stationNum > fp2.stationNum ? 1
                    : (fp1.stationNum < fp2.stationNum ? -1 : 0);
        }
    };

    /**
     * An empty or missing list counts as failure even when the server reports success.
     */
    public static class ArticleListResult extends BaseResult<ArticleListParams> {
        @SerializedName("data")
        public List<Article> articleList;

        @Override
        public boolean isSuccessed() {
            return super.isSuccessed() && !ArrayUtils.isEmpty(articleList);
        }
    }

    /**
     * Success also requires a non-null article.
     */
    public static class ArticleDetailResult extends BaseResult<ArticleDetailParams> {
        @SerializedName("data")
        public Article article;

        @Override
        public boolean isSuccessed() {
            return super.isSuccessed() && article != null;
        }
    }

    public static class ArticleFootPrintResult extends BaseResult<ArticleFootprintParams> {
        @SerializedName("data")
        public List<Footprint> footprintList;

        @Override
        public boolean isSuccessed() {
            return super.isSuccessed() && !ArrayUtils.isEmpty(footprintList);
        }
    }

    /**
     * The empty default bodies let a listener override only the callbacks it needs.
     */
    public static class ArticleListener implements BusinessListener {
        public void onGetArticleList(final ArticleListResult result) {
        }

        public void onGetArticleDetail(final ArticleDetailResult result) {
        }

        public void onGetSetDestinationResult(final BaseResult<ArticleSetDestinationParams> result) {
        }

        public void onGetFootprintList(final ArticleFootPrintResult result) {
        }
    }

}
