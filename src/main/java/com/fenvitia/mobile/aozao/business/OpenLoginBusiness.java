/*
 * Connects WeChat, QQ and Weibo sign-in to the server's open login, bind and unbind requests.
 * login and bind take a request id, run the chosen platform's auth flow, and on success copy the
 * returned openid into their params and send them through request. On auth failure they skip the
 * server and notify listeners with a code 402 result that carries the same request id. Each
 * platform's in-flight state is held in mWechatAuth, mQqAuth or mWeiboAuth and cleared when that
 * flow reports. The host activity must forward onActivityResult here so the QQ and Weibo flows can
 * finish, and onPreNotifyResult stores the returned user info before listeners hear of a
 * successful result.
 */
package com.fenvitia.mobile.aozao.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lannedor.common.thread.CommonThreadPool;
import com.lannedor.common.util.Logger;
import com.lannedor.http.HttpClient;
import com.lannedor.open.auth.core.AuthListener;
import com.lannedor.open.auth.core.AuthTask;
import com.lannedor.open.auth.core.LoginResult;
import com.lannedor.open.auth.core.LoginTask;
import com.lannedor.open.oauth.core.OAuthListener;
import com.lannedor.open.oauth.core.OAuthLoginTask;
import com.lannedor.open.oauth.core.OAuthResult;
import com.lannedor.open.oauth.core.OAuthTask;
import com.lannedor.open.wechat.WechatSdk;
import com.lannedor.open.wechat.auth.AccessToken;
import com.lannedor.open.wechat.auth.AuthResponse;
import com.lannedor.open.wechat.auth.AuthSession;
import com.lannedor.open.wechat.core.TokenCallback;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.OpenBindParams;
import com.fenvitia.mobile.aozao.business.entity.request.OpenLoginParams;
import com.fenvitia.mobile.aozao.business.entity.request.OpenUnbindParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;
import com.fenvitia.mobile.aozao.business.entity.response.OpenBindResult;
import com.fenvitia.mobile.aozao.business.entity.response.OpenLoginResult;
import com.fenvitia.mobile.aozao.business.entity.response.OpenUnbindResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import java.util.UUID;

public class OpenLoginBusiness extends ThirdServiceBusiness<OpenLoginBusiness.OpenLoginListener> {
    /**
     * Set for each WeChat auth and set back to null by the session callback once WeChat replies.
     */
    AuthSession mWechatAuth;
    /**
     * Reused while a QQ auth is running and nulled when it reports, so the next call builds a
     * fresh task.
     */
    AuthTask mQqAuth;
    /**
     * Same lifecycle as mQqAuth, for the Weibo flow.
     */
    OAuthTask mWeiboAuth;

    protected OpenLoginBusiness(Context context, HttpClient http, DaoFactory daoFactory) {
        super(context, http, daoFactory);
    }

    /**
     * Type 0 is WeChat, 1 is QQ and 2 is Weibo. The returned id is the one later seen on the
     * result, whether that result comes from the server or from a failed platform auth.
     */
    public long login(final Activity activity, final int type) {
        // The id is taken before auth starts so that a failure result, which never reaches the
        // server, can still carry the id the caller got back.
        final long requestId = getHttpClient().newRequest().build().getId();
        final OpenLoginParams params = new OpenLoginParams();
        params.requestId = requestId;

        // Runs once, when the platform flow reports; only then is the server request sent with the
        // filled-in params.
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onAuthResult(AuthResult result) {
                if (result.success) {
                    params.openid = result.openid;
                    params.nickname = result.name;
                    params.profileimage = result.avatar;
                    request(activity, params);
                } else {
                    OpenLoginResult rsp = new OpenLoginResult();
                    // Local code for a failed or cancelled platform auth; the message comes from
                    // getFailMessage for the same type.
                    rsp.code = 402;
                    rsp.message = getFailMessage(type);
                    rsp.requestId = requestId;
                    rsp.requestEntity = params;
                    notifyListeners("onOpenLoginResult", rsp);
                }
            }
        };

