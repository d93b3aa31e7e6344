/*
 * Shares an article to WeChat chat or moments, QQ or Weibo, and turns each platform's reply into
 * one ShareResult sent through notifyListeners. WeChat replies return through a ShareSession
 * registered with the SDK dispatcher. QQ replies come through onActivityResult into
 * mQqShare.callback, and Weibo replies through onNewIntent into mWeiboShare.shareHandler, so the
 * host Activity must forward both calls. On every path a platform code of 0 means success and any
 * other code means failure.
 */
package com.fenvitia.mobile.aozao.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.lannedor.http.HttpClient;
import com.lannedor.open.auth.QqSdk;
import com.lannedor.open.auth.share.ShareManager;
import com.lannedor.open.oauth.share.SharingListener;
import com.lannedor.open.oauth.share.SharingManager;
import com.lannedor.open.oauth.share.SharingResult;
import com.lannedor.open.wechat.WechatSdk;
import com.lannedor.open.wechat.share.ShareCallback;
import com.lannedor.open.wechat.share.ShareSession;
import com.fenvitia.mobile.aozao.business.dao.DaoFactory;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.util.UUID;

/**
 * 分享文章: target 0 WeChat chat, 1 QQ, 2 Weibo, 3 WeChat moments. Each platform's reply ends in
 * onShareResult.
 */
public class ShareBusiness extends ThirdServiceBusiness<ShareBusiness.ShareListener> {

    /**
     * Side in pixels of the square WeChat thumbnail; the bitmap is scaled to exactly 120 by 120
     * whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 120;

    private final ShareManager mQqShare = new ShareManager();
    private final SharingManager mWeiboShare = new SharingManager();

    protected ShareBusiness(Context context, HttpClient http, DaoFactory daoFactory) {
        super(context, http, daoFactory);
        // The QQ and Weibo listeners are set once here and shared by every later share, so any
        // reply on those paths reaches notifyShareResult.
        mQqShare.listener = new com.lannedor.open.auth.share.ShareListener() {
            @Override
            public void onShareResult(com.lannedor.open.auth.share.ShareResult result) {
                notifyShareResult(result.code == 0);
            }
        };
        mWeiboShare.callback = new SharingListener() {
            @Override
            public void onShareResult(SharingResult result) {
                notifyShareResult(result.code == 0);
            }
        };
    }

    public void share(Activity activity, int target, ShareInfo info) {
        // An unknown target does nothing and sends no result, so a listener waiting on it gets no
        // callback.
        switch (target) {
            case 0:
                shareToWechat(info, SendMessageToWX.Req.WXSceneSession);
                break;
            case 1:
                shareToQq(activity, info);
                break;
            case 2:
                // A false return means the Weibo share did not start, so failure is reported here
                // instead of waiting for a reply.
                if (!mWeiboShare.share(activity, info.webUrl, info.title, info.description, info.thumb)) {
                    notifyShareResult(false);
                }
                break;
            case 3:
                shareToWechat(info, SendMessageToWX.Req.WXSceneTimeline);
                break;
            default:
                break;
        }
    }

    private void shareToWechat(ShareInfo info, int scene) {
        ShareSession session = new ShareSession();
        session.pending.set(true);
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(info.webUrl));
        message.title = info.title;
        message.description = info.description;
        if (info.thumb != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(info.thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The request and the session carry the same random transaction string.
        req.transaction = UUID.randomUUID().toString();
        req.message = message;
        req.scene = scene;
        session.state = req.transaction;
        session.callback = new ShareCallback() {
            @Override
            public void onShareResult(com.lannedor.open.wechat.share.ShareResult shareResult) {
                notifyShareResult(shareResult.errCode == 0);
            }
        };
        // The session is registered before sendReq so it is already in place when the reply comes
        // back.
        WechatSdk.getInstance().dispatcher.register(session);
        // When sendReq returns false, a result with errCode 1 is handed to the session as if it
        // were a reply; the callback above maps that non-zero code to failure.
        if (!session.api.sendReq(req)) {
            com.lannedor.open.wechat.share.ShareResult failure = new com.lannedor.open.wechat.share.ShareResult();
            failure.errCode = 1;
            session.onShareResult(failure);
        }
    }

    private void shareToQq(Activity activity, ShareInfo info) {
        // Only one QQ share runs at a time; while running is already true the call returns without
        // sending any result.
        if (!mQqShare.running.compareAndSet(false, true)) {
            return;
        }
        // A fresh callback is made for each share, and onActivityResult routes the reply to
        // whichever callback is current.
        mQqShare.callback = mQqShare.new ShareCallback();
        Bundle params = new Bundle();
        // The bundle uses the QQ SDK's parameter keys, and the image goes by URL (thumUrl) rather
        // than as the bitmap that WeChat and Weibo take.
        params.putInt("req_type", 1);
        params.putString("title", info.title);
        params.putString("summary", info.description);
        params.putString("targetUrl", info.webUrl);
        params.putString("imageUrl", info.thumUrl);
        QqSdk.getInstance().tencent.shareToQQ(activity, params, mQqShare.callback);
    }

    /**
     * The QQ share reply arrives through the host Activity's onActivityResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Until a QQ share has set a callback, the result is ignored.
        if (mQqShare.callback != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mQqShare.callback);
        }
    }

    /**
     * The Weibo share reply arrives as a new intent of the host Activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        // While shareHandler is null the intent is ignored.
        if (mWeiboShare.shareHandler != null) {
            mWeiboShare.shareHandler.doResultIntent(intent, mWeiboShare);
        }
    }

    private void notifyShareResult(boolean success) {
        ShareResult result = new ShareResult();
        result.success = success;
        // Listeners are addressed by method name, so this string must match
        // ShareListener.onShareResult.
        notifyListeners("onShareResult", result);
    }

    public static class ShareInfo {
        public String title;
        public String description;
        public String webUrl;
        /**
         * Image URL used only by the QQ share; thumb is the bitmap used by WeChat and Weibo.
         */
        public String thumUrl;
        public Bitmap thumb;
    }

    public static class ShareResult {
        public boolean success;
    }

    public static class ShareListener implements BusinessListener {
        public void onShareResult(ShareResult result) {
        }
    }
}
