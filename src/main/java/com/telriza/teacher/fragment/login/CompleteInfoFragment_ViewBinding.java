/*
 * Connects CompleteInfoFragment to its inflated layout: the constructor looks up each view by id
 * in source, assigns the typed fields and installs debounced click listeners that call the
 * fragment's handlers. The clickable views are kept in fields so unbind can detach their
 * listeners, and unbind clears every reference it set.
 */
package com.telriza.teacher.fragment.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

/**
 * Each instance is used once: bound in the constructor and released by a single unbind call.
 */
public class CompleteInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private CompleteInfoFragment target;

  /**
   * Views carrying click listeners, kept only so unbind can remove those listeners; each pairs
   * with one handler set in the constructor.
   */
  private View view2131230805;

  private View view2131231031;

  private View view2131231036;

  private View view2131231059;

  private View view2131231041;

  private View view2131231068;

  @UiThread
  public CompleteInfoFragment_ViewBinding(final CompleteInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the expected type, so a missing or mismatched
    // view makes binding fail at once instead of leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.tvSchoolNature = Utils.findRequiredViewAsType(source, R.id.tv_school_nature, "field 'tvSchoolNature'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvYears = Utils.findRequiredViewAsType(source, R.id.tv_years, "field 'tvYears'", TextView.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    // The commit button is both a field and a click target, so it is fetched once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view2131230805 = view;
    // DebouncingOnClickListener drops rapid repeat taps, which keeps a double tap from calling
    // commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    // Rows bound only for clicks have no field in the fragment; each forwards to the handler named
    // in the message string.
    view = Utils.findRequiredView(source, R.id.ll_birth, "method 'birth'");
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birth();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'city'");
    view2131231036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.city();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_school_nature, "method 'schoolNature'");
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.schoolNature();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grade, "method 'grade'");
    view2131231041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grade();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_years, "method 'years'");
    view2131231068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.years();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteInfoFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach the already nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields means the fragment no longer holds references to these
    // views.
    target.toolbar = null;
    target.title = null;
    target.etName = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.tvBirth = null;
    target.tvCity = null;
    target.etSchool = null;
    target.tvSchoolNature = null;
    target.tvGrade = null;
    target.tvYears = null;
    target.etMail = null;
    target.btnCommit = null;

    // Listeners are removed before each view is dropped so the views no longer reach the fragment
    // through their handlers.
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131231068.setOnClickListener(null);
    view2131231068 = null;
  }
}
