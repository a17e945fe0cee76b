/*
 * Connects AccountFragment to its layout. The constructor fills the toolbar, title, padding and
 * balance fields from required views and attaches click listeners that call pay(), consumption()
 * and recharge(); unbind clears the fields and detaches those listeners.
 */
package com.telriza.teacher.fragment.main.my;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners; none of them is
   * stored in a fragment field.
   */
  private View payView;

  private View consumptionView;

  private View rechargeView;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    View view;
    // The local view variable is reused for each clickable view in turn, so each listener must be
    // attached right after its own lookup.
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'pay'");
    payView = view;
    // Debouncing drops rapid repeat clicks, so one tap opens a single amount dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consumption, "method 'consumption'");
    consumptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consumption();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'recharge'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.paddingView = null;
    target.tv_money = null;

    // Removing each listener drops its captured reference to the fragment, after the fragment's
    // view fields have been cleared.
    payView.setOnClickListener(null);
    payView = null;
    consumptionView.setOnClickListener(null);
    consumptionView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
