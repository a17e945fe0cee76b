/*
 * Fills AllTypeFragment's @BindView fields from the root view passed in and empties them on
 * unbind(). Each field name here must match a field in that fragment, and each id must exist in
 * its layout.
 */
package com.telriza.teacher.fragment.main.school;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.telriza.teacher.R;

/**
 * Binds AllTypeFragment's toolbar and label flow, and clears them in unbind().
 */
public class AllTypeFragment_ViewBinding implements Unbinder {
  private AllTypeFragment target;

  @UiThread
  public AllTypeFragment_ViewBinding(AllTypeFragment target, View source) {
    this.target = target;

    // paddingView is fetched as a plain View with no cast, because the fragment's field is typed
    // View.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.flow = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flow'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllTypeFragment target = this.target;
    // unbind() may run once only: the first call nulls target, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paddingView = null;
    target.toolbar = null;
    target.title = null;
    target.flow = null;
  }
}
