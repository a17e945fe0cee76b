/*
 * Connects RegistFragment to its layout. Each required view is found by id in the source view,
 * cast and assigned to the target's fields. Debounced click listeners on four views forward to
 * root, code, user_agreement and next. unbind undoes this: it nulls every bound field, detaches
 * the four listeners and throws if called a second time.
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

public class RegistFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private RegistFragment target;

  /**
   * This and the next three view fields are kept only so that unbind can remove the click
   * listeners it attached.
   */
  private View view2131231054;

  private View view2131231310;

  private View view2131231418;

  private View view2131230812;

  @UiThread
  public RegistFragment_ViewBinding(final RegistFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is absent from the layout or the view has
    // another type. The quoted description names the field in that error.
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPhoneAlert = Utils.findRequiredViewAsType(source, R.id.tv_phone_alert, "field 'tvPhoneAlert'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // llRoot is both a field and a click target, so it is looked up once as a plain View and then
    // cast, rather than found twice.
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'root'");
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view2131231054 = view;
    // A debouncing listener ignores a rapid repeat click, so, for example, a double tap on the
    // code button does not send two requests.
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
    view2131231310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.code();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'user_agreement'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    view2131231418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.user_agreement();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The next button has no field in RegistFragment; it is kept only in view2131230812 for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    view2131230812 = view;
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
    RegistFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, RegistFragment's focus listeners see null and stop touching the
    // views.
    target.etPsw = null;
    target.etPhone = null;
    target.tvPhoneAlert = null;
    target.etCode = null;
    target.llRoot = null;
    target.llCode = null;
    target.tvCodeAlert = null;
    target.tvCode = null;
    target.tvUserAgreement = null;
    target.toolbar = null;

    // Detaching the listeners keeps clicks from reaching a target that is no longer bound.
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
    view2131231310.setOnClickListener(null);
    view2131231310 = null;
    view2131231418.setOnClickListener(null);
    view2131231418 = null;
    view2131230812.setOnClickListener(null);
    view2131230812 = null;
  }
}
