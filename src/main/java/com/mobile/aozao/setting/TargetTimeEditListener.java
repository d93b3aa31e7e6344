/*
 * Edit-result handler for the target-time page; only onHandleEditResult is overridden, so the
 * other user info callbacks keep the base class behaviour.
 */
package com.mobile.aozao.setting;

import com.fenvitia.mobile.aozao.business.UserinfoBusiness;
import com.fenvitia.mobile.aozao.business.entity.request.UserinfoEditParams;
import com.fenvitia.mobile.aozao.business.entity.response.BaseResult;

/**
 * <p>修改时间的结果处理，如果成功的话就回去，否则提示错误</p>
 */
final class TargetTimeEditListener extends UserinfoBusiness.UserinfoListener {
    final ChangeTargetTimeActivity activity;

    TargetTimeEditListener(ChangeTargetTimeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onHandleEditResult(BaseResult<UserinfoEditParams> result) {
        if(result.isSuccessed()){
            activity.finish();
        }else{
            // On failure the page is not finished, so the picked times stay on screen for another
            // save.
            activity.showResult(result);
        }
    }
}
