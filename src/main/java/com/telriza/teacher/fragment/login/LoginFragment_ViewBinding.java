/*
 * Connects LoginFragment to its layout: the constructor looks up nine required views by id,
 * assigns them to the fragment's fields, and attaches click listeners to six of them that call the
 * matching fragment methods. unbind undoes this by nulling every field and detaching every
 * listener, and may run only once per binding. The phone, alert and password views get fields but
 * no listener; their focus handling is set up in the fragment's setListener.
 */
package com.telriza.teacher.fragment.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private LoginFragment target;

  /**
   * Clickable views are kept so unbind can remove their listeners after the fragment's fields are
   * nulled.
   */
  private View rootView;
  private View registView;
  private View forgetPswView;
  private View loginView;
  private View fastLoginView;
  private View visitorLoginView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // absent from the layout, so a missing view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'root'");
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    rootView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it enables itself again after
    // the previous one, which guards each action below against a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.root();
      }
    });
    // These three are bound by type in one step because no click handler needs the raw view kept.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPhoneAlert = Utils.findRequiredViewAsType(source, R.id.tv_phone_alert, "field 'tvPhoneAlert'", TextView.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'regist'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regist();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "field 'tvForgetPsw' and method 'forgetPsw'");
    target.tvForgetPsw = Utils.castView(view, R.id.tv_forget_psw, "field 'tvForgetPsw'", TextView.class);
    forgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fast_login, "field 'btnFastLogin' and method 'fastLogin'");
    target.btnFastLogin = Utils.castView(view, R.id.btn_fast_login, "field 'btnFastLogin'", Button.class);
    fastLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visitor_login, "field 'tvVisitorLogin' and method 'visitorLogin'");
    target.tvVisitorLogin = Utils.castView(view, R.id.tv_visitor_login, "field 'tvVisitorLogin'", TextView.class);
    visitorLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visitorLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes the fragment's focus listeners see null and return early.
    target.llRoot = null;
    target.etPhone = null;
    target.tvPhoneAlert = null;
    target.etPsw = null;
    target.tvRegist = null;
    target.tvForgetPsw = null;
    target.btnLogin = null;
    target.btnFastLogin = null;
    target.tvVisitorLogin = null;

    // Listeners are removed so the views no longer call back into the released fragment.
    rootView.setOnClickListener(null);
    rootView = null;
    registView.setOnClickListener(null);
    registView = null;
    forgetPswView.setOnClickListener(null);
    forgetPswView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    fastLoginView.setOnClickListener(null);
    fastLoginView = null;
    visitorLoginView.setOnClickListener(null);
    visitorLoginView = null;
  }
}
