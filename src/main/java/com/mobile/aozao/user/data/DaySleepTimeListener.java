/*
 * Turns the day-step sleep result into what DayWorkRestTimeFragment shows, and hides loading first
 * in either case. On success it fills the three average text views, builds one chart column per
 * item and reveals the content. On failure it only puts the status layout into its error state,
 * from which DayRetryClickListener reloads.
 */
package com.mobile.aozao.user.data;

import com.lannedor.common.util.ArrayUtils;
import com.lannedor.common.util.StringToNumberUtil;
import com.mobile.aozao.widget.ColumnView;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.SleepTimeBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.SleepTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class DaySleepTimeListener  extends SleepTimeBusiness.SleepTimeListener {
  final DayWorkRestTimeFragment fragment;

  DaySleepTimeListener(DayWorkRestTimeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onGetSleepTimeByDayResult(SleepTimeBusiness.SleepTimeDayResult result) {
    int i = 0;
    this.fragment.hideLoading();
    if (result.isSuccessed()) {
      this.fragment.avgBedTimeView.setText(result.sleepTime.avgGotoBedTime);
      this.fragment.avgSleepView.setText(this.fragment.getString(R.string.format_hour, new Object[]{result.sleepTime.avgSleepDuration}));
      this.fragment.avgWakeupView.setText(result.sleepTime.avgGetupTime);
      List itemList = result.sleepTime.itemList;
      // With no items the chart is set to visibility 4 and gets no columns from this call;
      // otherwise it is filled and set to 0.
      if (ArrayUtils.isEmpty(itemList)) {
        this.fragment.columnView.setVisibility(4);
      } else {
        i = itemList.size();
        ArrayList columns = new ArrayList(i);
        // Item dates are read as yyyyMMdd and shown as MM.dd, which drops the year and puts a dot
        // between month and day.
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat labelFormat = new SimpleDateFormat("MM.dd");
        for (int j = 0; j < i; j++) {
          Object item = (SleepTime.SleepTimeItem) itemList.get(j);
          ColumnView.Column column = new ColumnView.Column();
          // The label is the double's Java string plus "h", so 7.5 gives "7.5h" and 8 gives
          // "8.0h".
          column.value = StringToNumberUtil.parseDoubleOrZero(((SleepTime.SleepTimeItem) item).sleepDuration);
          column.valueLabel = (column.value + "h");
          try {
            Date date = sourceFormat.parse(((SleepTime.SleepTimeItem) item).date);
            column.name = labelFormat.format(date);
          } catch (Exception e) {
            column.name = ((SleepTime.SleepTimeItem) item).date;
          }
          columns.add(column);
        }
        this.fragment.columnView.setColumns(columns);
        this.fragment.columnView.setVisibility(0);
      }
      // Reached whether or not the chart had items, so the averages are shown even when the list
      // is empty.
      this.fragment.statusLayout.hide();
      this.fragment.contentView.setVisibility(0);
      return;
    }
    this.fragment.statusLayout.showError();
  }
}
