/*
 * The constructor takes each required view from the root. For tv_send it also keeps the view and
 * attaches a debounced click listener that calls target.send(). The tvSendView field exists so
 * that unbind can detach that listener.
 */
package com.telriza.teacher.fragment.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binds the views and the send click of KnowledgeComprehensionListFragment, and clears them again
 * in unbind.
 */
public class KnowledgeComprehensionListFragment_ViewBinding implements Unbinder {
  private KnowledgeComprehensionListFragment target;

  private View tvSendView;

  @UiThread
  public KnowledgeComprehensionListFragment_ViewBinding(final KnowledgeComprehensionListFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The message names both the field and the method, and is used when tv_send cannot be found.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'send'");
    // castView checks that the view found for tv_send is a TextView before it is assigned.
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The anonymous listener captures target, so the view holds a reference to the fragment until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeComprehensionListFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.paddingView = null;
    target.title = null;
    target.toolbar = null;
    target.tvSend = null;

    // Detaching the listener drops the view's reference to the fragment that the anonymous class
    // captured.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
