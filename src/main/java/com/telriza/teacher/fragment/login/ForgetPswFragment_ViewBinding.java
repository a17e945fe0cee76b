/*
 * Resolves the fragment's input fields and containers from its inflated root, and maps ll_root to
 * root(), tv_code to code() and btn_finish to next(). Each listener is a debouncing wrapper that
 * captures the fragment, so the three clicked views are kept in fields of their own. unbind first
 * nulls the fragment's fields, then strips those listeners and forgets the views.
 */
package com.telriza.teacher.fragment.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

/**
 * Binds ForgetPswFragment's fields and its root, code and finish click handlers, and detaches them
 * in unbind().
 */
public class ForgetPswFragment_ViewBinding implements Unbinder {
  private ForgetPswFragment target;

  /**
   * These three views are held only so unbind can reach them to remove their click listeners.
   */
  private View llRootView;
  private View tvCodeView;
  private View btnFinishView;

  @UiThread
  public ForgetPswFragment_ViewBinding(final ForgetPswFragment target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.etPswAgain = Utils.findRequiredViewAsType(source, R.id.et_psw_again, "field 'etPswAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'root'");
    // The view found once above is reused: castView checks it is a LinearLayout for the field, and
    // the same object gets the listener.
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    llRootView = view;
    // Rapid repeated taps are debounced before root() runs on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.root();
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'code'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
    // btn_finish has a click method but no field on ForgetPswFragment.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'next'");
    // Kept although the fragment has no field for it, because unbind still needs the view to
    // detach next().
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPswFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.etPsw = null;
    target.etPswAgain = null;
    target.llRoot = null;
    target.llCode = null;
    target.toolbar = null;
    target.tvCode = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the fragment.
    llRootView.setOnClickListener(null);
    llRootView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
