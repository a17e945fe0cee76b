/*
 * The constructor finds six required views in the root and assigns them to the fragment, including
 * the RichTextView that shows the note body. unbind undoes each of those assignments.
 */
package com.telriza.teacher.fragment.course;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telriza.teacher.R;
import com.brinoria.xrichtext.RichTextView;

/**
 * Binds the views of KnowledgeNoteDetailsFragment; there are no click handlers, so unbind() only
 * clears fields.
 */
public class KnowledgeNoteDetailsFragment_ViewBinding implements Unbinder {
  private KnowledgeNoteDetailsFragment target;

  @UiThread
  public KnowledgeNoteDetailsFragment_ViewBinding(KnowledgeNoteDetailsFragment target, View source) {
    this.target = target;

    // paddingView is declared as a plain View, so it is looked up with no type cast.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNoteContent = Utils.findRequiredViewAsType(source, R.id.tv_note_content, "field 'tvNoteContent'", RichTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeNoteDetailsFragment target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paddingView = null;
    target.title = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvNoteContent = null;
  }
}
