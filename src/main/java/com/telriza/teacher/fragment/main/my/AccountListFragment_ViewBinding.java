/*
 * Connects AccountListFragment's annotated fields and click methods to the views in its layout,
 * and later releases them. The constructor looks up each required view by id and casts it to the
 * field's type. For the two date labels it also installs debouncing click listeners that call
 * dateFrom and dateTo, and keeps those views so unbind can detach the listeners. unbind clears
 * every field and may run only once.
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

public class AccountListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private AccountListFragment target;

  private View dateFromView;
  private View dateToView;

  @UiThread
  public AccountListFragment_ViewBinding(final AccountListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the view is missing or has
    // the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The same view backs both a field and a click method, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_date_from, "field 'tvDateFrom' and method 'dateFrom'");
    target.tvDateFrom = Utils.castView(view, R.id.tv_date_from, "field 'tvDateFrom'", TextView.class);
    dateFromView = view;
    // The debouncing listener drops taps that arrive in quick succession, so one tap triggers one
    // call to dateFrom.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateFrom();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_to, "field 'tvDateTo' and method 'dateTo'");
    target.tvDateTo = Utils.castView(view, R.id.tv_date_to, "field 'tvDateTo'", TextView.class);
    dateToView = view;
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
    AccountListFragment target = this.target;
    // A second call throws instead of silently clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views once the bindings are released.
    target.toolbar = null;
    target.title = null;
    target.paddingView = null;
    target.refreshLayout = null;
    target.recycler = null;
    target.tvDateFrom = null;
    target.tvDateTo = null;
    target.tvRechargeSource = null;
    target.tvExpenseList = null;

    // Listeners are removed because they reference the fragment through target.
    dateFromView.setOnClickListener(null);
    dateFromView = null;
    dateToView.setOnClickListener(null);
    dateToView = null;
  }
}
