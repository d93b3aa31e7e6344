/*
 * Retry action for the day page: a click hides the status layout and asks DayWorkRestTimeFragment
 * to load its sleep data again.
 */
package com.mobile.aozao.user.data;

import android.view.View;

final class DayRetryClickListener
  implements View.OnClickListener {
  final DayWorkRestTimeFragment fragment;

  DayRetryClickListener(DayWorkRestTimeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    this.fragment.statusLayout.hide();
    this.fragment.loadData();
  }
}
