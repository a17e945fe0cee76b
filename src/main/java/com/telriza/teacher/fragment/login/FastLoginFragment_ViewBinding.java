/*
 * Connects FastLoginFragment to its layout. The constructor looks up each view by id, stores it in
 * the fragment's fields and attaches debounced click listeners that call next(), root() and
 * code(). unbind() reverses all of this. The ButterKnife lookups throw when an id is missing or
 * has the wrong type, and the quoted text names the field in that error.
 */
package com.telriza.teacher.fragment.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

public class FastLoginFragment_ViewBinding implements Unbinder {
  private FastLoginFragment target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View btnFinishView;
  private View llRootView;
  private View tvCodeView;

  @UiThread
  public FastLoginFragment_ViewBinding(final FastLoginFragment target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPhoneAlert = Utils.findRequiredViewAsType(source, R.id.tv_phone_alert, "field 'tvPhoneAlert'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    // findRequiredView followed by castView is used where a click method exists, because the
    // untyped view is kept for setOnClickListener and for unbind.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'next'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'root'");
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    llRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.root();
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.tvCodeAlert = Utils.findRequiredViewAsType(source, R.id.tv_code_alert, "field 'tvCodeAlert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'code'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastLoginFragment target = this.target;
    // A second call throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's focus listeners test these fields for null before using them.
    target.etPhone = null;
    target.tvPhoneAlert = null;
    target.etCode = null;
    target.btnFinish = null;
    target.llRoot = null;
    target.llCode = null;
    target.tvCodeAlert = null;
    target.tvCode = null;
    target.toolbar = null;

    // Removing the listeners stops the anonymous click handlers, which hold target, from reaching
    // the fragment after unbind.
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    llRootView.setOnClickListener(null);
    llRootView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
  }
}
