/*
 * Takes the recycler view and refresh layout for SearchProblemFragment from the root view it is
 * given and writes them into the fragment. unbind() clears both fields and can run only once.
 */
package com.telriza.teacher.fragment.main.school;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriza.teacher.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binds SearchProblemFragment's list and refresh layout, and clears them in unbind().
 */
public class SearchProblemFragment_ViewBinding implements Unbinder {
  private SearchProblemFragment target;

  @UiThread
  public SearchProblemFragment_ViewBinding(SearchProblemFragment target, View source) {
    this.target = target;

    // Lookup fails with an exception naming the field when the id is absent or the view is not of
    // the requested class.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProblemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind() fail at the check above.
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
  }
}
