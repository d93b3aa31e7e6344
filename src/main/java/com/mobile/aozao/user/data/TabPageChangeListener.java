/*
 * Keeps WorkRestTimeActivity's two tab labels in step with the ViewPager. On page selection,
 * setTabSelected marks and enlarges the matching label and resets the other; scroll callbacks are
 * ignored.
 */
package com.mobile.aozao.user.data;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener
  implements ViewPager.OnPageChangeListener {
  final WorkRestTimeActivity activity;

  TabPageChangeListener(WorkRestTimeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public final void onPageSelected(int position) {
    // Any position other than 0 selects the week label, which fits a pager holding exactly two
    // pages.
    if (position == 0) {
      WorkRestTimeActivity.setTabSelected(activity.dayTipView, true);
      WorkRestTimeActivity.setTabSelected(activity.weekTipView, false);
      return;
    }
    WorkRestTimeActivity.setTabSelected(activity.dayTipView, false);
    WorkRestTimeActivity.setTabSelected(activity.weekTipView, true);
  }
}
