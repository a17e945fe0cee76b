/*
 * Connects KnowledgeNoteMoreFragment's annotated view fields to the views of an inflated layout
 * and clears them again on unbind.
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

public class KnowledgeNoteMoreFragment_ViewBinding implements Unbinder {
  private KnowledgeNoteMoreFragment target;

  @UiThread
  public KnowledgeNoteMoreFragment_ViewBinding(KnowledgeNoteMoreFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class fails here, naming the
    // field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeNoteMoreFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views it no longer shows.
    target.refreshLayout = null;
    target.recycler = null;
    target.paddingView = null;
    target.title = null;
    target.toolbar = null;
  }
}
