/*
 * Connects SchoolChildFragment's annotated fields to views in its layout and routes the two button
 * clicks to cancle() and sure(). The constructor looks up each required view by id and fails when
 * one is missing or has the wrong type. It keeps both button views so unbind can detach their
 * listeners. unbind clears the target and all of its view fields, and a second call throws.
 */
package com.telriza.teacher.fragment.main.school;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.nex3z.flowlayout.FlowLayout;

public class SchoolChildFragment_ViewBinding implements Unbinder {
  private SchoolChildFragment target;

  /**
   * Holds the confirm button so unbind can remove its click listener.
   */
  private View view2131230818;

  /**
   * Holds the cancel button so unbind can remove its click listener.
   */
  private View view2131230802;

  @UiThread
  public SchoolChildFragment_ViewBinding(final SchoolChildFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'cancle'");
    target.btnCancle = Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", Button.class);
    view2131230802 = view;
    // The debouncing listener drops repeated taps arriving in quick succession, so one tap calls
    // cancle only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'sure'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131230818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolChildFragment target = this.target;
    // Clearing target first makes any second unbind fail fast here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.tabLayout = null;
    target.flow = null;
    target.btnCancle = null;
    target.btnSure = null;
    target.root = null;

    // Removing the listeners drops their reference to the fragment, so the views no longer hold
    // it.
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131230818.setOnClickListener(null);
    view2131230818 = null;
  }
}
