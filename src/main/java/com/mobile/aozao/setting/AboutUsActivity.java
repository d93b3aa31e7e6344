/*
 * Shows the app version and contact details, and copies the WeChat or Weibo id to the system
 * clipboard on tap. initView fills the version line from the app's version name and keeps
 * references to the text views and the clipboard service. It also registers this activity as the
 * click listener of the two copy buttons. onClick picks the id by the clicked view, copies its
 * trimmed text under a label and shows a toast naming the kind of id copied.
 */
package com.mobile.aozao.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannedor.common.util.ProcessUtils;
import com.lannedor.imageloader.ImageView;
import com.mobile.aozao.AppActivity;
import com.fenvitia.mobile.aozao.R;

public class AboutUsActivity extends AppActivity implements View.OnClickListener{

    private TextView wechatIdTv;
    private TextView weiboIdTv;
    private ImageView qrCodeIv;
    private TextView contactEmailTv;
    private ClipboardManager clipboardManager;

    @Override
    protected final int getLayoutId() {
        return R.layout.about_us_activity;
    }

    @Override
    protected final void initView(View container) {
        setTitleText(R.string.about_us_tip);

        TextView versionTv = (TextView) findViewById(R.id.version_info_tv);
        versionTv.setText(getString(R.string.format_version_code, ProcessUtils.getVersionName(this)));
        wechatIdTv= (TextView)findViewById(R.id.wechat_id_tv);
        weiboIdTv = (TextView)findViewById(R.id.weibo_id_tv);
        qrCodeIv = (ImageView) findViewById(R.id.wechat_official_account_qr_code_iv);
        contactEmailTv = (TextView)findViewById(R.id.contact_email_tv);

        // Fetched once here so copyText can reuse it on every tap.
        clipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

        findViewById(R.id.wechat_click_copy_tv).setOnClickListener(this);
        findViewById(R.id.weibo_click_copy_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.wechat_click_copy_tv:
                // The label is the localized name of the id kind; the copied text is whatever the
                // id view shows, trimmed of surrounding spaces.
                this.copyText(getString(R.string.wechat_id), wechatIdTv.getText().toString().trim());
                showToast(getString(R.string.alert_id_copy, getString(R.string.wechat_id)));
                break;
            case R.id.weibo_click_copy_tv:
                this.copyText(getString(R.string.weibo_id), weiboIdTv.getText().toString().trim());
                showToast(getString(R.string.alert_id_copy, getString(R.string.weibo_id)));
                break;
        }
    }

    private void copyText(String label,String text){
        // Builds a plain-text clip whose label describes the content; setting it replaces the
        // current primary clip.
        ClipData clipData = ClipData.newPlainText(label, text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
