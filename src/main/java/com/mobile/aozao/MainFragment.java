/*
 * Drives the home screen: a 24-hour dial of sleep and wake-up times, a status line saying what to
 * do next, and seven gift-day icons. bindData reads the cached user info, the alarm time and the
 * current scene from TimeChecker and pushes them into the views. It runs on every resume and,
 * through RefreshRunnable, once a minute while the view exists. Clicks open the music or settings
 * pages, show a gift tip, or send a set-destination request or a gift claim, whose replies arrive
 * in ArticleResultListener and GiftResultListener.
 */
package com.mobile.aozao;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannedor.app.base.dialog.AlertDialog;
import com.lannedor.common.time.TimeOfDay;
import com.lannedor.common.util.Logger;
import com.mobile.aozao.music.MusicActivity;
import com.mobile.aozao.setting.SettingEntryActivity;
import com.mobile.aozao.ui.PopupHelper;
import com.mobile.aozao.widget.TimeView;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.AlarmBusiness;
import com.fenvitia.mobile.aozao.business.ArticleBusiness;
import com.fenvitia.mobile.aozao.business.GiftBusiness;
import com.fenvitia.mobile.aozao.business.TimeChecker;
import com.fenvitia.mobile.aozao.business.UserinfoBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainFragment extends AppFragment implements View.OnClickListener {

    /**
     * 24-hour HH:mm format, used both to parse the user info time strings and to format the alarm
     * time.
     */
    private SimpleDateFormat timeFormat;

    private TimeView sleepTimeView;
    TextView sleepActionView;
    private ImageView day1View;
    private ImageView day2View;
    private ImageView day3View;
    private ImageView day4View;
    private ImageView day5View;
    private ImageView day6View;

    @Nullable
    @Override
    protected final int getLayoutId() {
        return R.layout.main_fragment;
    }

    @Override
    protected final void initView() {
        super.initView();

        timeFormat = new SimpleDateFormat("HH:mm");
        sleepTimeView = (TimeView) findView(R.id.time_view);
        sleepActionView = (TextView) findView(R.id.time_to_sleep_action_tv);
        // The first refresh comes one minute after the view is built; RefreshRunnable then
        // re-posts itself every minute until onDestroyView removes it.
        sleepActionView.postDelayed(refreshRunnable, 60000L);
        day1View = (ImageView) findView(R.id.day_1_iv);
        day2View = (ImageView) findView(R.id.day_2_iv);
        day3View = (ImageView) findView(R.id.day_3_iv);
        day4View = (ImageView) findView(R.id.day_4_iv);
        day5View = (ImageView) findView(R.id.day_5_iv);
        day6View = (ImageView) findView(R.id.day_6_iv);

        day1View.setOnClickListener(this);
        day2View.setOnClickListener(this);
        day3View.setOnClickListener(this);
        day4View.setOnClickListener(this);
        day5View.setOnClickListener(this);
        day6View.setOnClickListener(this);
        findView(R.id.setting_iv).setOnClickListener(this);
        findView(R.id.day_7_iv).setOnClickListener(this);
        sleepActionView.setOnClickListener(this);
    }

    /**
     * Selects day icons 1 to numOfDays, capped at six: 0 or less selects none, 4 selects days 1 to
     * 4, and 9 selects all six. Icons are only ever selected here, never cleared, and day 7 is
     * never touched.
     */
    final void setGiftDaysSelected(int numOfDays) {
        if (numOfDays > 0) {
            day1View.setSelected(true);
        }
        if (numOfDays >= 2) {
            day2View.setSelected(true);
        }
        if (numOfDays >= 3) {
            day3View.setSelected(true);
        }
        if (numOfDays >= 4) {
            day4View.setSelected(true);
        }
        if (numOfDays >= 5) {
            day5View.setSelected(true);
        }
        if (numOfDays >= 6) {
            day6View.setSelected(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds on every resume, so the dial and status line match the current user info and
        // time.
        bindData();
    }

    private AlarmBusiness alarmBusiness;
    UserinfoBusiness userinfoBusiness;
    /**
     * The same instance is posted in initView and removed in onDestroyView, so it must not be
     * replaced.
     */
    private Runnable refreshRunnable = new RefreshRunnable(this);

    /**
     * Does nothing without cached user info. Any exception in the dial or status update, such as a
     * time string that does not parse, is logged and skips the rest of that update; the gift-day
     * icons are still refreshed afterwards.
     */
    final void bindData() {
        Userinfo userinfo = userinfoBusiness.getUserinfo();
        if (userinfo != null) {
            try {
                Date sleepTime = timeFormat.parse(userinfo.sleepTime);
                TimeOfDay timeOfDay = alarmBusiness.getAlarmTime();
                // The alarm time is preferred for the dial's alarm label; with no alarm it stays
                // null and the wake-up time is used instead below.
                String upTimeStr = null;
                if (timeOfDay != null && timeOfDay.toDate() != null) {
                    upTimeStr = timeFormat.format(timeOfDay.toDate());
                }
                TimeView timeView = sleepTimeView;
                Date upTime = timeFormat.parse(userinfo.getUpTime);
                if (sleepTime != null && upTime != null) {
                    timeView.alarmTimeText = upTimeStr;
                    if (TextUtils.isEmpty(upTimeStr)) {
                        timeView.alarmTimeText = timeView.timeFormat.format(upTime);
                    }
                    String oldUpTimeText = timeView.upTimeText;
                    timeView.upTimeText = timeView.timeFormat.format(upTime);
                    // A label is rebuilt only when its text changes or none exists yet, so the
                    // minute refresh does not recreate unchanged labels.
                    if (timeView.upTimeLabel == null || !TextUtils.equals(oldUpTimeText, timeView.upTimeText)) {
                        timeView.upTimeLabel = TimeView.createLabel(timeView.upTimeText, timeView.textPaint);
                    }
                    // 15 degrees per hour on a 24-hour dial
                    timeView.upTimeAngle = (upTime.getHours() + upTime.getMinutes() / 60.0F) * 15.0F;
                    String oldSleepTimeText = timeView.sleepTimeText;
                    timeView.sleepTimeText = timeView.timeFormat.format(sleepTime);
                    if (timeView.sleepTimeLabel == null || !TextUtils.equals(oldSleepTimeText, timeView.sleepTimeText)) {
                        timeView.sleepTimeLabel = TimeView.createLabel(timeView.sleepTimeText, timeView.textPaint);
                    }
                    timeView.sleepTimeAngle = (sleepTime.getHours() + sleepTime.getMinutes() / 60.0F) * 15.0F;
                    timeView.invalidate();
                }
                TimeChecker timeChecker = TimeChecker.get(getContext());
                TimeChecker.SceneInfo info = timeChecker.getSceneInfo(false);
                // Scene info without a time leaves no countdown to show, so the status line is
                // cleared.
                if (info.time == null) {
                    sleepActionView.setText("");
                } else {
                    // Each scene picks its text: a prompt to sleep, a countdown to wake-up while
                    // sleeping, a prompt to get up, or by default a countdown to bedtime.
                    switch (info.scene) {
                        case SHOULD_SLEEP:
                            sleepActionView.setText(R.string.start_to_sleep);
                            break;
                        case SLEEPING:
                            // Hours are shown only when at least one remains: 1 h 20 min uses the
                            // hours-and-minutes text, while 0 h 20 min uses the minutes-only text.
                            if (info.time.hour > 0) {
                                sleepActionView.setText(getString(R.string.time_to_getup_action2,
                                        info.time.hour, info.time.minute));
                            } else {
                                sleepActionView.setText(getString(R.string.time_to_getup_action,
                                        info.time.minute));
                            }
                            break;
                        case SHOULD_GETUP:
                            sleepActionView.setText(R.string.start_to_getup);
                            break;
                        default:
                            if (info.time.hour > 0) {
                                sleepActionView.setText(getString(R.string.time_to_sleep_action2,
                                        info.time.hour, info.time.minute));
                            } else {
                                sleepActionView.setText(getString(R.string.time_to_sleep_action,
                                        info.time.minute));
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                Logger.error(tag, "bindData", e);
            }
            // This call sits outside the try, so the icons update even when the dial fails, and it
            // marks exactly giftIntegral days.
            setGiftDaysSelected(userinfo.giftIntegral);
        }
    }

    private ArticleBusiness articleBusiness;

    @Override
    public void onClick(View v) {
        // Clicks from all nine views registered in initView arrive here and are told apart by view
        // id.
        switch (v.getId()) {
            case R.id.time_to_sleep_action_tv:
                // Ignored while the fragment is inactive. The scene is read fresh at click time:
                // SHOULD_SLEEP opens the music page, SHOULD_GETUP or SLEEPING shows loading and
                // sends the set-destination request, and any other scene does nothing.
                if (isActive()) {
                    TimeChecker.SceneInfo info = TimeChecker.get(getContext()).getSceneInfo(false);
                    if (TimeChecker.Scene.SHOULD_SLEEP == info.scene) {
                        startPage(MusicActivity.class, null);
                    } else if (TimeChecker.Scene.SHOULD_GETUP == info.scene
                            || TimeChecker.Scene.SLEEPING == info.scene) {
                        showLoading();
                        // The loading shown above is hidden in ArticleResultListener's
                        // set-destination handler.
                        articleBusiness.setDestination(this);
                    }
                }
                break;
            case R.id.setting_iv:
                startPage(SettingEntryActivity.class, null);
                break;
            case R.id.day_1_iv:
            case R.id.day_2_iv:
            case R.id.day_3_iv:
            case R.id.day_4_iv:
            case R.id.day_5_iv:
            case R.id.day_6_iv:
                // Day icons 1 to 6 share one tip popup, inflated on the first click and reused
                // after that.
                if (giftTipPopup == null) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View contentView = inflater.inflate(R.layout.gift_tip_pop, null);
                    giftTipPopup = new PopupHelper(contentView);
                }

                PopupHelper popup = giftTipPopup;
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Centres the popup over the clicked icon with its bottom at the icon's top. For
                // an icon at x=100 and 60 wide, with a popup 200 wide, x = 100 - 100 + 30 = 30.
                popup.popupWindow.showAtLocation(v, 0,
                        location[0] - popup.width / 2 + v.getWidth() / 2, location[1] - popup.height);
                break;
            case R.id.day_7_iv:
                Userinfo userinfo = userinfoBusiness.getUserinfo();
                // Day 7 claims the gift only when the cached user info allows it; otherwise the
                // click does nothing.
                if (userinfo != null && userinfo.isCanGetGift()) {
                    showLoading();
                    // GiftResultListener hides the loading indicator again, whichever way the
                    // claim ends.
                    giftBusiness.getGift(this);
                }
                break;
        }
    }

    private PopupHelper giftTipPopup;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the minute refresh once the view is gone, and dismisses any gift dialog that was
        // created.
        sleepActionView.removeCallbacks(refreshRunnable);
        if (giftDialog != null) {
            giftDialog.dismiss();
        }
    }

    // Picked up by reflection and registered with their businesses
    private ArticleBusiness.ArticleListener articleListener = new ArticleResultListener(this);
    private GiftBusiness.GiftListener giftListener = new GiftResultListener(this);
    /**
     * Created lazily by GiftResultListener and reused for every later successful claim.
     */
    AlertDialog giftDialog;

    private GiftBusiness giftBusiness;

    public static MainFragment newInstance() {
        return new MainFragment();
    }
}