        switch (type) {
            case 0:
                params.authType = "weixin";
                wechatAuth(callback);
                break;

            case 1:
                params.authType = "qq";
                qqAuth(activity, callback);
                break;

            case 2:
                params.authType = "weibo";
                weiboAuth(activity, callback);
                break;

            default:
                // For an unknown type no auth starts and -1 is returned instead of the id built
                // above.
                return -1;
        }
        return requestId;
    }

    /**
     * Same flow as login, but sends OpenBindParams and reports an auth failure through
     * onOpenBindResult.
     */
    public long bind(final Activity activity, final int type) {
        final long requestId = getHttpClient().newRequest().build().getId();
        final OpenBindParams params = new OpenBindParams();
        params.requestId = requestId;

        AuthCallback callback = new AuthCallback() {
            @Override
            public void onAuthResult(AuthResult result) {
                if (result.success) {
                    params.openid = result.openid;
                    params.nickname = result.name;
                    params.profileimage = result.avatar;
                    request(activity, params);
                } else {
                    OpenBindResult rsp = new OpenBindResult();
                    rsp.code = 402;
                    rsp.message = getFailMessage(type);
                    rsp.requestId = requestId;
                    rsp.requestEntity = params;
                    notifyListeners("onOpenBindResult", rsp);
                }
            }
        };

        switch (type) {
            case 0:
                params.authType = "weixin";
                wechatAuth(callback);
                break;

            case 1:
                params.authType = "qq";
                qqAuth(activity, callback);
                break;

            case 2:
                params.authType = "weibo";
                weiboAuth(activity, callback);
                break;

            default:
                return -1;
        }
        return requestId;
    }

    /**
     * Needs no platform auth; only authType tells the server which account to drop. For a type
     * outside 0 to 2 authType stays unset and the request is still sent.
     */
    public long unbind(final Object tag, final int type) {
        OpenUnbindParams params = new OpenUnbindParams();
        switch (type) {
            case 0:
                params.authType = "weixin";
                break;

            case 1:
                params.authType = "qq";
                break;

            case 2:
                params.authType = "weibo";
                break;

            default:
                break;
        }
        return request(tag, params);
    }

    /**
     * The session is registered with the SDK dispatcher so WeChat's reply reaches
     * session.callback, which clears mWechatAuth before handing an AuthResult to the caller's
     * callback.
     */
    private void wechatAuth(final AuthCallback callback) {
        mWechatAuth = new AuthSession();
        final AuthSession session = mWechatAuth;
        // The pending flag is tested on the session created just above.
        if (!session.pending.compareAndSet(false, true)) {
            Logger.error(AuthSession.TAG, "Authing!!!");
            return;
        }

        // 监听消息
        WechatSdk.getInstance().dispatcher.register(session);

        // 订阅回调
        session.callback = new TokenCallback() {
            @Override
            public void onAuthResult(AccessToken response) {
                if (response.errCode != 0) {
                    // Cleared before the callback runs, so a login started from inside the
                    // callback builds a new session.
                    mWechatAuth = null;
                    callback.onAuthResult(new AuthResult(false));
                } else {
                    mWechatAuth = null;
                    AuthResult result = new AuthResult(true);
                    result.openid = response.openId;
                    callback.onAuthResult(result);
                }
            }
        };

        // 准备参数
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; the random state is kept on the session to be matched
        // against the reply.
        req.scope = "snsapi_userinfo";
        req.state = UUID.randomUUID().toString();
        session.state = req.state;

        // 发起授权
        if (!session.api.sendReq(req)) {
            // When the request cannot be handed to WeChat, the session handles it as a failed
            // reply: it unregisters and delivers errCode 1.
            Logger.error(AuthSession.TAG, "auth sendReq fail");

            // errCode 1 is any nonzero code, so the TokenCallback above takes its failure branch.
            AuthResponse response = new AuthResponse();
            response.errCode = 1;
            session.onGetAuthCodeResult(response);
        }
    }

    /**
     * QQ auth runs on the thread pool. The listener is also kept on the task because
     * onActivityResult passes the QQ activity result to it. While one is in flight, a new call
     * starts nothing.
     */
    private void qqAuth(final Activity activity, final AuthCallback callback) {
        if (mQqAuth == null) mQqAuth = new AuthTask();
        AuthTask authTask = mQqAuth;
        if (authTask.running.compareAndSet(false, true)) {
            authTask.listener = authTask.new ResultListener(new AuthListener() {
                @Override
                public void onAuthResult(LoginResult response) {
                    if (response.code != 0) {
                        // Nulling the field lets the next qqAuth call create a new AuthTask, since
                        // a task whose running flag is still set starts nothing.
                        mQqAuth = null;
                        callback.onAuthResult(new AuthResult(false));
                    } else {
                        mQqAuth = null;
                        AuthResult result = new AuthResult(true);
                        result.openid = response.openId;
                        callback.onAuthResult(result);
                    }
                }
            });
            // The scope string is passed to the QQ login task, which runs off the calling thread.
            CommonThreadPool.execute(new LoginTask(authTask, activity, "get_simple_userinfo"));
        }
    }

    /**
     * The SsoHandler is kept on the task so that onActivityResult can pass the SSO reply to it.
     * The Weibo uid is used as the openid. While one is in flight, a new call starts nothing.
     */
    private void weiboAuth(final Activity activity, final AuthCallback callback) {
        if (mWeiboAuth == null) mWeiboAuth = new OAuthTask();
        OAuthTask authTask = mWeiboAuth;
        if (authTask.running.compareAndSet(false, true)) {
            authTask.ssoHandler = new SsoHandler(activity);
            CommonThreadPool.execute(new OAuthLoginTask(authTask, new OAuthListener() {
                @Override
                public void onAuthResult(OAuthResult response) {
                    if (response.code != 0) {
                        // Same reset as in qqAuth, so a later Weibo login starts a fresh
                        // OAuthTask.
                        mWeiboAuth = null;
                        callback.onAuthResult(new AuthResult(false));
                    } else {
                        mWeiboAuth = null;
                        AuthResult result = new AuthResult(true);
                        result.openid = response.uid;
                        callback.onAuthResult(result);
                    }
                }
            }));
        }
    }

    /**
     * Each activity result goes to whichever QQ or Weibo flow is still held; once a flow has
     * reported, its field is null and nothing is forwarded to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mQqAuth != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mQqAuth.listener);
        }
        if (mWeiboAuth != null) {
            if (mWeiboAuth.ssoHandler != null) {
                mWeiboAuth.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected boolean onPreNotifyResult(Business.Content content, BaseResult result) {
        // A successful login stores user info only when the server does not ask for a mobile
        // number to be bound, but the login type is saved either way.
        if (result instanceof OpenLoginResult && result.isSuccessed()) {
            OpenLoginParams params = (OpenLoginParams) content.requestEntity;
            OpenLoginResult res = (OpenLoginResult) result;
            if (!res.userinfo.isNeedBindMobile()) {
                UserinfoBusiness business = obtainBusiness(UserinfoBusiness.class);
                business.setUserinfo(res.userinfo);
            }
            // Saved after setUserinfo, so the type goes to the user who just signed in.
            if (TextUtils.equals(params.authType, "weixin")) {
                // Saved codes are 2 for WeChat, 3 for QQ and 4 for Weibo, chosen from the authType
                // the request was sent with.
                Hpdao.getInstance().saveLoginType(2);
            } else if (TextUtils.equals(params.authType, "qq")) {
                Hpdao.getInstance().saveLoginType(3);
            } else if (TextUtils.equals(params.authType, "weibo")) {
                Hpdao.getInstance().saveLoginType(4);
            }
        } else if (result instanceof OpenBindResult && result.isSuccessed()) {
            OpenBindResult res = (OpenBindResult) result;
            UserinfoBusiness business = obtainBusiness(UserinfoBusiness.class);
            business.setUserinfo(res.userinfo);
        } else if (result instanceof OpenUnbindResult && result.isSuccessed()) {
            OpenUnbindResult res = (OpenUnbindResult) result;
            UserinfoBusiness business = obtainBusiness(UserinfoBusiness.class);
            business.setUserinfo(res.userinfo);
        }
        // The return value is left to the parent class.
        return super.onPreNotifyResult(content, result);
    }

    /**
     * Returns null for any type other than 0, 1 or 2.
     */
    final String getFailMessage(final int type) {
        String msg = null;
        switch (type) {
            case 1:
                msg = getContext().getString(R.string.qq_login_fail);
                break;

            case 0:
                msg = getContext().getString(R.string.wechat_login_fail);
                break;

            case 2:
                msg = getContext().getString(R.string.weibo_login_fail);
                break;

            default:
                break;
        }
        return msg;
    }

    /**
     * ResultAutoProcessor routes server results to these methods by their single result parameter
     * type, and the failure paths in login and bind call the first two by name, so renaming them
     * or changing their parameter types breaks delivery.
     */
    public static class OpenLoginListener implements BusinessListener {
        public void onOpenLoginResult(OpenLoginResult result) {
        }

        public void onOpenBindResult(OpenBindResult result) {
        }

        public void onOpenUnBindResult(OpenUnbindResult result) {
        }
    }

    /**
     * The common outcome each platform flow is reduced to before login or bind go on.
     */
    static interface AuthCallback {
        public void onAuthResult(AuthResult result);
    }

    /**
     * success decides which branch the login and bind callbacks take; on success openid is filled
     * from the platform's reply.
     */
    static class AuthResult {
        public boolean success;
        public String openid;
        public String name;
        public String avatar;

        AuthResult(boolean success) {
            this.success = success;
        }
    }

}
