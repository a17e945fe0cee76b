/*
 * Connects each view field of OrderReceivingFragment to the view with the matching id inside
 * source, and sends clicks on the commit button to commit(). The constructor fills every field at
 * once. unbind later sets them all back to null and removes the click listener, so the fragment
 * must not use those fields after that. A binding can be released only once.
 */
package com.telriza.teacher.fragment.main.study;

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

public class OrderReceivingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding has already been released.
   */
  private OrderReceivingFragment target;

  /**
   * Keeps the commit button so that unbind can remove the listener set on it.
   */
  private View view2131230805;

  @UiThread
  public OrderReceivingFragment_ViewBinding(final OrderReceivingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id, or a view of the wrong class, fails here with a
    // message that names the field.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et1'", EditText.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et2'", EditText.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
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
    // The commit button is looked up once and serves both as the field and as the click source, so
    // its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view2131230805 = view;
    // A debouncing listener ignores a second click that arrives right after the first, so a quick
    // double tap does not start two submissions.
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
    OrderReceivingFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to these views, so they are not kept
    // after unbinding.
    target.paddingView = null;
    target.title = null;
    target.toolbar = null;
    target.et1 = null;
    target.ll1 = null;
    target.et2 = null;
    target.ll2 = null;
    target.llHead = null;
    target.etName = null;
    target.llName = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.llSex = null;
    target.etPhone = null;
    target.llPhone = null;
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

    // Removing the listener drops the anonymous class that holds a reference to the target
    // fragment.
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
  }
}
