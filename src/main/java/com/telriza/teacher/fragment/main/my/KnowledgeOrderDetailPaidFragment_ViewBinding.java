/*
 * Binds the status-bar padding, title, toolbar, list and root views of a
 * KnowledgeOrderDetailPaidFragment from the inflated source, matching that fragment's five
 * @BindView fields, and sets them to null again in unbind.
 */
package com.telriza.teacher.fragment.main.my;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

public class KnowledgeOrderDetailPaidFragment_ViewBinding implements Unbinder {
  private KnowledgeOrderDetailPaidFragment target;

  @UiThread
  public KnowledgeOrderDetailPaidFragment_ViewBinding(KnowledgeOrderDetailPaidFragment target, View source) {
    this.target = target;

    // findRequiredView returns an untyped View for paddingView and llRoot; the typed lookups also
    // check the view's class, and any absent id makes construction fail.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.llRoot = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeOrderDetailPaidFragment target = this.target;
    // Only the first unbind finds a target; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paddingView = null;
    target.title = null;
    target.toolbar = null;
    target.recycler = null;
    target.llRoot = null;
  }
}
