/*
 * Resolves the toolbar, title, status bar spacer, refresh layout and list from the fragment's
 * inflated root into its fields; any missing or mistyped view stops binding with an
 * IllegalStateException naming the field. unbind nulls all five fields so the fragment stops
 * holding the view hierarchy.
 */
package com.telriza.teacher.fragment.main.my;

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

public class DegreeFragment_ViewBinding implements Unbinder {
  private DegreeFragment target;

  @UiThread
  public DegreeFragment_ViewBinding(DegreeFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // paddingView is bound as a plain View, so no type check applies to it.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DegreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws.
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.paddingView = null;
    target.refreshLayout = null;
    target.recycler = null;
  }
}
