/*
 * Connects SpecialNoteMoreFragment's @BindView fields to views under a root view. The constructor
 * looks up each view by id and assigns it, failing if a required view is missing or of the wrong
 * type. unbind sets the fields back to null and may run only once.
 */
package com.telriza.teacher.fragment.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriza.teacher.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SpecialNoteMoreFragment_ViewBinding implements Unbinder {
  private SpecialNoteMoreFragment target;

  @UiThread
  public SpecialNoteMoreFragment_ViewBinding(SpecialNoteMoreFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialNoteMoreFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.toolbar = null;
    target.title = null;
    target.paddingView = null;
  }
}
