/*
 * Looks up the recycler and refresh layout of a KnowledgeOrderChildFragment in its inflated view
 * and stores them in the fragment's fields; unbind later sets both to null and can run only once.
 */
package com.telriza.teacher.fragment.main.my;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriza.teacher.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class KnowledgeOrderChildFragment_ViewBinding implements Unbinder {
  private KnowledgeOrderChildFragment target;

  @UiThread
  public KnowledgeOrderChildFragment_ViewBinding(KnowledgeOrderChildFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout that lacks either id, or holds a view of another type
    // there, fails at binding time instead of leaving a null field.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeOrderChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
  }
}
