/*
 * Looks up the fragment's status bar spacer, toolbar, title, list and finish button under its
 * root, and wires the finish button to save() through a debouncing listener that captures the
 * fragment. The button view is kept in its own field because unbind must clear its listener after
 * nulling the fragment's fields; unbind works only once.
 */
package com.telriza.teacher.fragment.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

/**
 * Binds KnowledgeListFragment's fields and its finish click handler, and detaches them in
 * unbind().
 */
public class KnowledgeListFragment_ViewBinding implements Unbinder {
  private KnowledgeListFragment target;

  private View btnFinishView;

  @UiThread
  public KnowledgeListFragment_ViewBinding(final KnowledgeListFragment target, View source) {
    this.target = target;

    View view;
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // One lookup serves both the btnFinish field, via castView's Button check, and the save()
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'save'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paddingView = null;
    target.toolbar = null;
    target.title = null;
    target.recycler = null;
    target.btnFinish = null;

    // Detaching the listener breaks the view's link to the anonymous listener that holds the
    // fragment.
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
