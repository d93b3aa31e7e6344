/*
 * Fragment counterpart of AppActivity. initView registers a BusinessListenerBinder for the
 * fragment, and onDestroyView unregisters it and dismisses the loading dialog, so both last only
 * as long as the view. It also offers the same findBusiness, showResult and loading helpers.
 */
package com.mobile.aozao;

import com.lannedor.app.base.BaseFragment;
import com.mobile.aozao.util.ErrorMessages;
import com.mobile.aozao.ui.LoadingDialog;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.Business;
import com.fenvitia.mobile.aozao.business.BusinessFactory;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

public abstract class AppFragment extends BaseFragment {

    /**
     * 页面控件
     */
    private BusinessListenerBinder pageLoader;

    /**
     * 加载提示对话框
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void initView() {
        pageLoader = new BusinessListenerBinder(getContext(), this);
        pageLoader.registerListeners();
    }

    @Override
    public void onDestroyView() {
        if (pageLoader != null) {
            pageLoader.unregisterListeners();
        }
        hideLoading();
        super.onDestroyView();
    }

    /**
     * 显示消息内容
     */
    public final void showResult(BaseResult result) {
        showToast(ErrorMessages.getErrorMessage(getContext(), result));
    }

    /**
     * 取业务逻辑接口
     */
    public final <B extends Business> B findBusiness(Class<B> services) {
        return BusinessFactory.get(getContext()).getBusiness(services);
    }


    public final void showLoading() {
        String msg = getString(R.string.loading_tip);
        // The dialog is skipped silently when the fragment is not active or is not the page the
        // user sees, such as an off-screen page in a ViewPager.
        if (!isActive()) {
            return;
        }
        if (!getUserVisibleHint()) return;
        if (loadingDialog == null) {
            // The dialog attaches to the host activity and is reused afterward.
            loadingDialog = new LoadingDialog(getActivity());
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
