/*
 * Connects StudyFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields and makes clicks on the send-question icon call
 * sendQuestion(); unbind reverses all of it.
 */
package com.telriza.teacher.fragment.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;
import com.telriza.teacher.view.MyBanner;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  /**
   * Kept only so unbind can detach the click listener from the icon.
   */
  private View ivSendQuestionView;

  @UiThread
  public StudyFragment_ViewBinding(final StudyFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the layout lacks the id, so a
    // renamed id shows up at bind time.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MyBanner.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    // One lookup serves both the field and the click binding, and castView also requires the view
    // to be an ImageView.
    target.ivSendQuestion = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_send_question, "field 'ivSendQuestion' and method 'sendQuestion'"), R.id.iv_send_question, "field 'ivSendQuestion'", ImageView.class);
    ivSendQuestionView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens the send-problem screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendQuestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paddingView = null;
    target.tabLayout = null;
    target.banner = null;
    target.viewPager = null;
    target.ivSendQuestion = null;

    // Detaching the listener drops the reference to the fragment that it captured.
    ivSendQuestionView.setOnClickListener(null);
    ivSendQuestionView = null;
  }
}
