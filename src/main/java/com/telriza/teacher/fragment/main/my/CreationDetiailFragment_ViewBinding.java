/*
 * Binds the detail fragment's view fields to views in its inflated layout and releases them again.
 * The constructor finds each field's view by resource id inside the source view and assigns it to
 * the target. unbind sets each of those same fields back to null. The two steps must happen in
 * that order: construct once after inflation, then unbind once when the view goes away.
 */
package com.telriza.teacher.fragment.main.my;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

/**
 * Implements Unbinder so the owner can release every binding with one unbind call.
 */
public class CreationDetiailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets this to null, and a null value marks the bindings as already
   * cleared.
   */
  private CreationDetiailFragment target;

  @UiThread
  public CreationDetiailFragment_ViewBinding(CreationDetiailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view is not of the given class. The layout ids and field types must therefore
    // stay in step with the fragment.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // paddingView is declared as plain View, so it is looked up without a class check.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStateContent = Utils.findRequiredViewAsType(source, R.id.tv_state_content, "field 'tvStateContent'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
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
    target.tvCallTime = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'tvCallTime'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreationDetiailFragment target = this.target;
    // Reading and clearing target before anything else makes a second unbind throw instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the destroyed views be collected even while the fragment
    // object itself stays alive.
    target.toolbar = null;
    target.title = null;
    target.paddingView = null;
    target.tvState = null;
    target.tvStateContent = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvName = null;
    target.llName = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.tvCity = null;
    target.llCity = null;
    target.tvSchool = null;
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
    target.tvCallTime = null;
    target.llRoot = null;
  }
}
