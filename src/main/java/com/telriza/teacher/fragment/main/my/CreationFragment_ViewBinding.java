/*
 * Finds twelve views in the fragment's inflated root and assigns them to its fields, and makes
 * ll_type call type() on click through a debouncing listener that captures the fragment. The
 * ll_type view is also kept here so unbind can remove that listener after nulling every field.
 * Construction must happen on the UI thread after inflation; unbind can be called only once.
 */
package com.telriza.teacher.fragment.main.my;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

public class CreationFragment_ViewBinding implements Unbinder {
  private CreationFragment target;

  /**
   * Held only so unbind can reach ll_type and clear its click listener.
   */
  private View llTypeView;

  @UiThread
  public CreationFragment_ViewBinding(final CreationFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // paddingView is taken as a plain View, so only its presence is checked, not its type.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.llUrl = Utils.findRequiredViewAsType(source, R.id.ll_url, "field 'llUrl'", LinearLayout.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.llPromot = Utils.findRequiredViewAsType(source, R.id.ll_promot, "field 'llPromot'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    // One lookup provides both the llType field, after castView checks it is a LinearLayout, and
    // the view that gets the type() listener.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'type'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else turns a second unbind into an IllegalStateException.
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.tvType = null;
    target.etTitle = null;
    target.etContent = null;
    target.paddingView = null;
    target.llUrl = null;
    target.etUrl = null;
    target.recycler = null;
    target.llPromot = null;
    target.llRoot = null;
    target.llType = null;

    // The listener goes last, after the fields; removing it drops the view's link to the fragment.
    llTypeView.setOnClickListener(null);
    llTypeView = null;
  }
}
