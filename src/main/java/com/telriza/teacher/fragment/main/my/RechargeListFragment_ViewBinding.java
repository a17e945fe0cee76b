/*
 * Binds a RechargeListFragment to its layout. The constructor stores each view in the fragment's
 * fields and makes the two date labels forward taps to dateFrom and dateTo. unbind reverses both
 * steps, and a second call throws because target is already null.
 */
package com.telriza.teacher.fragment.main.my;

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

public class RechargeListFragment_ViewBinding implements Unbinder {
  private RechargeListFragment target;

  /**
   * The two date labels, kept here so unbind can remove their listeners.
   */
  private View view2131231326;
  private View view2131231327;

  @UiThread
  public RechargeListFragment_ViewBinding(final RechargeListFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // tv_date_from is both a field and a click target, so it is found once as a plain view and
    // then cast to TextView. A view of another class throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_date_from, "field 'tvDateFrom' and method 'dateFrom'");
    target.tvDateFrom = Utils.castView(view, R.id.tv_date_from, "field 'tvDateFrom'", TextView.class);
    view2131231326 = view;
    // Debouncing keeps a quick double tap from running dateFrom, and so showing the picker, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateFrom();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_to, "field 'tvDateTo' and method 'dateTo'");
    target.tvDateTo = Utils.castView(view, R.id.tv_date_to, "field 'tvDateTo'", TextView.class);
    view2131231327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateTo();
      }
    });
    target.tvRechargeSource = Utils.findRequiredViewAsType(source, R.id.tv_recharge_source, "field 'tvRechargeSource'", TextView.class);
    target.tvExpenseList = Utils.findRequiredViewAsType(source, R.id.tv_expense_list, "field 'tvExpenseList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.paddingView = null;
    target.refreshLayout = null;
    target.recycler = null;
    target.tvDateFrom = null;
    target.tvDateTo = null;
    target.tvRechargeSource = null;
    target.tvExpenseList = null;

    // Detaching the listeners releases the fragment held by the anonymous listener objects; the
    // view fields are then cleared.
    view2131231326.setOnClickListener(null);
    view2131231326 = null;
    view2131231327.setOnClickListener(null);
    view2131231327 = null;
  }
}
