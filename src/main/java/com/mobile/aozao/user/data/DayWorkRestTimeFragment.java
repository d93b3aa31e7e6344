/*
 * Page showing the averaged bedtime, sleep length and wake-up time, plus a column chart, for the
 * day step. initView binds the views and then calls loadData, which shows loading and asks
 * SleepTimeBusiness for the day data with this fragment. DaySleepTimeListener fills the views or
 * shows an error, and DayRetryClickListener runs loadData again.
 */
package com.mobile.aozao.user.data;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lannedor.app.base.widget.StatusLayout;
import com.mobile.aozao.AppFragment;
import com.mobile.aozao.widget.ColumnView;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.SleepTimeBusiness;

/**
 * 作息时间: 日
 */

public class DayWorkRestTimeFragment extends AppFragment {

  /**
   * These are package-private so DaySleepTimeListener and DayRetryClickListener, in the same
   * package, can write to them directly.
   */
  TextView avgBedTimeView;
  TextView avgSleepView;
  TextView avgWakeupView;
  ColumnView columnView;
  View contentView;
  StatusLayout statusLayout;

  private SleepTimeBusiness sleepTimeBusiness;

  public static DayWorkRestTimeFragment newInstance() {
    DayWorkRestTimeFragment fragment = new DayWorkRestTimeFragment();
    // TabPagerAdapter returns this name as the page's title.
    fragment.name = "日";
    return fragment;
  }

  private SleepTimeBusiness.SleepTimeListener sleepTimeListener = new DaySleepTimeListener(this);

  @Override
  @Nullable
  protected final int getLayoutId() {
    return R.layout.work_rest_time_fragment;
  }

  @Override
  protected final void initView() {
    super.initView();

    this.avgBedTimeView = (TextView) findView(R.id.avg_for_bed_time_tv);
    this.avgSleepView = (TextView) findView(R.id.avg_sleep_time_tv);
    this.avgWakeupView = (TextView) findView(R.id.avg_weekup_time_tv);
    this.columnView = (ColumnView) findView(R.id.column_view);
    this.contentView = findView(R.id.content_sv);
    this.statusLayout = (StatusLayout) findView(R.id.status_layout);
    this.statusLayout.setTextColor(getResources().getColor(R.color.colorWhite));
    // A click anywhere on the status layout starts a reload.
    this.statusLayout.setOnClickListener(new DayRetryClickListener(this));

    // Must run after the view lookups, because the result callback writes to these fields.
    loadData();
  }

  final void loadData() {
    showLoading();
    this.sleepTimeBusiness.getAvgSleepTimeByDayStep(this);
  }
}
