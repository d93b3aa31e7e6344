/*
 * Sends HTTP requests built from BaseParams, tracks every in-flight request id under a
 * caller-chosen cancel group, and turns the HttpClient callbacks into events for registered
 * listeners. A request goes through request(), is cached by addRequestToCache, and comes back
 * through onSuccess or onFailure. Those callbacks act only if removeRequestFromCache still finds
 * the id. The reply is packed into a Content, offered to the two subclass hooks, converted by
 * ResultAutoProcessor into an event name and a result, and posted to listeners on the main thread.
 * performInit must run before results arrive, and performDestroy cancels whatever is still
 * pending.
 */
package com.fenvitia.mobile.aozao.business;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.lannedor.app.base.AppStorage;
import com.lannedor.common.thread.CommonThreadPool;
import com.lannedor.common.util.EventBus;
import com.lannedor.common.util.EventBusImpl;
import com.lannedor.common.util.Logger;
import com.lannedor.common.util.MainThread;
import com.lannedor.http.HttpClient;
import com.lannedor.http.HttpResponse;
import com.lannedor.http.Request;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.fenvitia.mobile.aozao.business.entity.request.BaseParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 业务处理基类
 */
public class Business<T extends BusinessListener> implements Request.Callback {

	/**
	 * Taken from the runtime class, so logs from a subclass carry its own simple name, for example
	 * "CommentBusiness".
	 */
	protected final String TAG = getClass().getSimpleName();

    /**
     * Listeners of type T; events reach them only through the main-thread post in notifyListeners.
     */
    EventBus<T> mListenersPublisher = new EventBusImpl<T>();

    private static final String ACTION_LOGIN = "aozao.intent.action.LOGIN";

	private Context mContext;
	private HttpClient mHttpClient;
    private DaoFactory mDaoFactory;
    private ResultAutoProcessor mResultAutoProcessor;
	private BusinessObtainer mBusinessObtainer;

    /**
     * Lifecycle flag flipped only by compareAndSet, so onInited and onDestroyed each run once per
     * init/destroy cycle even when several threads call in.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);

    /**
     * Sentinel key for requests sent with a null cancel group, so they can still be filed in
     * mRequestingIds.
     */
    private static final Object NO_GROUP = new Object();

    /**
     * Group to ids. Together with mRequestingIdGroupMap below (id to group), both maps are read
     * and changed only while holding the lock on mRequestingIds.
     */
    private Map<Object, Set<Long>> mRequestingIds = new HashMap<Object, Set<Long>>();
    private Map<Long, Object> mRequestingIdGroupMap = new HashMap<Long, Object>();

    protected Business(Context context, HttpClient http, DaoFactory daos) {
        mContext = context;
        mHttpClient = http;
        mDaoFactory = daos;
	}

    final void setBusinessObtainer(BusinessObtainer obtainer) {
        mBusinessObtainer = obtainer;
    }

	/* package */void performInit() {
        if (mInited.compareAndSet(false, true)) {
            // Created anew on every init. handleRequestCallback depends on it, so init has to
            // happen before any request of this business completes.
            mResultAutoProcessor = new ResultAutoProcessor(this);
            onInited();
        }
	}

	void performDestroy() {
        // Reverts the flag, so a later performInit can initialise the object again.
        if (mInited.compareAndSet(true, false)) {
            onDestroyed();
        }
	}

    public boolean inited() {
        return mInited.get();
    }

	public void registerListener(T listener) {
        mListenersPublisher.register(listener);
	}

	public void unregisterListener(T listener) {
        mListenersPublisher.unregister(listener);
    }

	protected void notifyListeners(String eventName) {
		notifyListeners(eventName, null);
	}

