/*
 * Confirm handler for the language dialog: it saves the chosen language, then starts MainActivity
 * again so its screens pick up the change.
 */
package com.mobile.aozao.setting;

import android.content.Intent;
import android.view.View;

import com.lannedor.app.base.util.LanguageUtil;
import com.mobile.aozao.MainActivity;

final class LanguageConfirmClickListener implements View.OnClickListener {
    final SettingOthersActivity activity;
    final String language;

    LanguageConfirmClickListener(SettingOthersActivity activity, String language){
        this.activity = activity;
        this.language = language;
    }

    @Override
    public final void onClick(View v) {
        // 切换语言
        LanguageUtil.setLanguage(activity, language);
        // MainActivity需要重启
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP closes the activities above a MainActivity already in the task, this settings
        // page among them, so the user lands back on MainActivity instead of on a new copy stacked
        // on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
