/*
 * Process-wide holder for the WeChat API handle, the app credentials, an HTTP client and the event
 * dispatcher that the activities and sessions share. init builds the single instance once and
 * registers the app id with WeChat. Later init calls are ignored, even with a different config.
 * Until init has run, getInstance logs an error and returns null.
 */
package com.lannedor.open.wechat;

import android.content.Context;

import com.lannedor.common.util.Dispatcher;
import com.lannedor.common.util.Logger;
import com.lannedor.http.HttpClient;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatSdk {

    public static final class InitConfig {
        public String appId;
        public String appSecret;
    }

    private final static String TAG = WechatSdk.class.getSimpleName();

    private static WechatSdk instance;

    /**
     * Synchronized so that two concurrent first calls cannot build two instances.
     */
    public static synchronized void init(Context context, InitConfig initConfig) {
        if (instance == null) {
            instance = new WechatSdk(context, initConfig);
        }
    }

    public static WechatSdk getInstance() {
        if (instance == null) {
            synchronized (WechatSdk.class) {
                if (instance == null) {
                    Logger.e(TAG, "no instance");
                }
            }
        }
        return instance;
    }

    public final Dispatcher dispatcher;
    public final IWXAPI api;
    public final HttpClient http;
    public final String appId;
    public final String appSecret;

    private final Context context;

    private WechatSdk(Context context, InitConfig initConfig) {
        // The application context is kept so that this long-lived singleton does not hold on to a
        // screen.
        this.context = context.getApplicationContext();
        appId = initConfig.appId;
        appSecret = initConfig.appSecret;
        api = WXAPIFactory.createWXAPI(this.context, appId);
        api.registerApp(appId);
        dispatcher = Dispatcher.getInstance();
        http = new HttpClient(this.context);
    }

}
