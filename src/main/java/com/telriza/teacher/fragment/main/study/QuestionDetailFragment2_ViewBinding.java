/*
 * Connects QuestionDetailFragment2's eight annotated view fields to views in its inflated layout
 * and clears them again. The constructor looks up each field by id and type from the given root
 * view, failing if a view is missing or has the wrong class, and unbind nulls the same fields. The
 * header views that the fragment looks up itself are not touched here.
 */
package com.telriza.teacher.fragment.main.study;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriza.teacher.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class QuestionDetailFragment2_ViewBinding implements Unbinder {
  private QuestionDetailFragment2 target;

  @UiThread
  public QuestionDetailFragment2_ViewBinding(QuestionDetailFragment2 target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // No type check is needed here because the field is a plain View.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailFragment2 target = this.target;
    // Clearing target before nulling the fields makes a second unbind fail fast instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.paddingView = null;
    target.title = null;
    target.toolbar = null;
    target.tv1 = null;
    target.tv2 = null;
    target.llBottom = null;
  }
}
