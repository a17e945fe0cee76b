/*
 * Butter Knife binding that finds the fragment's refresh layout, list, padding view, title and
 * toolbar by id in the given root view, checks each type and stores them in the fragment's fields.
 * unbind sets them back to null, and it works once per binding.
 */
package com.telriza.teacher.fragment.main.study;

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

public class AllAnswerFragment_ViewBinding implements Unbinder {
  private AllAnswerFragment target;

  @UiThread
  public AllAnswerFragment_ViewBinding(AllAnswerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the message
    // names the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllAnswerFragment target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so this binding cannot be unbound again.
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.paddingView = null;
    target.title = null;
    target.toolbar = null;
  }
}
