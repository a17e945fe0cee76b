/*
 * Connects AffirmFragment's annotated fields to views in the inflated layout. It also wires the
 * city row and the commit button to the fragment's city and commit methods. The constructor fills
 * every field on the UI thread. unbind reverses this by nulling every field and removing the two
 * click listeners, and it can run only once per binding.
 */
package com.telriza.teacher.fragment.main.my;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

public class AffirmFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks this binding as released.
   */
  private AffirmFragment target;

  /**
   * Keeps the ll_city view so unbind can remove its click listener.
   */
  private View view2131231036;

  /**
   * Keeps the btn_commit view so unbind can remove its click listener.
   */
  private View view2131230805;

  @UiThread
  public AffirmFragment_ViewBinding(final AffirmFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id in source and casts the view to the given class. The
    // quoted text names the field in the error raised when the view is missing or of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // paddingView is declared as a plain View, so it is looked up without a cast.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // The ll_city view is looked up once, then cast for the field and reused for the listener. Its
    // description names both the field and the method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'city'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    view2131231036 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap calls city once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.city();
      }
    });
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.llSchool = Utils.findRequiredViewAsType(source, R.id.ll_school, "field 'llSchool'", LinearLayout.class);
    target.cbWorkday = Utils.findRequiredViewAsType(source, R.id.cb_workday, "field 'cbWorkday'", CheckBox.class);
    target.cbWeekend = Utils.findRequiredViewAsType(source, R.id.cb_weekend, "field 'cbWeekend'", CheckBox.class);
    target.cbAnytime = Utils.findRequiredViewAsType(source, R.id.cb_anytime, "field 'cbAnytime'", CheckBox.class);
    target.cbForenoon = Utils.findRequiredViewAsType(source, R.id.cb_forenoon, "field 'cbForenoon'", CheckBox.class);
    target.cbNoot = Utils.findRequiredViewAsType(source, R.id.cb_noot, "field 'cbNoot'", CheckBox.class);
    target.cbAfternoon1 = Utils.findRequiredViewAsType(source, R.id.cb_afternoon1, "field 'cbAfternoon1'", CheckBox.class);
    target.cbAfternoon2 = Utils.findRequiredViewAsType(source, R.id.cb_afternoon2, "field 'cbAfternoon2'", CheckBox.class);
    target.cbEvening = Utils.findRequiredViewAsType(source, R.id.cb_evening, "field 'cbEvening'", CheckBox.class);
    target.cbAllDay = Utils.findRequiredViewAsType(source, R.id.cb_all_day, "field 'cbAllDay'", CheckBox.class);
    target.etCallTime = Utils.findRequiredViewAsType(source, R.id.et_call_time, "field 'etCallTime'", EditText.class);
    // Same lookup, cast and listener pattern as the city row, here for the commit button.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view2131230805 = view;
    // Debouncing limits rapid repeat taps, each of which would otherwise run commit and could
    // start another upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AffirmFragment target = this.target;
    // A second unbind throws instead of clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the destroyed views through them.
    target.toolbar = null;
    target.title = null;
    target.paddingView = null;
    target.etName = null;
    target.llName = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.llSex = null;
    target.etPhone = null;
    target.llPhone = null;
    target.tvCity = null;
    target.llCity = null;
    target.etSchool = null;
    target.llSchool = null;
    target.cbWorkday = null;
    target.cbWeekend = null;
    target.cbAnytime = null;
    target.cbForenoon = null;
    target.cbNoot = null;
    target.cbAfternoon1 = null;
    target.cbAfternoon2 = null;
    target.cbEvening = null;
    target.cbAllDay = null;
    target.etCallTime = null;
    target.btnCommit = null;
    target.llRoot = null;

    // Removing the listeners drops their reference to target, after which the saved views are
    // released.
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
  }
}
