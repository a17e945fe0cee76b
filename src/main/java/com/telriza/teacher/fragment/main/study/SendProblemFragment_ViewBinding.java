/*
 * Connects SendProblemFragment to its layout. Twelve views go into the fragment's fields, and
 * three of them also get click listeners that call picture(), type() and sendClick() on the
 * fragment. The three clickable views are also kept in this object's own fields, because unbind()
 * needs them to remove the listeners after the fragment's fields are nulled. Create an instance
 * after the layout is inflated, and call unbind() at most once.
 */
package com.telriza.teacher.fragment.main.study;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;
import com.telriza.teacher.view.MyRichTextEditor;

/**
 * Binds SendProblemFragment's fields and its picture, type and send click handlers, and detaches
 * them in unbind().
 */
public class SendProblemFragment_ViewBinding implements Unbinder {
  private SendProblemFragment target;

  /**
   * These three fields hold the clickable views, so unbind() can detach their listeners without
   * going through the fragment.
   */
  private View ivPictureView;
  private View llTypeView;
  private View tvSendView;

  @UiThread
  public SendProblemFragment_ViewBinding(final SendProblemFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: the view is found once, cast into the fragment's
    // field, and then given a listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etNewContent = Utils.findRequiredViewAsType(source, R.id.et_new_content, "field 'etNewContent'", MyRichTextEditor.class);
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'picture'");
    // castView checks the found view's type separately, so the same View object serves both the
    // typed field and the listener.
    target.ivPicture = Utils.castView(view, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    ivPictureView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier click has been
    // handled, so a fast double tap calls picture() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picture();
      }
    });
    // tvPicture is cast to LinearLayout, so the view with id tv_picture in the layout must be one.
    target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tvPicture'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'type'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type();
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'sendClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // sendClick() goes through the same debouncing, so a second tap delivered before the first is
    // processed does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendProblemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.paddingView = null;
    target.etTitle = null;
    target.etNewContent = null;
    target.nsvContent = null;
    target.recycler = null;
    target.ivPicture = null;
    target.tvPicture = null;
    target.llType = null;
    target.tvType = null;
    target.tvSend = null;

    // The anonymous listeners capture target, so removing them breaks the link from these views
    // back to the fragment.
    ivPictureView.setOnClickListener(null);
    ivPictureView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
