/*
 * Connects QuestionDetailFragment's view fields to its layout and wires two clickable views to its
 * methods. The constructor resolves each field by id, failing on a missing or mistyped view. The
 * same and receiving views also get debounced click listeners that call same() and showDialog() on
 * the fragment. unbind nulls every field, detaches both listeners and can only run once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class QuestionDetailFragment_ViewBinding implements Unbinder {
  private QuestionDetailFragment target;

  /**
   * Kept so unbind can remove the click listeners after the target's fields have been nulled.
   */
  private View viewSame;

  private View viewReceiving;

  @UiThread
  public QuestionDetailFragment_ViewBinding(final QuestionDetailFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    // Fetched first as a plain View so the same reference serves the typed field, the click
    // listener and viewSame.
    view = Utils.findRequiredView(source, R.id.tv_same, "field 'tvSame' and method 'same'");
    target.tvSame = Utils.castView(view, R.id.tv_same, "field 'tvSame'", TextView.class);
    viewSame = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not call same()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.same();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receiving, "field 'tvReceiving' and method 'showDialog'");
    target.tvReceiving = Utils.castView(view, R.id.tv_receiving, "field 'tvReceiving'", TextView.class);
    viewReceiving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showDialog();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycler = null;
    target.paddingView = null;
    target.title = null;
    target.toolbar = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tvSame = null;
    target.tvReceiving = null;
    target.llBottom = null;

    // Detaching the listeners drops their captured reference to the fragment, so the views no
    // longer reach it after unbinding.
    viewSame.setOnClickListener(null);
    viewSame = null;
    viewReceiving.setOnClickListener(null);
    viewReceiving = null;
  }
}
