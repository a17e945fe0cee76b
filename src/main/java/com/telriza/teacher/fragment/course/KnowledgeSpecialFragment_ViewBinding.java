/*
 * Fills three fragment fields from the inflated root by id. Each lookup fails with an
 * IllegalStateException that names the field if the view is absent or of the wrong type. unbind
 * reverses this once.
 */
package com.telriza.teacher.fragment.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriza.teacher.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binds KnowledgeSpecialFragment's two lists and refresh layout, and clears them in unbind().
 */
public class KnowledgeSpecialFragment_ViewBinding implements Unbinder {
  private KnowledgeSpecialFragment target;

  @UiThread
  public KnowledgeSpecialFragment_ViewBinding(KnowledgeSpecialFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // A second list with its own id, distinct from recycler; both must exist in the layout or
    // binding fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeSpecialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind throw.
    this.target = null;

    target.recycler = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
