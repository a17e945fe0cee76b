/*
 * Connects AdviceFragment's annotated fields and click methods to the views in its layout, and
 * later releases them. Each required view is found by id and cast to its field's type. tv_type and
 * tv_phone also get debouncing click listeners that call type and call. Those two views are kept
 * so unbind can detach their listeners after clearing every field. A second unbind throws.
 */
package com.telriza.teacher.fragment.main.my;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

public class AdviceFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private AdviceFragment target;

  private View typeView;
  private View phoneView;

  @UiThread
  public AdviceFragment_ViewBinding(final AdviceFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    // The type label is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'type'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    typeView = view;
    // The debouncing listener drops taps that arrive in quick succession, so one tap opens the
    // menu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type();
      }
    });
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    // The phone label is handled the same way: field and call() share one lookup.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'call'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceFragment target = this.target;
    // Guards against clearing twice; the fragment's fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are dropped so the fragment no longer holds its views.
    target.toolbar = null;
    target.title = null;
    target.paddingView = null;
    target.tvType = null;
    target.tvShow = null;
    target.etContent = null;
    target.tvQq = null;
    target.tvPhone = null;
    target.llRoot = null;

    // Click listeners are removed because they reference the fragment through target.
    typeView.setOnClickListener(null);
    typeView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
