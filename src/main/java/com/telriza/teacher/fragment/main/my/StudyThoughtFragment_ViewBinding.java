/*
 * Connects a StudyThoughtFragment to its toolbar, title, tab layout, pager and status-bar padding
 * view. The constructor finds each one by id in the inflated source and sets the fragment's field.
 * unbind() nulls all five fields so the fragment stops referencing the views.
 */
package com.telriza.teacher.fragment.main.my;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

public class StudyThoughtFragment_ViewBinding implements Unbinder {
  private StudyThoughtFragment target;

  @UiThread
  public StudyThoughtFragment_ViewBinding(StudyThoughtFragment target, View source) {
    this.target = target;

    // findRequiredView is used without a cast because paddingView is declared as a plain View.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyThoughtFragment target = this.target;
    // Nulling target before the fields makes a repeated unbind() throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paddingView = null;
    target.title = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
