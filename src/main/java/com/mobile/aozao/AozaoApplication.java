/*
 * Sets up process-wide state at launch and routes alarm wake-ups to a screen. onInitialize applies
 * the saved language and the log tag. onInit initializes the Hpdao data helper, then the three
 * login and share SDKs from string resources, then starts alarm registration on a new worker
 * thread so it stays off the main thread. showAlarm either shows AlarmWakeDialog on an existing
 * activity or launches MainActivity with action 1, which MainActivity turns into the same dialog.
 */
package com.mobile.aozao;

import android.content.Intent;

import com.lannedor.app.base.ActivityStack;
import com.lannedor.app.base.BaseActivity;
import com.lannedor.app.base.BaseApplication;
import com.lannedor.app.base.GlobalFlags;
import com.lannedor.app.base.util.LanguageUtil;
import com.lannedor.common.util.Logger;
import com.lannedor.open.auth.QqSdk;
import com.lannedor.open.oauth.OAuthManager;
import com.lannedor.open.wechat.WechatSdk;
import com.mobile.aozao.ui.AlarmWakeDialog;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.AlarmBusiness;
import com.fenvitia.mobile.aozao.business.Hpdao;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class AozaoApplication extends BaseApplication {
    AlarmBusiness.AlarmListener alarmListener = new AlarmListenerImpl(this);

    /**
     * Shows the alarm dialog on the first live activity, or opens MainActivity to show it.
     */
    static void showAlarm(AozaoApplication application) {
        // Entries are weak references, so an activity that has already been collected yields null
        // and the loop moves on; running out of entries leaves activity null.
        Iterator<WeakReference<BaseActivity>> iterator = ActivityStack.getInstance(application.getApplicationContext()).activities
                .iterator();
        BaseActivity activity;
        do {
            if (!iterator.hasNext()) {
                activity = null;
                break;
            }
            activity = iterator.next().get();
        } while (activity == null);
        if (activity != null) {
            AlarmWakeDialog.show(activity);
        } else {
            // No live activity can host the dialog. Starting from the application context needs
            // FLAG_ACTIVITY_NEW_TASK, and action 1 is the value MainActivity.initView checks
            // before showing the dialog.
            Intent intent = new Intent(application.getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("action", 1);
            application.startActivity(intent);
        }
    }

    @Override
    protected final void onInitialize() {
        GlobalFlags.enabled = false;
        LanguageUtil.applyLanguage(this);
        Logger.setTag("aozao_");
    }

    @Override
    protected final void onInit() {
        super.onInit();
        Hpdao.getInstance().init(getApplicationContext());

        // 第三方登录与分享; the app ids are resources
        WechatSdk.InitConfig wechat = new WechatSdk.InitConfig();
        wechat.appId = getString(R.string.wechat_app_id);
        wechat.appSecret = getString(R.string.wechat_app_secret);
        WechatSdk.init(this, wechat);
        QqSdk.AuthConfig qq = new QqSdk.AuthConfig();
        qq.appId = getString(R.string.qq_app_id);
        QqSdk.init(this, qq);
        OAuthManager.OAuthConfig weibo = new OAuthManager.OAuthConfig();
        weibo.appKey = getString(R.string.weibo_app_key);
        weibo.scope = getString(R.string.weibo_scope);
        OAuthManager.init(this, weibo);
        new Thread(new AlarmRegisterTask(this)).start();
    }

}
