/*
 * Builds one instance of each registered Business class through reflection, all sharing one
 * HttpClient and one DaoFactory, and initialises them eagerly. The factory is a lazily created
 * process-wide singleton. close() destroys every initialised business and clears the singleton, so
 * the next get() builds a fresh set. getBusiness re-initialises on demand any business whose init
 * flag is off, and it is also the BusinessObtainer each business uses to reach the others.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;

import com.lannedor.common.util.Logger;
import com.lannedor.http.HttpClient;
import com.lannedor.http.HttpConfig;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 业务对象加载器
 */
public class BusinessFactory implements Business.BusinessObtainer {

    /**
     * volatile, so the double-checked creation in get() publishes a fully constructed factory to
     * other threads.
     */
    private static volatile BusinessFactory sFactory;

    private Context mContext;
    /**
     * A HashSet, so the order in which businesses are created and initialised is not fixed by the
     * order of the add calls.
     */
    private Set<Class<? extends Business>> mBusinessClasses = new HashSet<Class<? extends Business>>();
    /**
     * Insertion-ordered, so init and destroy loops follow creation order.
     */
    private Map<Class<? extends Business>, Business> mBusinesses = new LinkedHashMap<Class<? extends Business>, Business>();

    /**
     * 创建出所有的manager
     */
    private BusinessFactory(Context context) {
        // The application context is kept, so the singleton holds no Activity.
        mContext = context.getApplicationContext();
        loadAllBusinessClasses();
        createBusinesses();
    }

    public static BusinessFactory get(Context context) {
        if (sFactory == null) {
            synchronized (BusinessFactory.class) {
                if (sFactory == null) {
                    sFactory = new BusinessFactory(context);
                }
            }
        }

        return sFactory;
    }

    public void close() {
        synchronized (BusinessFactory.class) {
            // Only initialised businesses are destroyed, and each runs its own cancelAllRequests
            // in onDestroyed.
            for (Business business : mBusinesses.values()) {
                if (business.inited()) {
                    business.performDestroy();
                }
            }
            mBusinesses.clear();
            // Clearing the singleton makes the next get() build a new factory. This instance keeps
            // no businesses, so getBusiness on it returns null.
            sFactory = null;
        }
    }

    public <T extends Business> T getBusiness(Class<T> clazz) {
        Business business = null;
        synchronized (BusinessFactory.class) {
            business = mBusinesses.get(clazz);
        }
        // Init happens outside the lock. performInit's compareAndSet still lets only one caller
        // run onInited.
        if (business != null && !business.inited()) {
            // 延迟初始化
            business.performInit();
        }
        @SuppressWarnings("unchecked")
        T t = (T) business;
        return t;
    }

    private void loadAllBusinessClasses() {
        mBusinessClasses.add(VerifyCodeBusiness.class);
        mBusinessClasses.add(RegisterBusiness.class);
        mBusinessClasses.add(LoginSateBusiness.class);
        mBusinessClasses.add(UserinfoBusiness.class);
        mBusinessClasses.add(PwdBusiness.class);
        mBusinessClasses.add(FeedBusiness.class);

        mBusinessClasses.add(MusicBusiness.class);

        mBusinessClasses.add(RemindBusiness.class);
        mBusinessClasses.add(OpenLoginBusiness.class);
        mBusinessClasses.add(FavoriteBusiness.class);
        mBusinessClasses.add(ArticleBusiness.class);
        mBusinessClasses.add(ShareBusiness.class);
        mBusinessClasses.add(CommentBusiness.class);
        mBusinessClasses.add(LikeBusiness.class);
        mBusinessClasses.add(BindMobileBusiness.class);
        mBusinessClasses.add(UpdownLoadBusiness.class);
        mBusinessClasses.add(SleepTimeBusiness.class);
        mBusinessClasses.add(GiftBusiness.class);
        mBusinessClasses.add(AlarmBusiness.class);

    }

    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    private void createBusinesses() {
        DaoFactory daoFactory = DaoFactory.get(mContext);
        HttpConfig httpConfig = new HttpConfig();
        HttpClient httpClient = new HttpClient(mContext, httpConfig);

        // Each class must declare a (Context, HttpClient, DaoFactory) constructor; setAccessible
        // lets protected ones be used.
        for (Class<? extends Business> clazz : mBusinessClasses) {
            try {
                Constructor constructor = clazz.getDeclaredConstructor(
                        Context.class, HttpClient.class, DaoFactory.class);
                constructor.setAccessible(true);
                Business business = (Business) constructor.newInstance(mContext,
                        httpClient, daoFactory);
                business.setBusinessObtainer(this);
                mBusinesses.put(clazz, business);
                BusinessExtension.get().afterCreateBusiness(business);
            } catch (Exception e) {
                Logger.error(this.getClass().getSimpleName(), "createBusinesses "
                        + clazz.getSimpleName(), e);
            }
        }

        // Runs only after every business exists, so an onInited that calls obtainBusiness can
        // reach any other business.
        for (Business business : mBusinesses.values()) {
            if (!business.inited()) {
                business.performInit();
            }
        }
    }

    @Override
    public <B extends Business> B obtainBusiness(Class<B> clazz) {
        return getBusiness(clazz);
    }
}
