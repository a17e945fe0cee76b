/*
 * Gives StudyMyQuestionFragment its tab layout and view pager by looking them up under the root
 * view, and nulls both fields on unbind().
 */
package com.telriza.teacher.fragment.main.study;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telriza.teacher.R;

/**
 * Binds StudyMyQuestionFragment's tabs and view pager, and clears them in unbind().
 */
public class StudyMyQuestionFragment_ViewBinding implements Unbinder {
  private StudyMyQuestionFragment target;

  @UiThread
  public StudyMyQuestionFragment_ViewBinding(StudyMyQuestionFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is missing or the view has a different
    // class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyMyQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a repeated unbind() fail at the check above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
