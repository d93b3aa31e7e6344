/*
 * Maps the week-step sleep result onto WeekWorkRestTimeFragment. It hides loading, then on success
 * sets the three averages, builds one chart column per item and shows the content. On failure it
 * puts the status layout into its error state, from which WeekRetryClickListener reloads.
 */
package com.mobile.aozao.user.data;

import com.lannedor.common.util.ArrayUtils;
import com.lannedor.common.util.StringToNumberUtil;
import com.mobile.aozao.widget.ColumnView;
import com.fenvitia.mobile.aozao.R;
import com.fenvitia.mobile.aozao.business.SleepTimeBusiness;
import com.fenvitia.mobile.aozao.business.entity.response.SleepTime;

import java.util.ArrayList;
import java.util.List;

final class WeekSleepTimeListener  extends SleepTimeBusiness.SleepTimeListener {
  final WeekWorkRestTimeFragment fragment;

  WeekSleepTimeListener(WeekWorkRestTimeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onGetSleepTimeByWeekResult(SleepTimeBusiness.SleepTimeWeekResult result) {
    this.fragment.hideLoading();
    if (result.isSuccessed()) {
      this.fragment.avgBedTimeView.setText(result.sleepTime.avgGotoBedTime);
      this.fragment.avgSleepView.setText(this.fragment.getString(R.string.format_hour, new Object[]{result.sleepTime.avgSleepDuration}));
      this.fragment.avgWakeupView.setText(result.sleepTime.avgGetupTime);
      List itemList = result.sleepTime.itemList;
      // An empty item list sets the chart to visibility 4, but the averages and the content are
      // still shown below it.
      if (ArrayUtils.isEmpty(itemList)) {
        this.fragment.columnView.setVisibility(4);
      } else {
        int i = itemList.size();
        ArrayList columns = new ArrayList(i);
        for (int j = 0; j < i; j++) {
          SleepTime.SleepTimeItem item = (SleepTime.SleepTimeItem) itemList.get(j);
          ColumnView.Column column = new ColumnView.Column();
          // The label is the parsed double plus "h", so 7.5 gives "7.5h" and 8 gives "8.0h".
          column.value = StringToNumberUtil.parseDoubleOrZero(item.sleepDuration);
          column.valueLabel = (column.value + "h");
          // Unlike the day listener, this one uses the date string as the column name unchanged,
          // with no reformatting.
          column.name = item.date;
          columns.add(column);
        }
        this.fragment.columnView.setColumns(columns);
        this.fragment.columnView.setVisibility(0);
      }
      this.fragment.statusLayout.hide();
      this.fragment.contentView.setVisibility(0);
      return;
    }
    // Only failure reaches this point; success returns early, after the content is shown.
    this.fragment.statusLayout.showError();
  }
}
