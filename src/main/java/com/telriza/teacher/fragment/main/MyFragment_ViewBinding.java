/*
 * Binds a MyFragment instance to its inflated layout. The constructor looks up each view by
 * resource id under source and stores most of them in the fragment's own fields. Each tappable
 * view gets a debouncing click listener that calls a matching no-argument method on the fragment.
 * The clickable views are also kept in this object's fields so unbind can later detach their
 * listeners. unbind undoes all of this in one pass and can run only once per binding, because it
 * clears target first and throws on a second call.
 */
package com.telriza.teacher.fragment.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Read only by unbind to detect a repeated call; the click listeners capture the constructor's
   * target parameter directly and never read this field.
   */
  private MyFragment target;

  /**
   * Each of these keeps a clickable view so unbind can clear its listener. Every listener's
   * anonymous class captures the fragment, so a view that kept its listener would keep the
   * fragment reachable.
   */
  private View ivSetterView;
  private View ivMessageView;
  private View tvDegreeView;
  private View tvVipView;
  private View tvCreationView;
  private View tvAccountView;
  private View tvApplyView;
  private View tvKnowledgeOrderView;
  private View tvNoteView;
  private View tvThoughtView;
  private View tvInterestView;
  private View tvCommentView;
  private View tvHistoryView;
  private View tvCollectView;
  private View tvFeedbackView;
  private View rlHeadView;
  private View tvShareView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw IllegalStateException when the id is missing under source, and
    // the typed variants also fail when the view is not of the given class. A layout change that
    // drops or retypes a view therefore breaks construction instead of leaving a null field.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.imgDetail = Utils.findRequiredViewAsType(source, R.id.img_detail, "field 'imgDetail'", ImageView.class);
    // A clickable view is looked up once as a plain View and then cast for the field, and that
    // same instance receives the listener, so the field and the click always refer to one view.
    // The description names both the field and the method, so an error for a missing id reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.iv_setter, "field 'ivSetter' and method 'setter'");
    target.ivSetter = Utils.castView(view, R.id.iv_setter, "field 'ivSetter'", ImageView.class);
    ivSetterView = view;
    // DebouncingOnClickListener drops a click that arrives before the flag set by an earlier click
    // has been reset, so a double tap calls setter once. The flag is shared by all such listeners,
    // so a near-simultaneous tap on another bound view is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setter();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'message'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message();
      }
    });
    // redView is bound as a plain View with no cast, so any view type under that id is accepted.
    target.redView = Utils.findRequiredView(source, R.id.red_view, "field 'redView'");
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_degree, "field 'tvDegree' and method 'degree'");
    target.tvDegree = Utils.castView(view, R.id.tv_degree, "field 'tvDegree'", TextView.class);
    tvDegreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.degree();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip, "field 'tvVip' and method 'vip'");
    target.tvVip = Utils.castView(view, R.id.tv_vip, "field 'tvVip'", TextView.class);
    tvVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_creation, "field 'tvCreation' and method 'creation'");
    target.tvCreation = Utils.castView(view, R.id.tv_creation, "field 'tvCreation'", TextView.class);
    tvCreationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.creation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'account'");
    target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
    tvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.account();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'apply'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_knowledge_order, "field 'tvKnowledgeOrder' and method 'knowledgeOrder'");
    target.tvKnowledgeOrder = Utils.castView(view, R.id.tv_knowledge_order, "field 'tvKnowledgeOrder'", TextView.class);
    tvKnowledgeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knowledgeOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_note, "field 'tvNote' and method 'note'");
    target.tvNote = Utils.castView(view, R.id.tv_note, "field 'tvNote'", TextView.class);
    tvNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.note();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thought, "field 'tvThought' and method 'thought'");
    target.tvThought = Utils.castView(view, R.id.tv_thought, "field 'tvThought'", TextView.class);
    tvThoughtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thought();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_interest, "field 'tvInterest' and method 'interest'");
    target.tvInterest = Utils.castView(view, R.id.tv_interest, "field 'tvInterest'", TextView.class);
    tvInterestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.interest();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'comment'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'history'");
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'collect'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'feedback'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // rl_head and tv_share are bound only for their click methods and no fragment field receives
    // them, so the binding's own fields are the only references used to detach their listeners.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'head'");
    rlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.head();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before any other work makes a second unbind
    // fail fast with IllegalStateException instead of repeating the teardown.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every fragment field stops the fragment from holding the view hierarchy after its
    // view is gone. Code that reads these fields after unbind sees null.
    target.ivHead = null;
    target.paddingView = null;
    target.imgDetail = null;
    target.ivSetter = null;
    target.title = null;
    target.ivMessage = null;
    target.redView = null;
    target.llTitle = null;
    target.tvGrade = null;
    target.tvName = null;
    target.tvCredit = null;
    target.ivMore = null;
    target.tvDegree = null;
    target.tvVip = null;
    target.tvCreation = null;
    target.tvAccount = null;
    target.tvApply = null;
    target.tvKnowledgeOrder = null;
    target.tvNote = null;
    target.tvThought = null;
    target.tvInterest = null;
    target.tvComment = null;
    target.tvHistory = null;
    target.tvCollect = null;
    target.tvFeedback = null;
    target.scrollView = null;

    // Listeners are removed before the references are dropped because each listener captures the
    // fragment. Afterwards every one of these binding fields is null, so a second pass would hit a
    // null view, which the check above prevents.
    ivSetterView.setOnClickListener(null);
    ivSetterView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    tvDegreeView.setOnClickListener(null);
    tvDegreeView = null;
    tvVipView.setOnClickListener(null);
    tvVipView = null;
    tvCreationView.setOnClickListener(null);
    tvCreationView = null;
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    tvKnowledgeOrderView.setOnClickListener(null);
    tvKnowledgeOrderView = null;
    tvNoteView.setOnClickListener(null);
    tvNoteView = null;
    tvThoughtView.setOnClickListener(null);
    tvThoughtView = null;
    tvInterestView.setOnClickListener(null);
    tvInterestView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
