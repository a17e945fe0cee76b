/*
 * Butter Knife binding for CiteFragment. The constructor finds six required views in the inflated
 * root and assigns them to the fragment's package-visible fields, and unbind nulls the same six
 * fields.
 */
package com.telriza.teacher.fragment.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

/**
 * Binds CiteFragment's views; there are no click handlers, so unbind() only clears fields.
 */
public class CiteFragment_ViewBinding implements Unbinder {
  private CiteFragment target;

  @UiThread
  public CiteFragment_ViewBinding(CiteFragment target, View source) {
    this.target = target;

    // paddingView is declared as a plain View, so findRequiredView is used with no type cast.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvTitleNumber = Utils.findRequiredViewAsType(source, R.id.tv_title_number, "field 'tvTitleNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CiteFragment target = this.target;
    // target is cleared on the first call, so unbind can run only once; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paddingView = null;
    target.title = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.etContent = null;
    target.tvTitleNumber = null;
  }
}
