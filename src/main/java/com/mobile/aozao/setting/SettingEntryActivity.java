/*
 * Settings landing page that shows the user's avatar and display name and opens a separate
 * settings page for each row that is tapped. Every row shares this activity as its click listener,
 * and onClick chooses the target page by view id. The user header is drawn at the end of initView
 * and again whenever SettingEntryUserinfoListener reports a successful fetch or edit.
 */
package com.mobile.aozao.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannedor.imageloader.ImageView;
import com.mobile.aozao.AppActivity;
import com.mobile.aozao.article.MyFootprintActivity;
import com.mobile.aozao.util.ImageLoaderUtil;
import com.mobile.aozao.favorities.MyFavoritesActivity;
import com.mobile.aozao.music.MusicActivity;
import com.mobile.aozao.user.MyMedalActivity;
import com.mobile.aozao.user.UserinfoEditActivity;
import com.mobile.aozao.user.data.WorkRestTimeActivity;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.UserinfoBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

public class SettingEntryActivity extends AppActivity implements View.OnClickListener{

    private ImageView logoView;
    private TextView nameView;

    @Override
    protected final int getLayoutId() {
        return R.layout.setting_entry_activity;
    }

    @Override
    protected final void initView(View self) {
        setLeftVisible(false);

        // logoView and nameView must be looked up before showUserinfo runs at the end of initView,
        // because it writes into them.
        logoView = (ImageView) findViewById(R.id.user_logo_iv);
        nameView = (TextView) findViewById(R.id.user_name_tv);

        findViewById(R.id.setting_user_info_rl).setOnClickListener(this);
        findViewById(R.id.setting_music_item_rl).setOnClickListener(this);
        findViewById(R.id.setting_alarm_item_rl).setOnClickListener(this);
        findViewById(R.id.setting_my_medal_item_rl).setOnClickListener(this);
        findViewById(R.id.setting_change_target_time_item_rl).setOnClickListener(this);
        findViewById(R.id.setting_data_analysis_item_rl).setOnClickListener(this);
        findViewById(R.id.setting_my_footprint_item_rl).setOnClickListener(this);
        findViewById(R.id.setting_my_favorites_item_rl).setOnClickListener(this);
        findViewById(R.id.setting_other_item_rl).setOnClickListener(this);

        showUserinfo();

    }

    /**
     * When UserinfoBusiness has no user yet, the header is left as it is;
     * SettingEntryUserinfoListener calls this again after a successful fetch or edit.
     */
    final void showUserinfo(){
        Userinfo userinfo = findBusiness(UserinfoBusiness.class).getUserinfo();
        if(userinfo != null) {
            ImageLoaderUtil.display(this, userinfo.avatar, logoView);
            nameView.setText(userinfo.getDisplayName());
        }
    }

    @Override
    public void onClick(View v) {
         // Every row except music passes a null bundle; an id not listed here starts nothing.
         switch (v.getId()){
             case R.id.setting_user_info_rl:
                 startPage(UserinfoEditActivity.class, null);
                 break;
             case R.id.setting_music_item_rl: {
                 // The music page receives an int "action" of 1 in its bundle; MusicActivity
                 // decides what that value means.
                 Bundle bundle = new Bundle();
                 bundle.putInt("action", 1);
                 startPage(MusicActivity.class, bundle);
             }
                 break;
             case R.id.setting_alarm_item_rl:
                 startPage(AlarmSettingActivity.class, null);
                 break;
             case R.id.setting_my_medal_item_rl:
                 startPage(MyMedalActivity.class, null);
                 break;
             case R.id.setting_change_target_time_item_rl:
                 startPage(ChangeTargetTimeActivity.class, null);
                 break;
             case R.id.setting_data_analysis_item_rl:
                 startPage(WorkRestTimeActivity.class, null);
                 break;
             case R.id.setting_my_footprint_item_rl:
                 startPage(MyFootprintActivity.class, null);
                 break;
             case R.id.setting_my_favorites_item_rl:
                 startPage(MyFavoritesActivity.class, null);
                 break;
             case R.id.setting_other_item_rl:
                 startPage(SettingOthersActivity.class, null);
                 break;

         }
    }

    /**
     * Holds the listener that redraws the header after user info results; the listener keeps a
     * reference back to this activity.
     */
    private UserinfoBusiness.UserinfoListener userinfoListener = new SettingEntryUserinfoListener(this);

}