	protected void notifyListeners(final String eventName,
            final Object eventParam) {
		Logger.debug(TAG, "notifyListeners:" + eventName);
        // Posting through the main-thread handler makes listeners run on the UI thread, after this
        // method has already returned, whatever thread the event came from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListenersPublisher.post(eventName, eventParam);
            }
        });
	}

	protected void runOnThread(Runnable r) {
        CommonThreadPool.execute(r);
    }

	protected void runOnUiThread(Runnable r) {
        MainThread.getHandler().post(r);
	}

    protected void onInited() {

	}

	protected void onDestroyed() {
        // Uses keepInCache = true, so the ids stay cached until a callback for each of them
        // removes it.
        cancelAllRequests();
	}

    protected Context getContext() {
		return mContext;
	}

    protected HttpClient getHttpClient() {
		return mHttpClient;
	}

    protected DaoFactory getDaoFactory() {
        return mDaoFactory;
    }

    protected SharedPreferences getGlobalSp() {
        return Hpdao.getInstance().getGlobalSp();
    }

    protected SharedPreferences.Editor getGlobalEditor() {
        return Hpdao.getInstance().getGlobalEditor();
    }

    protected SharedPreferences getUserSp(String userid) {
        return Hpdao.getInstance().getUserSp(userid);
    }

    protected SharedPreferences.Editor getUserEditor(String userid) {
        return Hpdao.getInstance().getUserEditor(userid);
    }

    protected AppStorage getFileManager() {
        return AppStorage.getInstance(mContext);
    }

    /**
     * The params become the request tag, and onSuccess/onFailure cast the tag back to BaseParams.
     * The returned id is the handle for cancelRequest.
     */
    public long request(Object cancelGroup, BaseParams params) {
        Request.Builder builder = getHttpClient().newTaggedRequest(params);
        builder.listener = this;
        builder.tag = params;
        // The token header is added only when the params ask for it and a non-empty token is
        // stored; otherwise the request goes out without it.
        if (params.carryToken() && !TextUtils.isEmpty(getToken())) {
            builder.addHeader("remember_token", getToken());
        }
        // A positive requestId from the params replaces the id the builder chose; 0 or a negative
        // value keeps the builder's id.
        if (params.requestId > 0) {
            builder.id = params.requestId;
        }

        return request(cancelGroup, builder.build());
	}

    protected long request(Object cancelGroup, Request req) {
        // Cached before execute, so a callback that fires at once still finds the id; otherwise
        // removeRequestFromCache would return false and the result would be dropped.
        addRequestToCache(cancelGroup, req);
        getHttpClient().execute(req);

        return req.getId();
	}

    public void cancelRequest(long requestId) {
        cancelRequest(requestId, true);
	}

    /**
     * @param keepInCache 是否要保留在cancel group缓存中
     */
    public void cancelRequest(long requestId, boolean keepInCache) {
        // With keepInCache true the id stays cached, so a later callback for it is still matched
        // and cleared, and a group cancel still finds it.
        if (!keepInCache) {
            removeRequestFromCache(requestId);
        }
        getHttpClient().cancel(requestId);
	}

	public void cancelRequests(Object cancelGroup) {
        cancelRequests(cancelGroup, true);
    }

    public void cancelRequests(Object cancelGroup, boolean keepInCache) {
        // Ids are copied under the lock and cancelled outside it, because cancelRequest(id, false)
        // edits these same maps while the loop runs.
        Set<Long> ids = new HashSet<Long>();
        synchronized (mRequestingIds) {
            // A null group matches nothing here, because addRequestToCache files ungrouped
            // requests under NO_GROUP; cancelAllRequests reaches them.
            Set<Long> reqIds = mRequestingIds.get(cancelGroup);
            if (reqIds != null) {
                ids.addAll(reqIds);
            }
		}
        for (Long id : ids) {
            cancelRequest(id, keepInCache);
        }
	}

	public void cancelAllRequests() {
        cancelAllRequests(true);
	}

    public void cancelAllRequests(boolean keepInCache) {
        Set<Long> ids = new HashSet<Long>();
        synchronized (mRequestingIds) {
            // The id-to-group keys list every cached id, grouped or not.
            Set<Long> reqIds = mRequestingIdGroupMap.keySet();
            if (reqIds != null) {
                ids.addAll(reqIds);
            }
        }

        for (Long id : ids) {
            cancelRequest(id, keepInCache);
        }
    }

    private void addRequestToCache(Object cancelGroup, Request req) {
        synchronized (mRequestingIds) {
            if (cancelGroup == null) {
                cancelGroup = NO_GROUP;
            }
            Set<Long> reqIds = mRequestingIds.get(cancelGroup);
            if (reqIds == null) {
                reqIds = new HashSet<Long>();
                mRequestingIds.put(cancelGroup, reqIds);
            }
            // The set ignores a duplicate id, so sending the same id twice in one group leaves a
            // single entry.
            reqIds.add(req.getId());
            mRequestingIdGroupMap.put(req.getId(), cancelGroup);
        }
    }

    private boolean removeRequestFromCache(long reqId) {
        synchronized (mRequestingIds) {
            // Returns true only the first time for a cached id; this is the gate that lets each
            // request report at most once.
            Object cancelGroup = mRequestingIdGroupMap.remove(reqId);
            if (cancelGroup == null) {
                return false;
            }
            Set<Long> reqIds = mRequestingIds.get(cancelGroup);
            if (reqIds == null || !reqIds.contains(reqId)) {
                return false;
            }
            reqIds.remove(reqId);
            // Empty groups are removed, so mRequestingIds keeps only groups with pending ids.
            if (reqIds.isEmpty()) {
                mRequestingIds.remove(cancelGroup);
            }

            return true;
        }
	}

    /**
     * Everything a completed request hands to the hooks and ResultAutoProcessor. code holds the
     * HTTP code, the server status, or -1 when the body could not be handled.
     */
    protected static class Content {
        long requestId;
        int code;
        String message;
        BaseParams requestEntity;
        String responseString;
	}

	@Override
    public void onFailure(Request req, int code, String msg) {
        // Delivery only happens while the id is cached, so each request reports at most once. A
        // cancelled request (-3) is dropped: its caller no longer waits for it.
        if (removeRequestFromCache(req.getId()) && code != -3) {
            // On failure the code and message come straight from HttpClient, and responseString
            // stays null.
            Content c = new Content();
            c.requestId = req.getId();
            c.code = code;
            c.message = msg;
            c.requestEntity = (BaseParams) req.getTag();
            handleRequestCallback(c);
        }
	}

	@Override
    public void onSuccess(Request req, HttpResponse response) {
        if (removeRequestFromCache(req.getId())) {
            Content c = new Content();
            c.requestId = req.getId();
            // Starts as 200 and is replaced below by the body's "status" field.
            c.code = HttpURLConnection.HTTP_OK;
            c.message = null;
            c.requestEntity = (BaseParams) req.getTag();
            c.responseString = response.readString();
            try {
                JSONObject json = new JSONObject(c.responseString);
                // The server status replaces the HTTP code. For example, body
                // {"status":403,"message":"x"} gives code 403 and message "x", clears the account
                // and opens login with extra "kick_off".
                c.code = json.getInt("status");
                c.message = json.optString("message");
                // 身份验证出错
                switch (c.code) {
                    case 401:
                    // token失效 重新登录
                        Bundle bundle = new Bundle();
                        bundle.putString("extra:from", "token_expired");
                        startAppActivity(ACTION_LOGIN, bundle);
                        break;
                    case 403:
                    // 在其他设备登录 被服务器挤掉
                        Hpdao.getInstance().clearAccountInfo();
                        bundle = new Bundle();
                        bundle.putString("extra:from", "kick_off");
                        startAppActivity(ACTION_LOGIN, bundle);
                        break;
                }
            } catch (Exception e) {
                // Any exception here gives code -1: a body that is not JSON, a missing "status",
                // or a failure while starting the login screen. The message keeps what was already
                // set, so for body "ok" the message stays null.
                c.code = -1;
            }
            if (!TextUtils.isEmpty(c.responseString)) {
                Logger.debug(TAG, "onSuccess:id = " + req.getId() + ", url = "
						+ req.getUrl() + ", rsp = " + c.responseString);
            }

            // Runs for parsed and unparsed bodies alike, so 401 and 403 results still reach the
            // hooks and listeners after the login screen is started.
            handleRequestCallback(c);
        }
    }

	@SuppressWarnings("unchecked")
	private void handleRequestCallback(Content content) {
        // 返回true表示不需要做通知给UI的操作
        if (onPreProcessResult(content)) {
            return;
        }

        // The processor supplies the event name (first) and the parsed result (second) that are
        // posted to listeners.
        Pair<String, ? extends BaseResult> processedResult = mResultAutoProcessor
                .processRequestCallback(content);

        // 返回true则表示这个结果不能直接通知到UI层
        if (!onPreNotifyResult(content, processedResult.second)) {
            notifyListeners(processedResult.first, processedResult.second);
        }
	}

	/**
     * @return 返回true则跳过解析过程，也不再触发onPreNotifyResult；
     *         返回false，则Content会被解析为指定类型，并继续触发onPreNotifyResult。
	 */
	protected boolean onPreProcessResult(Content content) {
        return false;
	}

	/**
	 * Default lets every parsed result reach listeners.
	 */
	protected boolean onPreNotifyResult(Content content, BaseResult result) {
        return false;
            }

    /**
     * Lets subclasses parse inside the hooks the same way the automatic processor does.
     */
    protected <U extends BaseResult> U parseResponseString(Content content,
                                                           Class<U> resultClazz) {
        return ResultAutoProcessor.parseResponseString(content, resultClazz);
        }

    protected final String getToken() {
        return Hpdao.getInstance().getToken();
    }

    protected final String getUserid() {
        return Hpdao.getInstance().getUserid();
    }

    /**
     * mBusinessObtainer is set only through setBusinessObtainer, which BusinessFactory calls right
     * after construction; before that it is null.
     */
    protected <B extends Business> B obtainBusiness(Class<B> clazz) {
        return mBusinessObtainer.obtainBusiness(clazz);
    }

    public static interface BusinessObtainer {
        public <B extends Business> B obtainBusiness(Class<B> clazz);
    }

    protected void startAppActivity(String action, Bundle extras) {
        Intent intent = new Intent();
        // Only the login action maps to a component. For any other action the component stays
        // null, and the check below starts nothing.
        if (ACTION_LOGIN.equals(action)) {
            intent.setClassName(getContext().getPackageName(),
                    "com.mobile.aozao.login.LoginActivity");
        }
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity context,
        // such as the application context BusinessFactory supplies.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtras(extras);
        if (intent.getComponent() != null) {
            getContext().startActivity(intent);
        }
    }

}
