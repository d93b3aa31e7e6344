/*
 * Secondary settings page with rows for account management, about and feedback, plus a two-way
 * language switch between "zh-simple" and "en". The saved language decides which option is marked
 * selected. Tapping the other option opens a shared confirmation dialog, and its confirm button
 * applies the language through LanguageConfirmClickListener. The dialog is dismissed when the
 * activity cleans up.
 */
package com.mobile.aozao.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lannedor.app.base.dialog.AlertDialog;
import com.lannedor.app.base.util.LanguageUtil;
import com.mobile.aozao.AppActivity;
import com.mobile.aozao.user.account.AccountManagerActivity;
import com.fenvitia.mobile.aozao.R;

public class SettingOthersActivity extends AppActivity implements View.OnClickListener {

    private TextView chineseLanguageView;
    private TextView englishLanguageView;


    @Override
    protected final int getLayoutId() {
        return R.layout.setting_other_activity;
    }

    @Override
    protected final void initView(View self) {
        setTitleText(R.string.setting_other_tip);

        chineseLanguageView = (TextView)findViewById(R.id.chinese_language_tv);
        englishLanguageView = (TextView) findViewById(R.id.english_language_tv);

        findViewById(R.id.setting_account_mgr_item_rl).setOnClickListener(this);
        findViewById(R.id.setting_about_us_item_rl).setOnClickListener(this);
        findViewById(R.id.setting_help_and_feed_item_rl).setOnClickListener(this);
        chineseLanguageView.setOnClickListener(this);
        englishLanguageView.setOnClickListener(this);

         // The selection is set once here, so the marks reflect the language saved when the page
         // was created; any other saved value leaves both options unselected.
         String language = LanguageUtil.getSavedLanguage(getApplicationContext());
         chineseLanguageView.setSelected(TextUtils.equals("zh-simple", language));
        englishLanguageView.setSelected(TextUtils.equals("en", language));
    }


    @Override
    public void onClick(View v) {
        // Tapping the language that is already saved does nothing; for example, with "en" saved
        // the English view is ignored, while the Chinese view opens the dialog for "zh-simple".
        switch (v.getId()){
            case R.id.setting_account_mgr_item_rl:
                startPage(AccountManagerActivity.class, null);
                break;
            case R.id.chinese_language_tv: {
                // 当前语言不是中文时，弹出dialog确认
                if(!TextUtils.equals("zh-simple", LanguageUtil.getSavedLanguage(getApplicationContext()))){
                    confirmLanguageChange("zh-simple");

                }
            }
                break;
            case R.id.english_language_tv: {
                if(!TextUtils.equals("en", LanguageUtil.getSavedLanguage(getApplicationContext()))){
                    confirmLanguageChange("en");
                }
            }
                break;
            case R.id.setting_about_us_item_rl:
                startPage(AboutUsActivity.class, null);
                break;
            case R.id.setting_help_and_feed_item_rl:
                startPage(FeedActivity.class, null);
                break;

        }

    }

    private void confirmLanguageChange(String language){
        // An empty or null language returns before the dialog is created or shown.
        if(TextUtils.isEmpty(language)){
            return;
        }

        // The dialog is built on the first call and reused on later ones; its confirm button
        // takes the language of this call.
        if(languageDialog == null){
            languageDialog = new AlertDialog(this);
            languageDialog.setMessage(getString(R.string.change_language_tip))
                    .setLeftButton(getString(R.string.cancel), null);
        }
        // The right button is set on every call because the dialog is reused; without this,
        // confirming would apply the language from the first call.
        languageDialog.setRightButton(getString(R.string.confirm), new LanguageConfirmClickListener(this, language));

        languageDialog.show();

    }

    private AlertDialog languageDialog;

    @Override
    protected final void onCleanup(){
        super.onCleanup();
        // The dialog exists only if a language change was requested; dismissing it keeps an open
        // dialog from outliving the activity's window.
        if(languageDialog != null){
            languageDialog.dismiss();
        }
    }

}
