/*
 * Base activity for the app's pages. It wraps each page in a shared title bar layout, gives it a
 * default background and a translucent status bar, and ties a BusinessListenerBinder to the
 * activity's life. setContentView registers the binder, and onCleanup unregisters it and dismisses
 * the loading dialog. Subclasses turn the title bar off by overriding usesTitleBar, and use
 * findBusiness, showResult and the loading helpers for work and feedback.
 */
package com.mobile.aozao;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannedor.app.base.BaseActivity;
import com.lannedor.app.base.util.LanguageUtil;
import com.lannedor.app.base.util.StatusBarUtil;
import com.mobile.aozao.util.ErrorMessages;
import com.mobile.aozao.ui.LoadingDialog;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.Business;
import com.fenvitia.mobile.aozao.business.BusinessFactory;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

public abstract class AppActivity extends BaseActivity {
    /**
     * 标题左边的按钮
     */
    public TextView leftTv;

    /**
     * 标题
     */
    private TextView titleTv;

    /**
     * 页面控件
     */
    private BusinessListenerBinder listenerBinder;

    /**
     * 加载提示对话框
     */
    private LoadingDialog loadingDialog;


    /**
     * Reapplies the saved language on every handled intent, after the base class has processed it.
     */
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        LanguageUtil.applyLanguage(this);
    }

    @Override
    public void setContentView(View view) {
        View rootView;
        // leftTv and titleTv are only looked up in this branch; without the title bar they stay
        // null, which is why the title and back-button setters check usesTitleBar first.
        if (usesTitleBar()) {
            rootView = LayoutInflater.from(this).inflate(R.layout.app_activity, null);
            leftTv = (TextView) rootView.findViewById(R.id.left_tv);
            leftTv.setOnClickListener(new BackClickListener(this));
            titleTv = (TextView) rootView.findViewById(R.id.title_tv);
            FrameLayout group = (FrameLayout) rootView.findViewById(R.id.app_group);
            group.addView(view, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            rootView = view;
        }
        //增加默认背景
        if (view.getBackground() == null) {
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_bg1_blur));
        }
        super.setContentView(rootView);
        StatusBarUtil.setTranslucentStatus(this);
        // Listeners are registered only once the content view exists, and they stay registered
        // until onCleanup.
        listenerBinder = new BusinessListenerBinder(this, this);
        listenerBinder.registerListeners();
    }

    @Override
    protected void onCleanup() {
        if (listenerBinder != null) {
            listenerBinder.unregisterListeners();
        }
        hideLoading();
        super.onCleanup();
    }

    /**
     * 设置左边按钮是否可见
     */
    public final void setLeftVisible(boolean visible) {
        // When the title bar is used, setContentView must have run first, since leftTv is assigned
        // there.
        if (usesTitleBar()) leftTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题
     */
    public final void setTitleText(@StringRes int title) {
        setTitleText(getString(title));
    }

    public final void setTitleText(String title) {
        // Empty or null titles are ignored, so the current title stays in place.
        if (!usesTitleBar() || TextUtils.isEmpty(title)) return;
        titleTv.setText(title);
    }

    /**
     * 是否使用titlebar
     */
    protected boolean usesTitleBar() {
        return true;
    }

    /**
     * 显示消息内容
     */
    public final void showResult(BaseResult result) {
        showToast(ErrorMessages.getErrorMessage(this, result));
    }

    /**
     * 取业务逻辑接口
     */
    public final <B extends Business> B findBusiness(Class<B> services) {
        return BusinessFactory.get(this).getBusiness(services);
    }

    public final void showLoading() {
        String msg = getString(R.string.loading_tip);
        // One dialog is created lazily and reused by later calls; its message is set again on
        // every call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg).show();
    }

    /**
     * 隐藏加载中
     */
    public final void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }


}
