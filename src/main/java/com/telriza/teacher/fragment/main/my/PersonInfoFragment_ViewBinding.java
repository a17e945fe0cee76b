/*
 * Wires a PersonInfoFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the fragment's fields. It then attaches click listeners to six row containers that
 * forward to the fragment's birth, city, schoolNature, grade, years and education methods. The row
 * views are kept in fields of this object so unbind can detach their listeners. unbind leaves
 * every bound view field on the fragment null, and a second call throws.
 */
package com.telriza.teacher.fragment.main.my;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

public class PersonInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null and treats a null value as the sign that the
   * bindings are already cleared.
   */
  private PersonInfoFragment target;

  /**
   * Each of these six fields holds one clickable row found in the constructor. They are kept only
   * so unbind can remove that row's listener, and they carry no other state.
   */
  private View view2131231031;
  private View view2131231036;
  private View view2131231059;
  private View view2131231041;
  private View view2131231068;
  private View view2131231040;

  /**
   * Must run on the UI thread with source as the fragment's root view. An id missing from that
   * layout, or bound to a view of another class, makes the lookup throw, and the quoted text names
   * the field or method in that error.
   */
  @UiThread
  public PersonInfoFragment_ViewBinding(final PersonInfoFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // paddingView is looked up without a type check because the field is a plain View.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvPersonGrade = Utils.findRequiredViewAsType(source, R.id.tv_person_grade, "field 'tvPersonGrade'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickName'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
    target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.tvSchoolNature = Utils.findRequiredViewAsType(source, R.id.tv_school_nature, "field 'tvSchoolNature'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvYears = Utils.findRequiredViewAsType(source, R.id.tv_years, "field 'tvYears'", TextView.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    // Click rows reuse the local view variable. The ll_birth row is not stored on the fragment, so
    // its reference is kept in view2131231031 for unbind.
    view = Utils.findRequiredView(source, R.id.ll_birth, "method 'birth'");
    view2131231031 = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not call birth
    // twice.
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
    view = Utils.findRequiredView(source, R.id.ll_education, "method 'education'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.education();
      }
    });
  }

  /**
   * Reads target through a local and clears the field first, so a second call sees null and throws
   * instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // itself stays alive.
    target.toolbar = null;
    target.title = null;
    target.paddingView = null;
    target.ivHead = null;
    target.tvPersonGrade = null;
    target.tvCredit = null;
    target.etNickName = null;
    target.etName = null;
    target.rbMan = null;
    target.rbWoman = null;
    target.tvBirth = null;
    target.tvCity = null;
    target.etSchool = null;
    target.tvSchoolNature = null;
    target.tvGrade = null;
    target.tvYears = null;
    target.tvEducation = null;
    target.etMail = null;

    // Removing each listener drops the reference to the fragment that the anonymous listener holds
    // through a row view that still exists. Each row field is then cleared.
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
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
  }
}
