/*
 * Turns a user-info result into the medal list for MyMedalActivity: it ends the loading state,
 * writes the count into the header text and hands one generated medal per owned medal to the
 * pager, or reports a failed load.
 */
package com.mobile.aozao.user;

import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.UserinfoBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.Medal;

import java.util.ArrayList;
import java.util.List;

final class MedalUserinfoListener extends UserinfoBusiness.UserinfoListener {

    final MyMedalActivity activity;

    MedalUserinfoListener(MyMedalActivity act) {
        activity = act;
    }

    @Override
    public final void onGetUserinfoResult(UserinfoBusiness.UserinfoResult result) {
        activity.hideLoading();

        // A successful result with a medal count of zero also takes the failure branch, so the
        // page shows the failed state rather than an empty list.
        if (result.isSuccessed() && result.info.medalNum > 0) {
            activity.medalCountTv.setText(activity.getString(R.string.medal_count_format, result.info.medalNum));
            String medalName = activity.getString(R.string.medal_early_bird);
            List<Medal> medals = new ArrayList<>();

            // One lit medal is built locally for each medal the user owns.
            for (int i = 0; i < result.info.medalNum; i++) {
                Medal medal = new Medal();
                medal.name = medalName;
                // For medalNum 3 this yields ids "0", "1" and "2", all sharing one name.
                medal.id = String.valueOf(i);
                medal.isLight = 1;
                medals.add(medal);
            }
            activity.showMedals(medals);
        } else {
            activity.showLoadFailed();
        }
    }
}
