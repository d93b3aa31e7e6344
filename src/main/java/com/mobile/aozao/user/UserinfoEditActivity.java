/*
 * Edits the user's profile: avatar, nickname, gender, birthday and, in perfect mode, wake-up and
 * sleep times. The form is filled from the cached user info in initView and refilled by
 * UserinfoEditListener after a network fetch. Pickers report through small listener classes that
 * write into the package-visible fields. On confirm, a chosen avatar is uploaded first and
 * AvatarUploadListener then calls submitUserinfo with the returned URL; without one,
 * submitUserinfo runs directly with null. The isPerfect flag, set only from the cached info,
 * decides which fields are required and what happens after a successful save.
 */
package com.mobile.aozao.user;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannedor.common.time.TimeOfDay;
import com.lannedor.imageloader.ImageView;
import com.lannedor.uilib.widget.ClearEditText;
import com.mobile.aozao.AppActivity;
import com.mobile.aozao.ui.DatePickerDialog;
import com.mobile.aozao.ui.PhotoPicker;
import com.mobile.aozao.ui.TimePickerDialog;
import com.mobile.aozao.util.ImageLoaderUtil;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.TimeChecker;
import com.fenvitia.mobile.aozao.business.UpdownLoadBusiness;
import com.fenvitia.mobile.aozao.business.UserinfoBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.Userinfo;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class UserinfoEditActivity extends AppActivity implements View.OnClickListener {

    /**
     * Shared by the time listeners; the HH:mm text they write is what TimeOfDay.parse reads back
     * in submitUserinfo.
     */
    static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    ImageView avatarIv;
    UserinfoBusiness userinfoBusiness;
    /**
     * Local path of the photo picked in this session; while it is null or empty, confirm skips the
     * upload.
     */
    String avatarUrl;
    TextView birthdayTv;
    TextView weekupTimeTv;
    TextView sleepTimeTv;
    private ClearEditText nicknameEt;
    private View sexSelectView;
    /**
     * Defaults to male; fillUserinfo overwrites it from the cached gender, and the sex buttons
     * change it.
     */
    private boolean isMan = true;
    private DatePickerDialog birthdayDialog;
    private TimePickerDialog weekupDialog;
    private TimePickerDialog sleepDialog;
    private PhotoPicker avatarDialog;
    private UserinfoBusiness.UserinfoListener userinfoListener = new UserinfoEditListener(this);
    private UpdownLoadBusiness.UpdownLoadListener upLoadListener = new AvatarUploadListener(this);
    /**
     * Only fillUserinfo sets this, to true when the cached info is marked perfect; nothing here
     * sets it back to false.
     */
    boolean isPerfect = false;
    private DatePickerDialog.DateSelectListener birthdayListener = new BirthdayPickListener(this);
    private TimePickerDialog.TimeSelectListener weekupListener = new WeekupTimePickListener(this);
    private TimePickerDialog.TimeSelectListener sleepListener = new SleepTimePickListener(this);

    @Override
    protected final int getLayoutId() {
        return R.layout.userinfo_edit_activity;
    }

    @Override
    protected final void initView(View view) {
        avatarIv = (ImageView)findViewById(R.id.user_logo_iv);
        nicknameEt = (ClearEditText)findViewById(R.id.personal_input_nickname_et);
        birthdayTv = (TextView)findViewById(R.id.personal_input_birthday_tv);
        weekupTimeTv = (TextView)findViewById(R.id.personal_select_weekup_time_tv);
        sleepTimeTv = (TextView)findViewById(R.id.personal_select_sleep_time_tv);
        sexSelectView = findViewById(R.id.sex_select_tv);
        avatarIv.setOnClickListener(this);
        findViewById(R.id.sex_man_tv).setOnClickListener(this);
        findViewById(R.id.sex_female_tv).setOnClickListener(this);
        findViewById(R.id.personal_input_birthday_rl).setOnClickListener(this);
        findViewById(R.id.personal_select_weekup_time_rl).setOnClickListener(this);
        findViewById(R.id.personal_select_sleep_time_rl).setOnClickListener(this);
        findViewById(R.id.confirm_action_btn).setOnClickListener(this);
        setTitleText(R.string.userinfo_title);

        // Filling first sets isPerfect, so the network fetch happens only when the cached info is
        // not marked perfect or there is no cached info.
        fillUserinfo();
        if (!isPerfect) {
            userinfoBusiness.getUserinfoFromNet(this);
        }
    }

    @Override
    protected final void onCleanup() {
        super.onCleanup();

        // Each dialog exists only if it was opened; its listener reference is cleared on both
        // sides before dismissing, since each listener holds this activity.
        if (birthdayDialog != null) {
            birthdayListener = null;
            birthdayDialog.listener = null;
            birthdayDialog.dismiss();
        }

        if (weekupDialog != null) {
            weekupListener = null;
            weekupDialog.listener = null;
            weekupDialog.dismiss();
        }

        if (sleepDialog != null) {
            sleepListener = null;
            sleepDialog.listener = null;
            sleepDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.user_logo_iv:
                // Built on first tap and reused afterwards; the three picker dialogs below follow
                // the same pattern.
                if (avatarDialog == null) {
                    avatarDialog = new PhotoPicker(this, new AvatarSelectListener(this));
                }
                avatarDialog.actionSheet.show();
                break;

            case R.id.confirm_action_btn:
                // A picked avatar is uploaded before the profile is sent, since submitUserinfo
                // needs the uploaded URL; AvatarUploadListener continues from there.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    showLoading();
                    findBusiness(UpdownLoadBusiness.class).uploadImage(this, avatarUrl);
                } else {
                    // Without a new avatar, null is sent as the avatar value.
                    submitUserinfo(null);
                }
                break;

            case R.id.sex_man_tv:
                isMan = true;
                updateSexView();
                break;

            case R.id.sex_female_tv:
                isMan = false;
                updateSexView();
                break;

            case R.id.personal_input_birthday_rl:
                if (birthdayDialog == null) {
                    birthdayDialog = new DatePickerDialog(this);
                    birthdayDialog.listener = birthdayListener;
                }
                birthdayDialog.show();
                break;
            case R.id.personal_select_weekup_time_rl:
                if (weekupDialog == null) {
                    weekupDialog = new TimePickerDialog(this);
                    weekupDialog.listener = weekupListener;
                }
                weekupDialog.show();
                break;
            case R.id.personal_select_sleep_time_rl:
                if (sleepDialog == null) {
                    sleepDialog = new TimePickerDialog(this);
                    sleepDialog.listener = sleepListener;
                }
                sleepDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Builds and sends the edit request; callers may already show loading, so every validation
     * exit hides it.
     */
    final void submitUserinfo(String url) {
        String getupTime = weekupTimeTv.getText().toString().trim();
        String sleepTime = sleepTimeTv.getText().toString().trim();
        Userinfo params = new Userinfo();
        Userinfo loaded = findBusiness(UserinfoBusiness.class).getUserinfo();
        // The reminder setting is kept as it is.
        if (loaded != null) {
            params.isRemind = loaded.isRemind;
        }

        // In perfect mode both times are required and must pass TimeChecker; for example sleep
        // 23:00 and get-up 07:00 are parsed by TimeOfDay and checked as a pair, and the failure
        // message quotes the minimum and maximum sleep durations.
        if (isPerfect) {
            if (TextUtils.isEmpty(getupTime)) {
                hideLoading();
                showToastRes(R.string.hint_select_weekup_time);
                return;
            }
            if (TextUtils.isEmpty(sleepTime)) {
                hideLoading();
                showToastRes(R.string.hint_select_sleep_time);
                return;
            }
            if (!TimeChecker.get(this).checkTimeSetting(TimeOfDay.parse(sleepTime), TimeOfDay.parse(getupTime))) {
                hideLoading();
                // The bounds are stored in minutes and shown in hours; toHours truncates, so a
                // bound of 450 minutes would appear as 7.
                showToast(getString(R.string.alert_sleep_getup_time_illegal, TimeUnit.MINUTES.toHours(TimeChecker.MIN_SLEEP_DURATION_MINUTE),
                    TimeUnit.MINUTES.toHours(TimeChecker.MAX_SLEEP_DURATION_MINUTE)));
                return;
            }
            params.getUpTime = getupTime;
            params.sleepTime = sleepTime;
        } else {
            // Outside perfect mode the time rows are hidden, so the loaded times are sent back
            // unchanged; with no cached info they stay unset.
            if (loaded != null) {
                params.getUpTime = loaded.getUpTime;
                params.sleepTime = loaded.sleepTime;
            }
        }

        String birthday = birthdayTv.getText().toString().trim();
        // An empty birthday or nickname leaves that field unset in the request rather than sending
        // an empty string.
        if (!TextUtils.isEmpty(birthday)) {
            params.birthday = birthday;
        }

        if (!TextUtils.isEmpty(nicknameEt.getText().toString().trim())) {
            params.nickname = nicknameEt.getText().toString().trim();
        }

        // Only the exact values "Man" and "Female" are written; fillUserinfo reads anything other
        // than "Man", including null, as female.
        params.gender = isMan ? "Man" : "Female";
        params.avatar = url;
        showLoading();
        userinfoBusiness.editUserinfo(this, params);
    }

    private void updateSexView() {

        // Moves the selector to the left for male and to the right for female and swaps its
        // background to match; the view's layout params must be FrameLayout params or the cast
        // fails.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sexSelectView.getLayoutParams();
        params.gravity = isMan ? Gravity.LEFT : Gravity.RIGHT;
        sexSelectView.setLayoutParams(params);
        sexSelectView.setBackgroundDrawable(getResources().getDrawable(
            isMan ? R.drawable.sex_man_shape_bg : R.drawable.sex_female_shape_bg));
    }

    final void fillUserinfo() {
        Userinfo user = userinfoBusiness.getUserinfo();
        if (user != null) {
            // Perfect mode hides the left title element, changes the title and shows the wake-up
            // and sleep rows, which submitUserinfo then requires.
            if (user.isPerfect) {
                setLeftVisible(false);
                setTitleText(R.string.optimize_personal_data);
                findViewById(R.id.work_rest_time_ll).setVisibility(View.VISIBLE);
                isPerfect = true;
            } else {
                findViewById(R.id.work_rest_time_ll).setVisibility(View.GONE);
            }
            ImageLoaderUtil.display(this, user.avatar, avatarIv);
            nicknameEt.setText(user.nickname);

            // Places the cursor after the restored nickname; skipped for a null or empty name.
            if (!TextUtils.isEmpty(user.nickname))
                nicknameEt.setSelection(user.nickname.length());

            birthdayTv.setText(user.birthday);
            isMan = TextUtils.equals("Man", user.gender);
            updateSexView();
        }
    }
}
