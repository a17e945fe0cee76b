/*
 * Binds CourseDetailFragment's view fields and click handlers to views looked up by id under one
 * root view, and later releases them. The constructor runs each lookup in turn, writes every
 * result straight into the fragment's fields and attaches a debounced click listener wherever a
 * view triggers a fragment method. The fragment shares its state through those fields, so its code
 * can use them only between construction and unbind. unbind nulls the same fields and detaches
 * every listener; it must run exactly once, after the constructor.
 */
package com.telriza.teacher.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telriza.teacher.R;
import com.telriza.teacher.view.GuideBanner;
import com.telriza.teacher.view.PPTBanner;
import com.telriza.teacher.widget.FullMediaController;
import com.telriza.teacher.widget.MediaController;
import com.telriza.teacher.widget.PlayConfigView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Several views call the same fragment method, so both the normal and the full-screen controls
 * reach one handler. For example, three different views call buy(), and both note-text icons call
 * noteText().
 */
public class CourseDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live. A null value means unbind has already run, and
   * unbind uses it to reject a second call.
   */
  private CourseDetailFragment target;

  /**
   * These keep each clickable view separate from the fragment's fields, so unbind can still clear
   * their listeners after it has nulled the fragment's references. Each one is set only in the
   * constructor, at the same step that attaches its listener.
   */
  private View mbackClickView;
  private View tvShareClickView;
  private View tvCollectClickView;
  private View tvBuyClickView;
  private View llPalyClickView;
  private View ivSendQuestionClickView;
  private View llImageClickView;
  private View tvCancleClickView;
  private View tvFinishClickView;
  private View ivAudioClickView;
  private View ivShutClickView;
  private View tvTtobuyClickView;
  private View tvDoucumentPayClickView;
  private View fullScreenImageClickView;
  private View coverImageClickView;
  private View ivNoteTextClickView;
  private View ivNoteAudioClickView;
  private View moreImageBtnClickView;
  private View ivNoteTextFullClickView;
  private View ivNoteAudioFullClickView;
  private View ivShutFullClickView;
  private View ivAudioFullClickView;
  private View tvCancleFullClickView;
  private View tvFinishFullClickView;
  private View backImageBtnClickView;

  /**
   * Must run on the main thread after source has inflated the layout. Every lookup is required: a
   * missing id, or a view of the wrong class, throws IllegalStateException at that step. Fields
   * assigned and listeners attached before the failure stay in place.
   */
  @UiThread
  public CourseDetailFragment_ViewBinding(final CourseDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so the view is cast and stored in the fragment field first
    // and then remembered in its click field.
    View view;
    // Stored as a plain View with no type check, so any widget class at this id is accepted. The
    // same applies to mback, llVideoPay, tvTtobuy, tvDoucumentPay and tvDoucument.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    // The view stored in the field mback calls the method bace() when clicked. The method named
    // mback() is bound further down, to backImageBtn.
    view = Utils.findRequiredView(source, R.id.mback, "field 'mback' and method 'bace'");
    target.mback = view;
    mbackClickView = view;
    // ButterKnife's DebouncingOnClickListener uses one enabled flag shared by all its instances.
    // After a click it ignores any further click on any debounced view until the re-enable posted
    // to the main thread has run. Two taps in the same frame therefore call at most one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The anonymous listener captures target, so the clicked view holds a reference to the
      // fragment until unbind clears the listener.
      @Override
      public void doClick(View p0) {
        target.bace();
      }
    });
    // Finds the view and casts it to the given class in one call. A mismatch throws an exception
    // whose message names the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'share'");
    // The view is found first without a type, so that the plain View can be kept for listener
    // cleanup. Only the fragment field receives the typed TextView.
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'collect'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    // First of three views whose clicks call buy(); tv_tobuy and tv_doucument_pay follow. Any
    // change to buy() affects all three.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'buy'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    // The click handler is play(), while the layout id and the field are both spelled ll_paly /
    // llPaly. All three must stay in step with the layout and the fragment.
    view = Utils.findRequiredView(source, R.id.ll_paly, "field 'llPaly' and method 'play'");
    target.llPaly = Utils.castView(view, R.id.ll_paly, "field 'llPaly'", LinearLayout.class);
    llPalyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_send_question, "field 'ivSendQuestion' and method 'send'");
    target.ivSendQuestion = Utils.castView(view, R.id.iv_send_question, "field 'ivSendQuestion'", ImageView.class);
    ivSendQuestionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // These layout containers and banners are bound with no click handling. The fragment reaches
    // them only through its fields.
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", GuideBanner.class);
    // bannerFull and bannerPpt are both PPTBanner, while banner is a GuideBanner. Swapping ids
    // between them in the layout would throw during the cast.
    target.bannerFull = Utils.findRequiredViewAsType(source, R.id.banner_full, "field 'bannerFull'", PPTBanner.class);
    target.bannerPpt = Utils.findRequiredViewAsType(source, R.id.banner_ppt, "field 'bannerPpt'", PPTBanner.class);
    view = Utils.findRequiredView(source, R.id.ll_image, "field 'llImage' and method 'image'");
    target.llImage = Utils.castView(view, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    llImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image();
      }
    });
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
    target.llAudioBottom = Utils.findRequiredViewAsType(source, R.id.ll_audio_bottom, "field 'llAudioBottom'", LinearLayout.class);
    // The normal and full-screen cancel buttons both call cancle(), and the two finish buttons
    // both call finish(). The handlers cannot tell which view was clicked, because the clicked
    // view is not passed to them.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'cancle'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'finish'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    // Both audio icons, normal and full-screen, are wired to mAudio().
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'mAudio'");
    target.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    ivAudioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mAudio();
      }
    });
    target.ivXiangxia = Utils.findRequiredViewAsType(source, R.id.iv_xiangxia, "field 'ivXiangxia'", ImageView.class);
    // Unlike the audio and note buttons, shut has a separate full-screen handler, shutFull(),
    // bound further down.
    view = Utils.findRequiredView(source, R.id.iv_shut, "field 'ivShut' and method 'shut'");
    target.ivShut = Utils.castView(view, R.id.iv_shut, "field 'ivShut'", ImageView.class);
    ivShutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shut();
      }
    });
    // llVideoPay and tvDoucument are required to exist, but get neither a cast nor a listener.
    target.llVideoPay = Utils.findRequiredView(source, R.id.ll_video_pay, "field 'llVideoPay'");
    // The field name tvTtobuy differs from the id tv_tobuy; the lookup uses only the id. A click
    // here calls buy(), like tvBuy does.
    view = Utils.findRequiredView(source, R.id.tv_tobuy, "field 'tvTtobuy' and method 'buy'");
    target.tvTtobuy = view;
    tvTtobuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    // Third binding for buy(), under the spelling tv_doucument_pay, which must match the layout id
    // exactly.
    view = Utils.findRequiredView(source, R.id.tv_doucument_pay, "field 'tvDoucumentPay' and method 'buy'");
    target.tvDoucumentPay = view;
    tvDoucumentPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    target.tvDoucument = Utils.findRequiredView(source, R.id.tv_doucument, "field 'tvDoucument'");
    target.rbSpecialNote = Utils.findRequiredViewAsType(source, R.id.rb_special_note, "field 'rbSpecialNote'", RadioButton.class);
    target.rbKnowledgeNote = Utils.findRequiredViewAsType(source, R.id.rb_knowledge_note, "field 'rbKnowledgeNote'", RadioButton.class);
    target.rgroup = Utils.findRequiredViewAsType(source, R.id.rgroup, "field 'rgroup'", RadioGroup.class);
    // Player views for the normal layout: the texture view, then the stop button, the current
    // time, the seek bar and the end time. Parallel views with a "Full" suffix are bound later for
    // full-screen mode.
    target.videoTextureView = Utils.findRequiredViewAsType(source, R.id.video_texture_view, "field 'videoTextureView'", PLVideoTextureView.class);
    target.controllerStopPlay = Utils.findRequiredViewAsType(source, R.id.controller_stop_play, "field 'controllerStopPlay'", ImageButton.class);
    target.controllerCurrentTime = Utils.findRequiredViewAsType(source, R.id.controller_current_time, "field 'controllerCurrentTime'", TextView.class);
    target.controllerProgressBar = Utils.findRequiredViewAsType(source, R.id.controller_progress_bar, "field 'controllerProgressBar'", SeekBar.class);
    target.controllerEndTime = Utils.findRequiredViewAsType(source, R.id.controller_end_time, "field 'controllerEndTime'", TextView.class);
    // The field and the handler are both named fullScreenImage, so the fragment declares a field
    // and a method with the same name.
    view = Utils.findRequiredView(source, R.id.full_screen_image, "field 'fullScreenImage' and method 'fullScreenImage'");
    target.fullScreenImage = Utils.castView(view, R.id.full_screen_image, "field 'fullScreenImage'", ImageButton.class);
    fullScreenImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullScreenImage();
      }
    });
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mediaController'", MediaController.class);
    // The cover image calls coverImage() on click, while coverStopPlay, bound next, has no
    // listener here.
    view = Utils.findRequiredView(source, R.id.cover_image, "field 'coverImage' and method 'coverImage'");
    target.coverImage = Utils.castView(view, R.id.cover_image, "field 'coverImage'", ImageView.class);
    coverImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coverImage();
      }
    });
    target.coverStopPlay = Utils.findRequiredViewAsType(source, R.id.cover_stop_play, "field 'coverStopPlay'", ImageButton.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // Note-text and note-audio icons exist twice, here and as the _full variants. Each pair shares
    // noteText() and noteAudio().
    view = Utils.findRequiredView(source, R.id.iv_note_text, "field 'ivNoteText' and method 'noteText'");
    target.ivNoteText = Utils.castView(view, R.id.iv_note_text, "field 'ivNoteText'", ImageView.class);
    ivNoteTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noteText();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_note_audio, "field 'ivNoteAudio' and method 'noteAudio'");
    target.ivNoteAudio = Utils.castView(view, R.id.iv_note_audio, "field 'ivNoteAudio'", ImageView.class);
    ivNoteAudioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noteAudio();
      }
    });
    target.noteLayout = Utils.findRequiredViewAsType(source, R.id.note_layout, "field 'noteLayout'", LinearLayout.class);
    // The more button's handler is named mmore().
    view = Utils.findRequiredView(source, R.id.more_image_btn, "field 'moreImageBtn' and method 'mmore'");
    target.moreImageBtn = Utils.castView(view, R.id.more_image_btn, "field 'moreImageBtn'", ImageView.class);
    moreImageBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mmore();
      }
    });
    // Full-screen counterparts of the controller views above. They are bound on every
    // construction, so the layout must contain both sets even when full screen is not shown.
    target.controllerStopPlayFull = Utils.findRequiredViewAsType(source, R.id.controller_stop_play_full, "field 'controllerStopPlayFull'", ImageButton.class);
    target.controllerCurrentTimeFull = Utils.findRequiredViewAsType(source, R.id.controller_current_time_full, "field 'controllerCurrentTimeFull'", TextView.class);
    target.controllerProgressBarFull = Utils.findRequiredViewAsType(source, R.id.controller_progress_bar_full, "field 'controllerProgressBarFull'", SeekBar.class);
    target.controllerEndTimeFull = Utils.findRequiredViewAsType(source, R.id.controller_end_time_full, "field 'controllerEndTimeFull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_note_text_full, "field 'ivNoteTextFull' and method 'noteText'");
    target.ivNoteTextFull = Utils.castView(view, R.id.iv_note_text_full, "field 'ivNoteTextFull'", ImageView.class);
    ivNoteTextFullClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noteText();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_note_audio_full, "field 'ivNoteAudioFull' and method 'noteAudio'");
    target.ivNoteAudioFull = Utils.castView(view, R.id.iv_note_audio_full, "field 'ivNoteAudioFull'", ImageView.class);
    ivNoteAudioFullClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noteAudio();
      }
    });
    // The full-screen shut icon calls shutFull() rather than shut().
    view = Utils.findRequiredView(source, R.id.iv_shut_full, "field 'ivShutFull' and method 'shutFull'");
    target.ivShutFull = Utils.castView(view, R.id.iv_shut_full, "field 'ivShutFull'", ImageView.class);
    ivShutFullClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shutFull();
      }
    });
    target.tvAudioFull = Utils.findRequiredViewAsType(source, R.id.tv_audio_full, "field 'tvAudioFull'", TextView.class);
    target.ivXiangxiaFull = Utils.findRequiredViewAsType(source, R.id.iv_xiangxia_full, "field 'ivXiangxiaFull'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_full, "field 'ivAudioFull' and method 'mAudio'");
    target.ivAudioFull = Utils.castView(view, R.id.iv_audio_full, "field 'ivAudioFull'", ImageView.class);
    ivAudioFullClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mAudio();
      }
    });
    // Cancel and finish for full screen reuse the same cancle() and finish() handlers as the
    // normal-mode buttons.
    view = Utils.findRequiredView(source, R.id.tv_cancle_full, "field 'tvCancleFull' and method 'cancle'");
    target.tvCancleFull = Utils.castView(view, R.id.tv_cancle_full, "field 'tvCancleFull'", TextView.class);
    tvCancleFullClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_full, "field 'tvFinishFull' and method 'finish'");
    target.tvFinishFull = Utils.castView(view, R.id.tv_finish_full, "field 'tvFinishFull'", TextView.class);
    tvFinishFullClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    target.llAudioBottomFull = Utils.findRequiredViewAsType(source, R.id.ll_audio_bottom_full, "field 'llAudioBottomFull'", LinearLayout.class);
    target.llAudioFull = Utils.findRequiredViewAsType(source, R.id.ll_audio_full, "field 'llAudioFull'", LinearLayout.class);
    // flFull, fullScreenGroup, playConfigView and mediaControllerFull are container and widget
    // views with no click binding. The last lookup that can fail in the constructor is
    // back_image_btn.
    target.flFull = Utils.findRequiredViewAsType(source, R.id.fl_full, "field 'flFull'", FrameLayout.class);
    target.fullScreenGroup = Utils.findRequiredViewAsType(source, R.id.full_screen_group, "field 'fullScreenGroup'", FrameLayout.class);
    target.playConfigView = Utils.findRequiredViewAsType(source, R.id.play_config_view, "field 'playConfigView'", PlayConfigView.class);
    target.mediaControllerFull = Utils.findRequiredViewAsType(source, R.id.media_controller_full, "field 'mediaControllerFull'", FullMediaController.class);
    // Clicking backImageBtn calls the method mback(), not bace(). The field named mback belongs to
    // a different view.
    view = Utils.findRequiredView(source, R.id.back_image_btn, "field 'backImageBtn' and method 'mback'");
    target.backImageBtn = Utils.castView(view, R.id.back_image_btn, "field 'backImageBtn'", ImageButton.class);
    backImageBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailFragment target = this.target;
    // A second call finds target already null and throws. The message says the bindings were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so a second call to unbind fails at the check above
    // even if this one throws partway through.
    this.target = null;

    // Nulls exactly the fields the constructor assigned, one per bound view, including views that
    // have no listener.
    target.paddingView = null;
    target.mback = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvShare = null;
    target.tvCollect = null;
    target.tvBuy = null;
    target.llPaly = null;
    target.toolbar = null;
    target.llTab = null;
    target.ivSendQuestion = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.coordinator = null;
    target.rlBanner = null;
    target.banner = null;
    target.bannerFull = null;
    target.bannerPpt = null;
    target.llImage = null;
    target.flVideo = null;
    target.llAudio = null;
    target.llAudioBottom = null;
    target.tvCancle = null;
    target.tvFinish = null;
    target.tvAudio = null;
    target.ivAudio = null;
    target.ivXiangxia = null;
    target.ivShut = null;
    target.llVideoPay = null;
    target.tvTtobuy = null;
    target.tvDoucumentPay = null;
    target.tvDoucument = null;
    target.rbSpecialNote = null;
    target.rbKnowledgeNote = null;
    target.rgroup = null;
    target.videoTextureView = null;
    target.controllerStopPlay = null;
    target.controllerCurrentTime = null;
    target.controllerProgressBar = null;
    target.controllerEndTime = null;
    target.fullScreenImage = null;
    target.mediaController = null;
    target.coverImage = null;
    target.coverStopPlay = null;
    target.loadingView = null;
    target.ll = null;
    target.ivNoteText = null;
    target.ivNoteAudio = null;
    target.noteLayout = null;
    target.moreImageBtn = null;
    target.controllerStopPlayFull = null;
    target.controllerCurrentTimeFull = null;
    target.controllerProgressBarFull = null;
    target.controllerEndTimeFull = null;
    target.ivNoteTextFull = null;
    target.ivNoteAudioFull = null;
    target.ivShutFull = null;
    target.tvAudioFull = null;
    target.ivXiangxiaFull = null;
    target.ivAudioFull = null;
    target.tvCancleFull = null;
    target.tvFinishFull = null;
    target.llAudioBottomFull = null;
    target.llAudioFull = null;
    target.flFull = null;
    target.fullScreenGroup = null;
    target.playConfigView = null;
    target.mediaControllerFull = null;
    target.backImageBtn = null;

    // Clearing each listener removes the anonymous listener and its captured fragment from the
    // view. Then the click field is nulled so this binding no longer holds the view either.
    mbackClickView.setOnClickListener(null);
    mbackClickView = null;
    tvShareClickView.setOnClickListener(null);
    tvShareClickView = null;
    tvCollectClickView.setOnClickListener(null);
    tvCollectClickView = null;
    tvBuyClickView.setOnClickListener(null);
    tvBuyClickView = null;
    llPalyClickView.setOnClickListener(null);
    llPalyClickView = null;
    ivSendQuestionClickView.setOnClickListener(null);
    ivSendQuestionClickView = null;
    llImageClickView.setOnClickListener(null);
    llImageClickView = null;
    tvCancleClickView.setOnClickListener(null);
    tvCancleClickView = null;
    tvFinishClickView.setOnClickListener(null);
    tvFinishClickView = null;
    ivAudioClickView.setOnClickListener(null);
    ivAudioClickView = null;
    ivShutClickView.setOnClickListener(null);
    ivShutClickView = null;
    tvTtobuyClickView.setOnClickListener(null);
    tvTtobuyClickView = null;
    tvDoucumentPayClickView.setOnClickListener(null);
    tvDoucumentPayClickView = null;
    fullScreenImageClickView.setOnClickListener(null);
    fullScreenImageClickView = null;
    coverImageClickView.setOnClickListener(null);
    coverImageClickView = null;
    ivNoteTextClickView.setOnClickListener(null);
    ivNoteTextClickView = null;
    ivNoteAudioClickView.setOnClickListener(null);
    ivNoteAudioClickView = null;
    moreImageBtnClickView.setOnClickListener(null);
    moreImageBtnClickView = null;
    ivNoteTextFullClickView.setOnClickListener(null);
    ivNoteTextFullClickView = null;
    ivNoteAudioFullClickView.setOnClickListener(null);
    ivNoteAudioFullClickView = null;
    ivShutFullClickView.setOnClickListener(null);
    ivShutFullClickView = null;
    ivAudioFullClickView.setOnClickListener(null);
    ivAudioFullClickView = null;
    tvCancleFullClickView.setOnClickListener(null);
    tvCancleFullClickView = null;
    tvFinishFullClickView.setOnClickListener(null);
    tvFinishFullClickView = null;
    // backImageBtn is the last of the twenty-five click views cleared. Any new clickable binding
    // needs its own field, its own setup step and a matching pair of lines here.
    backImageBtnClickView.setOnClickListener(null);
    backImageBtnClickView = null;
  }
}
