/*
 * Base fragment that inflates the layout from getLayoutId in onCreateView. Once the view exists,
 * it creates a result dispatcher and calls initView. Most lifecycle callbacks only log the class
 * name and hash code at verbose level, which tells instances apart. The helpers for finding views,
 * showing toasts and starting pages check isActive first, so they do nothing once the fragment is
 * detached.
 */
package com.lannedor.app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannedor.app.base.util.ToastUtil;
import com.lannedor.common.permission.PermissionUtils;
import com.lannedor.common.util.Logger;

public abstract class BaseFragment extends Fragment {
    public String tag = getClass().getSimpleName();
    public String name;

    @LayoutRes
    @Nullable
    protected abstract int  getLayoutId();

    protected abstract void initView();

    /**
     * True only while attached to a host activity; callers use it to avoid touching a null
     * activity.
     */
    public final boolean isActive() {
        return getActivity() != null && isAdded();
    }

    /**
     * Returns null instead of throwing when the fragment is detached or its view is not yet
     * created.
     */
    public final View findView(@IdRes int id) {
        if (isActive() && getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        Logger.verbose(tag, getClass().getSimpleName(), " hashcode=", hashCode(), "layoutId=" + layoutId);
        // A layout id of 0 or less skips inflation and falls back to the default Fragment
        // behaviour, which creates no view.
        if (layoutId > 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new dispatcher is made for each view, so when the view is recreated any earlier
        // listeners are dropped.
        resultDispatcher = new ActivityResultListener.ActivityResultDispatcher();
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logs show and hide changes, which come from hide and show transactions rather than
        // through onPause or onResume.
        Logger.debug(tag, getClass().getSimpleName(), " hashcode=", hashCode(), " hidden=", hidden);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.verbose(tag, getClass().getSimpleName(), " hashcode=", hashCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.verbose(tag, getClass().getSimpleName(), " hashcode=", hashCode());
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.verbose(tag, getClass().getSimpleName(), " hashcode=", hashCode());

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.verbose(tag, getClass().getSimpleName(), " hashcode=", hashCode());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.verbose(tag, getClass().getSimpleName(), " hashcode=", hashCode());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.verbose(tag, getClass().getSimpleName(), " hashcode=", hashCode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.verbose(tag, getClass().getSimpleName(), " hashcode=", hashCode());

    }


    //------------------------------回调请求权限----------------------------------------

    private PermissionUtils.PermissionRequest permissionRequest;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequest != null) {
            PermissionUtils.handleResult(permissions, grantResults);

        }
    }


    public final void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)){
            // Toasts only while the fragment is visible and marked visible to the user, so a
            // hidden page or an off-screen pager page stays quiet.
            if (this.isVisible()&&getUserVisibleHint()) {
                ToastUtil.showToast(getActivity(), msg);
            }
        }

    }

    /**
     * Unlike showToastRes in BaseActivity, this lookup is not guarded, so resId must be a valid
     * string resource.
     */
    public final void showToastRes(@StringRes int resId) {
        showToast(this.getString(resId));
    }

    private ActivityResultListener.ActivityResultDispatcher resultDispatcher;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after onViewCreated has created the dispatcher.
        if (resultDispatcher != null) {
            resultDispatcher.dispatch(requestCode, resultCode, data);
        }
    }

    public final void startPage(Class<?> cls, Bundle bundle) {
        // Starts nothing when detached, since the intent needs the host activity as its context.
        if (isActive()) {
            Intent intent = new Intent(getActivity(), cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

}
