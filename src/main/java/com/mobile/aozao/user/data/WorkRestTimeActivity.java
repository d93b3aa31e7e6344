/*
 * Hosts the day and week sleep pages in a ViewPager under two text tabs. initView marks the day
 * tab as selected, creates both fragments in a list handed to TabPagerAdapter, and registers
 * TabPageChangeListener. That listener calls setTabSelected so the tab styles follow page
 * selection.
 */
package com.mobile.aozao.user.data;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mobile.aozao.AppActivity;
import com.mobile.aozao.AppFragment;
import com.fenvitia.mobile.aozao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 作息时间
 */

public class WorkRestTimeActivity extends AppActivity {

  TextView dayTipView;
  TextView weekTipView;

  @Override
  protected final int getLayoutId() {
    return R.layout.work_rest_time_activity;
  }

  @Override
  protected final void initView(View view) {
    dayTipView = (TextView) findViewById(R.id.day_tip_tv);
    weekTipView = (TextView) findViewById(R.id.week_tip_tv);
    // Matches the pager's starting page, position 0, which holds the day fragment.
    setTabSelected(dayTipView, true);
    setTabSelected(weekTipView, false);

    ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
    List<AppFragment> fragments = new ArrayList();
    // The list order sets the page positions, day at 0 and week at 1, and TabPageChangeListener
    // relies on that.
    fragments.add(DayWorkRestTimeFragment.newInstance());
    fragments.add(WeekWorkRestTimeFragment.newInstance());
    viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
    viewPager.addOnPageChangeListener(pageChangeListener);
  }

  /**
   * Count, items and titles all come from the list it is given, so a position outside the list
   * throws from List.get.
   */
  private static final class TabPagerAdapter extends FragmentPagerAdapter {

    List<AppFragment> fragments;

    private TabPagerAdapter(FragmentManager fm, List<AppFragment> fragments) {
      super(fm);
      this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
      return getFragment(position);
    }

    private AppFragment getFragment(int position) {
      return this.fragments.get(position);
    }

    @Override
    public final int getCount() {
      return this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
      // The title is the name each fragment's newInstance set.
      return getFragment(position).name;
    }
  }

  /**
   * Selected tabs are drawn at 18sp and unselected ones at 14sp, alongside the view's selected
   * state.
   */
  static void setTabSelected(TextView view, boolean selected) {
    view.setSelected(selected);
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 14);
  }

  /**
   * This field initializer runs when the activity is constructed, before initView adds the
   * listener to the pager.
   */
  private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
}
