/*
 * Runs a course detail screen that either plays a lesson video or pages through a lesson document,
 * with notes, quiz questions, payment, favourites, sharing and voice notes on top. A lesson is
 * chosen by a KnowledgeSpecialItemEvent. changeKnowledgeSpecialItem saves a history record for the
 * previous lesson, stores the new bean in specialBean, sets up the player or the page banners, and
 * loads that lesson's questions into problemData. Video position reports go through the info
 * listener into videoProgress, which pauses at a question's time; document page changes check the
 * page number instead. A correct answer moves a checkpoint (beforeProblemVideoTime or
 * beforeProblemDocumentPage) forward, and a wrong one sends the user back to it. Rotation moves
 * the video view between its inline parent and a full-screen container, and isPortrait picks which
 * of the paired portrait or full-screen widgets each action updates.
 */
package com.telriza.teacher.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.telriza.teacher.R;
import com.telriza.teacher.activity.SendActivity;
import com.telriza.teacher.activity.login.LoginActivity;
import com.telriza.teacher.adapter.CourseDetailFragmentAdapter;
import com.telriza.teacher.adapter.ProblemAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.AccountBean;
import com.telriza.teacher.bean.AnswerBean;
import com.telriza.teacher.bean.KnowledgeNoteListBean;
import com.telriza.teacher.bean.KnowledgeSpecialBean;
import com.telriza.teacher.bean.OrderBean;
import com.telriza.teacher.bean.Problem;
import com.telriza.teacher.bean.ProblemBean;
import com.telriza.teacher.bean.UpDataBean;
import com.telriza.teacher.event.KnowledgeNoteCountEvent;
import com.telriza.teacher.event.KnowledgeSpecialItemEvent;
import com.telriza.teacher.event.PPTCurrentItemEvent;
import com.telriza.teacher.event.PPTEvent;
import com.telriza.teacher.event.PayCourseSucceedEvent;
import com.telriza.teacher.event.PaySpecialEvent;
import com.telriza.teacher.event.SendKnowledgeNoteEvent;
import com.telriza.teacher.event.SpecialNoteCountEvent;
import com.telriza.teacher.event.UserDataEvent;
import com.telriza.teacher.fragment.course.NoteFragment;
import com.telriza.teacher.fragment.course.SendFragment;
import com.telriza.teacher.fragment.course.SpecialIntroFragment;
import com.telriza.teacher.fragment.main.my.AccountFragment;
import com.telriza.teacher.fragment.main.my.VipFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.DialogItemListener;
import com.telriza.teacher.loader.GlideImageLoader;
import com.telriza.teacher.utils.DialogUtils;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.utils.SPUtils;
import com.telriza.teacher.utils.ToastUtils;
import com.telriza.teacher.view.BottomMenuDialog;
import com.telriza.teacher.view.GuideBanner;
import com.telriza.teacher.view.PPTBanner;
import com.telriza.teacher.widget.FullMediaController;
import com.telriza.teacher.widget.GestureControllerListener;
import com.telriza.teacher.widget.MediaController;
import com.telriza.teacher.widget.PlayConfigView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CourseDetailFragment extends BaseBackFragment implements View.OnTouchListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.cover_image)
    ImageView coverImage;
    @BindView(R.id.cover_stop_play)
    ImageButton coverStopPlay;
    @BindView(R.id.controller_stop_play)
    ImageButton controllerStopPlay;
    @BindView(R.id.controller_progress_bar)
    SeekBar controllerProgressBar;
    @BindView(R.id.controller_current_time)
    TextView controllerCurrentTime;
    @BindView(R.id.controller_end_time)
    TextView controllerEndTime;
    @BindView(R.id.full_screen_image)
    ImageButton fullScreenImage;
    @BindView(R.id.media_controller)
    MediaController mediaController;
    @BindView(R.id.video_texture_view)
    PLVideoTextureView videoTextureView;
    @BindView(R.id.loading_view)
    LinearLayout loadingView;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    @BindView(R.id.back_image_btn)
    ImageButton backImageBtn;
    @BindView(R.id.more_image_btn)
    ImageView moreImageBtn;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.full_screen_group)
    FrameLayout fullScreenGroup;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.fl_full)
    FrameLayout flFull;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.mback)
    View mback;
    @BindView(R.id.controller_stop_play_full)
    ImageButton controllerStopPlayFull;
    @BindView(R.id.controller_progress_bar_full)
    SeekBar controllerProgressBarFull;
    @BindView(R.id.controller_current_time_full)
    TextView controllerCurrentTimeFull;
    @BindView(R.id.controller_end_time_full)
    TextView controllerEndTimeFull;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.iv_note_text)
    ImageView ivNoteText;
    @BindView(R.id.iv_note_audio)
    ImageView ivNoteAudio;
    @BindView(R.id.ll_paly)
    LinearLayout llPaly;
    @BindView(R.id.iv_note_text_full)
    ImageView ivNoteTextFull;
    @BindView(R.id.iv_note_audio_full)
    ImageView ivNoteAudioFull;
    @BindView(R.id.media_controller_full)
    FullMediaController mediaControllerFull;
    @BindView(R.id.play_config_view)
    PlayConfigView playConfigView;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.tv_tobuy)
    View tvTtobuy;
    @BindView(R.id.ll_video_pay)
    View llVideoPay;
    @BindView(R.id.tv_doucument)
    View tvDoucument;
    @BindView(R.id.tv_doucument_pay)
    View tvDoucumentPay;
    @BindView(R.id.rgroup)
    RadioGroup rgroup;
    @BindView(R.id.iv_send_question)
    ImageView ivSendQuestion;
    @BindView(R.id.rb_special_note)
    RadioButton rbSpecialNote;
    @BindView(R.id.rb_knowledge_note)
    RadioButton rbKnowledgeNote;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.banner)
    GuideBanner banner;
    @BindView(R.id.banner_full)
    PPTBanner bannerFull;
    @BindView(R.id.banner_ppt)
    PPTBanner bannerPpt;
    @BindView(R.id.note_layout)
    LinearLayout noteLayout;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.ll_audio)
    LinearLayout llAudio;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.ll_audio_full)
    LinearLayout llAudioFull;
    @BindView(R.id.iv_audio_full)
    ImageView ivAudioFull;
    @BindView(R.id.tv_audio_full)
    TextView tvAudioFull;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.iv_shut_full)
    ImageView ivShutFull;
    @BindView(R.id.iv_shut)
    ImageView ivShut;
    @BindView(R.id.iv_xiangxia_full)
    ImageView ivXiangxiaFull;
    @BindView(R.id.tv_cancle_full)
    TextView tvCancleFull;
    @BindView(R.id.tv_finish_full)
    TextView tvFinishFull;
    @BindView(R.id.ll_audio_bottom_full)
    LinearLayout llAudioBottomFull;
    @BindView(R.id.iv_xiangxia)
    ImageView ivXiangxia;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.ll_audio_bottom)
    LinearLayout llAudioBottom;

    /**
     * Static, so every instance and other classes share it. On the intro tab (position 0) it
     * decides whether the send button shows. It is set true after a VIP user update or after a
     * whole-course purchase.
     */
    public static boolean isShowIvSendQuestion;

    /**
     * Holds the inline parent that the video view is taken out of when the screen turns to
     * landscape; onPortraitChanged puts the view back into it. It stays null until the first
     * landscape change.
     */
    private ViewGroup mCurViewHolder;

    private GestureDetector mGestureDetector;

    /**
     * Flipped on every configuration change rather than read from the new configuration. It
     * chooses between the inline widgets (ivAudio, tvAudio, llAudioBottom, …) and their
     * full-screen twins, and between opening SendFragment and SendActivity for text notes.
     */
    private boolean isPortrait = true;

    /**
     * The lesson now shown. Every branch treats getMark() == 3 as a document lesson paged in the
     * banners and any other mark as a video lesson. Most handlers read it without a null check, so
     * they expect a lesson to have been chosen first.
     */
    private KnowledgeSpecialBean specialBean;
    private String CollegeId;
    /**
     * Set in onPause when a video was playing and paused there; onResume resumes playback only
     * when it is true and then clears it.
     */
    private boolean mNeedRestart;
    private String thumbImage;
    private Handler mHandler;
    /**
     * Checkpoint in seconds that a wrong answer or a closed question dialog seeks back to; the
     * seek multiplies it by 1000. Example: a pop time of "00:02:05" stores 125 and seeks to 125000
     * ms.
     */
    private long beforeProblemVideoTime;
    /**
     * Static, in seconds: the pop time of the first pending question, or -1 when none is pending
     * or no lesson has loaded questions yet.
     */
    public static long currentProblemVideoTime = -1;
    private int beforeProblemDocumentPage;//第一个知识节点 点回答错误时看的文档页码
    /**
     * Pending questions in server order, with the one at index 0 always the next to ask. Answering
     * it correctly removes it. It is null when the last question fetch returned no data.
     */
    private List<ProblemBean> problemData;
    public static String allSize;

    private BottomMenuDialog dialog;

    /**
     * List position taken from the lesson event; it is echoed back in PayCourseSucceedEvent so the
     * list can update that row.
     */
    private int pptPositino;
    private KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean;
    private NoteFragment noteFragment;
    /**
     * Last reported video position as HH:MM:SS. It is reset to "00:00:00" when a new lesson is
     * chosen and sent with text notes, voice notes and history records.
     */
    private String currentVideoTime = "00:00:00";
    /**
     * Last reported position rounded down to a whole second, in milliseconds. Example: 12,345 ms
     * is stored as 12,000. Because it is compared before each update, the info listener acts at
     * most once per second.
     */
    private int videoTime;
    private AlertDialog wifiDialog;
    /**
     * Start offset in seconds when a lesson opens at a note's time; 0 means start from the
     * beginning. createAVOptions reads it as the start position and onPrepared uses it to start
     * playback by itself.
     */
    int jumpTime = 0;

    /*开始录音变量*/
    private boolean isRecording;
    /**
     * Temporary file of the latest recording. It is replaced on each new recording and deleted by
     * cancel and by onDestroyView.
     */
    private File mRecordAudioFile;
    private MediaRecorder mRecorder;
    /**
     * Whether the video was playing when collapsing the app bar paused it. play() and the Wi-Fi
     * confirm button use it to pick startCurVideoView or restartCurVideoView.
     */
    private boolean isNeedStart;
    private File file;
    private MediaPlayer mMediaPlayer;
    /**
     * True once a recording has stopped. While it is true the audio button plays the recording
     * back instead of recording again; cancel clears it.
     */
    private boolean isRecordFinish;

    /**
     * Static id of the chosen lesson, updated on every lesson switch so other classes can read it.
     */
    public static int Loreid;

    /**
     * Arguments are read back in onCreate. This overload leaves noteDataBean null, so the page
     * adapter gets no note and the screen opens at the start of the first chosen lesson.
     */
    public static CourseDetailFragment newInstance(String CollegeId, String thumbImage) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CollegeId", CollegeId);
        bundle.putString("thumbImage", thumbImage);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The note is passed on to CourseDetailFragmentAdapter. When a lesson event carries a note for
     * the chosen lesson, jumpNoteTime opens at that note's page or time.
     */
    public static CourseDetailFragment newInstance(String CollegeId, String thumbImage, KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CollegeId", CollegeId);
        bundle.putString("thumbImage", thumbImage);
        bundle.putSerializable("noteDataBean", noteDataBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registers with EventBus before any view exists, so events can reach the handlers early; the
     * matching unregister is in onDestroyView. The Wi-Fi preference is reloaded into the global
     * AppConfig.WIFI_CONFIG on every creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        AppConfig.WIFI_CONFIG = new SPUtils("teacher").getBoolean("WIFI_CONFIG");
        this.CollegeId = getArguments().getString("CollegeId");
        this.thumbImage = getArguments().getString("thumbImage");
        this.noteDataBean = (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) getArguments().getSerializable("noteDataBean");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_course_detial;
    }

    @Override
    protected void initView() {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.c_606e82), getResources().getColor(R.color.white));
        initToolbarNav(toolbar);
        GlideUtils.loadImagView(_mActivity, thumbImage, coverImage);
        mGestureDetector = new GestureDetector(_mActivity, new GestureControllerListener(getActivity()));
    }


    @Override
    protected void initData() {
        // Title order sets the tab positions used by the tab listener and by send(): 0 is the
        // intro, 1 is the lesson list and 2 is notes.
        String[] mTitles = new String[]{getResources().getString(R.string.special_intro), getResources().getString(R.string.knowledge_special), getResources().getString(R.string.note)};
        for (int i = 0; i < mTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(mTitles[i]));
        }
        tabLayout.setTabTextColors(getResources().getColor(R.color.c_606e82), getResources().getColor(R.color.c_4186f4));

        //1.标题 2.CollegeId
        CourseDetailFragmentAdapter mAdapter = new CourseDetailFragmentAdapter(getChildFragmentManager(), new ArrayList<String>(Arrays.asList(mTitles)), CollegeId, noteDataBean);
        viewPager.setAdapter(mAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored so that send() and userDataEvent can tell which tab is active.
                selectPosition = tab.getPosition();
                // Only the notes tab shows the note type radio group. The lesson tab always shows
                // the send button, and the intro tab shows it only when isShowIvSendQuestion is
                // set.
                if (selectPosition == 2) {
                    rgroup.setVisibility(View.VISIBLE);
                } else if (selectPosition == 1) {
                    rgroup.setVisibility(View.GONE);
                    ivSendQuestion.setVisibility(View.VISIBLE);
                } else {
                    rgroup.setVisibility(View.GONE);
                    if (isShowIvSendQuestion) {
                        ivSendQuestion.setVisibility(View.VISIBLE);
                    } else {
                        ivSendQuestion.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Starts at 0 (intro tab) and changes only through the tab listener above.
     */
    private int selectPosition;

    @Override
    protected void setListener() {
        /*长按录音添加触摸事件*/
        llAudio.setOnTouchListener(this);

        /*切换笔记选择*/
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both branches look up NoteFragment through its static getter, which can return
                // null before that page is created; then only the send button visibility changes.
                // Inner page 1 holds knowledge notes and inner page 0 holds special notes.
                switch (checkedId) {
                    case R.id.rb_knowledge_note://知识点笔记
                        ivSendQuestion.setVisibility(View.GONE);
                        noteFragment = NoteFragment.getFragment();
                        if (noteFragment != null) {
                            noteFragment.setViewPagerCurrentItem(1);
                        }
                        break;
                    case R.id.rb_special_note://专项笔记
                        ivSendQuestion.setVisibility(View.VISIBLE);
                        noteFragment = NoteFragment.getFragment();
                        if (noteFragment != null) {
                            noteFragment.setViewPagerCurrentItem(0);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // Checking the special note button here runs the listener once, so the send button shows
        // and, if NoteFragment exists, its inner pager moves to page 0.
        rbSpecialNote.setChecked(true);

        /*toolbar显示隐藏*/
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Document lessons (mark 3) ignore collapsing entirely. For videos, once the
                // scroll passes the x150 dimension the toolbar shows and playback pauses, and
                // isNeedStart records whether it was playing at that moment.
                int abs = Math.abs(verticalOffset);
                if (specialBean != null && specialBean.getMark() == 3) {
                    return;
                }
                if (abs < getResources().getDimension(R.dimen.x150)) {//应有的滚动距离
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                    isNeedStart = isCurVideoPlaying();
                    pauseCurVideoView();
                }
            }
        });

        /*专项笔记 文档 点击全屏显示*/
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                bannerFull.setVisibility(View.VISIBLE);
            }
        });
        bannerFull.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                bannerFull.setVisibility(View.GONE);
            }
        });
    }


    /*动态PPT*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PPTEvent(final PPTEvent event) {
        // Shows the dynamic slide overlay built from the event's images and loader. Tapping a
        // slide hides the overlay. Each page change is posted back as PPTCurrentItemEvent together
        // with the event's adapter position, so the sender can follow the current slide.
        bannerPpt.setVisibility(View.VISIBLE);
        //设置图片加载器
        bannerPpt.setImageLoader(event.getGlideImageLoader());
        //设置图片集合
        bannerPpt.setImages(event.getImageUrls());
        //banner设置方法全部调用完毕时最后调用
        bannerPpt.setBannerStyle(2);
        bannerPpt.start();
        bannerPpt.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                bannerPpt.setVisibility(View.GONE);
            }
        });
        bannerPpt.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                EventBus.getDefault().post(new PPTCurrentItemEvent(position, event.getAdapterPosition()));
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });

        // The jump to the requested slide happens after start(), once the banner has its pages.
        bannerPpt.setViewPagerCurrentItem(event.getPosition());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSpecialNote(SpecialNoteCountEvent event) {
        // Both handlers put the counts from the events into the radio button labels through format
        // strings; the second one updates the knowledge note label.
        rbSpecialNote.setText(String.format(getResources().getString(R.string.special_note), event.getCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSpecialNote(KnowledgeNoteCountEvent event) {
        rbKnowledgeNote.setText(String.format(getResources().getString(R.string.knowledge_note), event.getCount()));
    }


    @OnClick(R.id.mback)
    void bace() {
        // Hands back navigation to the activity, so onBackPressedSupport below decides whether to
        // leave landscape or pop this fragment.
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.iv_send_question)
    void send() {
        // When toLogin() returns true the action stops here. The same guard opens play, the note
        // buttons, buy, the document overlay, collect and share.
        if (toLogin()) {
            return;
        }
        // Position 0 posts a comment about the whole course using CollegeId. Position 1 posts one
        // about the chosen lesson using specialBean's id. Position 2 hands both ids to
        // NoteFragment, if it exists, to open its own send screen.
        switch (selectPosition) {
            case 0:
                start(SendFragment.newInstance(getResources().getString(R.string.send_special_inspiration), "api/College/ReleaseCollegeCommentInfo", CollegeId));
                break;
            case 1:
                start(SendFragment.newInstance(getResources().getString(R.string.send_knowledge_inspiration), "api/College/ReleaseCollegeLoreCommentInfo", specialBean.getId() + ""));
                break;
            case 2:
                NoteFragment fragment = NoteFragment.getFragment();
                if (fragment != null) {
                    fragment.send(CollegeId, specialBean.getId() + "");
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_paly)
    void play() {
        if (toLogin()) {
            return;
        }
        // Fully expands the app bar by resetting its behaviour offset to 0, so the video area is
        // back in view before playing, and hides the toolbar directly.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
                toolbar.setVisibility(View.GONE);
            }
        }
        // When not on Wi-Fi and the Wi-Fi-only preference is on, the dialog asks first; its
        // confirm button starts playback later.
        if (!JZUtils.isWifiConnected(getContext()) && AppConfig.WIFI_CONFIG) {
            showWifiDialog();
            return;
        }
        // startCurVideoView also shows the loading view and returns when the lesson has no URL;
        // restartCurVideoView only calls start() and hides the cover play button.
        if (isNeedStart) {
            startCurVideoView();
        } else {
            restartCurVideoView();
        }
    }


    @OnClick({R.id.iv_note_text, R.id.iv_note_text_full})
    public void noteText() {
        if (toLogin()) {
            return;
        }
        // A note can be taken when the lesson is free (free == 1), the user's VIP value is 2, or
        // is_pay is anything but 2. In every other case the tap does nothing.
        if (specialBean.getFree() == 1 || AppConfig.USERBEAN.getVip() == 2 || specialBean.getIs_pay() != 2) {
            pauseCurVideoView();
            // In portrait a document note carries the current banner page and a video note carries
            // currentVideoTime; the unused one is passed as null.
            if (isPortrait) {//非全屏
                if (specialBean.getMark() == 3) {//文档
                    start(SendFragment.newInstance(getResources().getString(R.string.send_knowledge_note), "api/College/ReleaseCollegeLoreNote", CollegeId, specialBean.getId() + "", banner.getCurrentItem() + "", null));
                } else {
                    start(SendFragment.newInstance(getResources().getString(R.string.send_knowledge_note), "api/College/ReleaseCollegeLoreNote", CollegeId, specialBean.getId() + "", null, currentVideoTime));
                }

            } else {
                /*页码  时间*/
                Intent intent = new Intent(_mActivity, SendActivity.class);
                intent.putExtra("title", getResources().getString(R.string.send_knowledge_note));
                intent.putExtra("url", "api/College/ReleaseCollegeLoreNote");
                intent.putExtra("CollegeId", CollegeId);
                intent.putExtra("loreid", specialBean.getId() + "");
                intent.putExtra("pop_page", banner.getCurrentItem() + "");
                intent.putExtra("pop_time", currentVideoTime);
                _mActivity.startActivity(intent);
            }
        }
    }

    @OnClick({R.id.iv_note_audio, R.id.iv_note_audio_full})
    public void noteAudio() {
        if (toLogin()) {
            return;
        }
        // Uses the same access rule as noteText. It pauses playback and opens the voice panel of
        // the current orientation; recording starts only when the audio button is tapped.
        if (specialBean.getFree() == 1 || AppConfig.USERBEAN.getVip() == 2 || specialBean.getIs_pay() != 2) {
            pauseCurVideoView();
            if (isPortrait) {//非全屏
                llAudio.setVisibility(View.VISIBLE);
                ivXiangxia.setVisibility(View.VISIBLE);
            } else {
                llAudioFull.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.iv_shut})
    void shut() {
        // Hides the inline voice panel, then cancle() stops any recording and resets the panel.
        llAudio.setVisibility(View.GONE);
        cancle();
    }

    @OnClick({R.id.iv_shut_full})
    void shutFull() {
        // Same as shut() for the full-screen voice panel.
        llAudioFull.setVisibility(View.GONE);
        cancle();
    }

    /**
     * Also stops a recording under way and deletes the recorded file, so finish() afterwards
     * returns early.
     */
    @OnClick({R.id.tv_cancle, R.id.tv_cancle_full})
    void cancle() {
        // recordAudio(true) sets isRecordFinish and shows the bottom bar, so the lines after it
        // must run afterwards to undo both.
        if (mRecorder != null) {
            recordAudio(true);
        }
        if (isPortrait) {
            llAudioBottom.setVisibility(View.GONE);
            tvAudio.setText(getResources().getString(R.string.chick_start));
            ivXiangxia.setVisibility(View.VISIBLE);
            ivAudio.setBackgroundResource(R.mipmap.audio_start);
        } else {
            llAudioBottomFull.setVisibility(View.GONE);
            tvAudioFull.setText(getResources().getString(R.string.chick_start));
            ivXiangxiaFull.setVisibility(View.VISIBLE);
            ivAudioFull.setBackgroundResource(R.mipmap.audio_start);
        }
        // Both flags are cleared so that the next tap on the audio button starts a new recording
        // instead of playing the old one.
        isRecording = false;
        isRecordFinish = false;
        if (mRecordAudioFile != null) {
            file = new File(mRecordAudioFile.getAbsolutePath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @OnClick({R.id.tv_finish_full, R.id.tv_finish})
    void finish() {
        // Expects mRecordAudioFile from a recording made in this panel. When cancel has already
        // deleted the file, nothing is sent.
        file = new File(mRecordAudioFile.getAbsolutePath());
        if (!file.exists()) {
            return;
        }
        // Form fields for the voice note: course id, lesson id, mark sent as 2, and the length in
        // seconds.
        final Map<String, String> map = new HashMap<>();
        map.put("collegeid", CollegeId);
        map.put("loreid", specialBean.getId() + "");
        map.put("mark", 2 + "");
        // recordSeconds holds the recorded length in seconds, as counted by the timer.
        map.put("voice_time", "" + recordSeconds);
        // A document note is placed by banner page and a video note by playback time, the same as
        // for text notes.
        if (specialBean.getMark() == 3) {
            map.put("pop_page", "" + banner.getCurrentItem());
        } else {
            map.put("pop_time", currentVideoTime);
        }
        RequestBody file_rq = RequestBody.create(MediaType.parse("image/" + file.getName().substring(file.getName().lastIndexOf(".") + 1)), file);
        // The file goes in the multipart field "fileUpload" under its own name. The user id, the
        // token and the value 2 go as separate form parts.
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileUpload", file.getName(), file_rq);
        Client.getApiService()
                .gileUploadInfo(part,
                        RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), AppConfig.USERID),
                        RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), AppConfig.TOKEN), RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), 2 + ""))
                .flatMap(new Function<BaseBean<UpDataBean>, ObservableSource<BaseBean>>() {
                    @Override
                    public ObservableSource<BaseBean> apply(BaseBean<UpDataBean> bean) throws Exception {
                        map.put("voice", bean.getData().getUrl());
                        return Client.getApiService().send("api/College/ReleaseCollegeLoreNote", map);
                    }
                })
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<BaseBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        // On success the panel of the current orientation is closed through shut()
                        // or shutFull(), which also deletes the local file, and
                        // SendKnowledgeNoteEvent tells the note lists to reload.
                        ToastUtils.showMyToast(R.string.finish_note);
                        if (isPortrait) {
                            shut();
                        } else {
                            shutFull();
                        }
                        /*刷新笔记*/
                        EventBus.getDefault().post(new SendKnowledgeNoteEvent());
                    }
                });
    }


    @OnClick({R.id.iv_audio, R.id.iv_audio_full})
    void mAudio() {
        audio();
    }

    /**
     * A three-state button. With a finished recording it plays or stops that recording. While
     * recording it stops. Otherwise it starts a new recording once both permissions are held,
     * resetting the seconds counter and hiding the collapse arrow.
     */
    void audio() {
        if (isRecordFinish) {
            voice();
        } else {
            if (isRecording) {
                recordAudio(true);
            } else {
                if (EasyPermissions.hasPermissions(_mActivity, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    recordSeconds = 0;
                    isRecording = true;
                    recordAudio(false);
                    if (isPortrait) {
                        ivXiangxia.setVisibility(View.GONE);
                    } else {
                        ivXiangxiaFull.setVisibility(View.GONE);
                    }
                } else {
                    // Asks with request code 0. onPermissionsGranted does nothing, so the user has
                    // to tap again after granting.
                    EasyPermissions.requestPermissions(_mActivity, "需要获取录音,读取内存卡权限", 0, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }
    }

    private void voice() {
        // A second tap while the recording is playing stops it and releases the player.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            return;
        }
        file = new File(mRecordAudioFile.getAbsolutePath());
        // Only a non-empty file is played. Any earlier player is released before a new one is
        // created, so at most one exists at a time.
        if (file.exists() && file.length() > 0) {
            if (mMediaPlayer != null) mMediaPlayer.release();
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(file.getAbsolutePath());
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Joins the denied permission names one per line and removes the final newline. If any
        // were permanently denied, it offers to open the app settings.
        StringBuffer buffer = new StringBuffer();
        for (String s : perms) {
            buffer.append(s).append("\n");
        }
        buffer.replace(buffer.length() - 1, buffer.length(), "");
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale("此功能需要" + buffer + "权限，否则无法正常使用，是否打开设置").setPositiveButton("是").setNegativeButton("否").build().show();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeKnowledgeSpecialItem(KnowledgeSpecialItemEvent event) {
        // A note for the lesson already shown only moves the position. Documents go to the note's
        // page (shifted down by one), and videos seek to the note's time parsed into seconds.
        // Example: "01:02:05" gives 3725 and "02:05" gives 125; any other form keeps the old
        // jumpTime.
        if (specialBean != null && event.getNoteDataBean() != null && event.getNoteDataBean().getLoreid() == specialBean.getId()) {
            if (specialBean.getMark() == 3) {
                banner.setViewPagerCurrentItem(event.getNoteDataBean().getPop_page() - 1);
            } else {
                String[] split = event.getNoteDataBean().getPop_time().split(":");
                if (split.length == 3) {
                    jumpTime = Integer.parseInt(split[0]) * 60 * 60 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]);
                } else if (split.length == 2) {
                    jumpTime = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
                }
                // A playing video just seeks. A stopped one is reloaded so that createAVOptions
                // picks up jumpTime as the start position.
                if (videoTextureView.isPlaying()) {
                    videoTextureView.seekTo(jumpTime * 1000);
                } else {
                    stopCurVideoView();
                    setVideoData(specialBean);
                    startCurVideoView();
                }
            }
            return;
        }

        /*添加历史记录*/
        if (specialBean != null && (specialBean.getMark() == 3 || !TextUtils.isEmpty(currentVideoTime))) {
            addRecord(specialBean.getId(), specialBean.getMark());
        }
        specialBean = event.getBean();
        // A null bean returns after the history record, so specialBean stays null and later
        // handlers that need a lesson must not be reached.
        if (specialBean == null) return;
        pptPositino = event.getPptPositino();
        Loreid = specialBean.getId();
        currentVideoTime = "00:00:00";
        // The buy button hides for free lessons. For paid ones it shows only when the VIP value is
        // not 2 and is_pay is 2. Example: free = 2, VIP = 1, is_pay = 2 shows it; is_pay = 1 hides
        // it.
        if (specialBean.getFree() == 1) {//1免费
            tvBuy.setVisibility(View.GONE);
        } else {
            if (AppConfig.USERBEAN.getVip() != 2 && specialBean.getIs_pay() == 2) {
                tvBuy.setVisibility(View.VISIBLE);
            } else {
                tvBuy.setVisibility(View.GONE);
            }
        }

        // is_keep 1 marks the lesson as collected; collect() flips between 1 and 2.
        if (specialBean.getIs_keep() == 1) {
            tvCollect.setSelected(true);
        } else {
            tvCollect.setSelected(false);
        }
        // For documents, setBanner builds both page banners first, so jumpNoteTime can then move
        // to the note's page.
        if (specialBean.getMark() == 3) {
            setBanner();

            jumpNoteTime(event);
        } else {
            // The video pay overlay follows the same rule as the buy button for paid lessons: not
            // VIP 2, free 2 and is_pay 2.
            if (AppConfig.USERBEAN.getVip() != 2 && specialBean.getFree() == 2 && specialBean.getIs_pay() == 2) {
                llVideoPay.setVisibility(View.VISIBLE);
                tvTtobuy.setVisibility(View.VISIBLE);
            } else {
                llVideoPay.setVisibility(View.GONE);
                tvTtobuy.setVisibility(View.GONE);
            }
            rlBanner.setVisibility(View.GONE);
            // Stops the old video and clears jumpTime before jumpNoteTime, which may set a new
            // start time for this lesson.
            stopCurVideoView();
            jumpTime = 0;
            // jumpNoteTime returns true when it has already loaded the video at a note's time;
            // otherwise the video loads from the start.
            if (!jumpNoteTime(event)) {
                setVideoData(specialBean);
            }
        }

        /* 问题*/
        getProblemData(specialBean.getId() + "");
    }

    /**
     * Switches the header to document mode. The video stops and hides, the pay or open overlay is
     * chosen by the same rule as the video pay overlay, and both page banners are filled from the
     * lesson's file list.
     */
    private void setBanner() {
        stopCurVideoView();
        rlBanner.setVisibility(View.VISIBLE);
        flVideo.setVisibility(View.GONE);

        if (AppConfig.USERBEAN.getVip() != 2 && specialBean.getFree() == 2 && specialBean.getIs_pay() == 2) {
            tvDoucumentPay.setVisibility(View.VISIBLE);
            tvDoucument.setVisibility(View.GONE);
        } else {
            tvDoucumentPay.setVisibility(View.GONE);
            tvDoucument.setVisibility(View.VISIBLE);
        }
        List<String> imageUrls = new ArrayList<>();
        for (KnowledgeSpecialBean.FilepathBean filepathBean : specialBean.getFilepath()) {
            String pic_name = filepathBean.getPic_name();
            // Names that already contain "http" are used as they are. Every other name, null
            // included, gets the fixed server prefix.
            if (pic_name != null && pic_name.contains("http")) {
                imageUrls.add(filepathBean.getPic_name());
            } else {
                imageUrls.add("http://api.example/" + filepathBean.getPic_name());
            }
        }
        // One loader is shared by the inline and the full-screen banner, so both show the same
        // pages.
        GlideImageLoader glideImageLoader = new GlideImageLoader(R.layout.iamge_banner2, false);
        //设置图片加载器
        banner.setImageLoader(glideImageLoader);
        //设置图片集合
        banner.setImages(imageUrls);
        //banner设置方法全部调用完毕时最后调用
        banner.setBannerStyle(2);
        banner.start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions from this listener are one higher than what setViewPagerCurrentItem
                // takes. While the full-screen banner is hidden, the inline one keeps it on the
                // same page.
                if (bannerFull.getVisibility() == View.GONE) {
                    bannerFull.setViewPagerCurrentItem(position - 1);
                }

                // When this page is the first pending question's page and that question has
                // is_adopt 2, the question dialog opens after 300 ms. The timer fires on a
                // background thread, so the dialog is posted to the UI thread.
                if (problemData != null && problemData.size() > 0 && problemData.get(0).getPop_pages() == position && problemData.get(0).getIs_adopt() == 2) {
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            _mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDocumentProblemDialog(problemData.get(0));
                                }
                            });
                        }
                    }, 300);
                }

                // A logged-in user earns the lesson score on reaching the position equal to the
                // page count. Example: with 5 files this is position 5. is_add_score 2 means not
                // yet awarded.
                if (!AppConfig.IS_VISITOR&&position==specialBean.getFilepath().size()&&specialBean.getIs_add_score()==2){
                    toAddScore();
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
        bannerFull.setImageLoader(glideImageLoader);
        bannerFull.setImages(imageUrls);
        bannerFull.setBannerStyle(2);
        bannerFull.start();
        bannerFull.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This syncs the other way only while the full-screen banner is visible, and the
                // inline listener syncs only while it is hidden. At most one direction is active,
                // so the two never drive each other in a loop.
                if (bannerFull.getVisibility() == View.VISIBLE) {
                    banner.setViewPagerCurrentItem(position - 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });


    }

    /**
     * Acts only when the event carries a note for the lesson now in specialBean. It expands the
     * app bar, then moves a document to the note's page or parses a video note time into jumpTime
     * and loads the video. It returns true when it handled the note.
     */
    private boolean jumpNoteTime(KnowledgeSpecialItemEvent event) {
        if (event.getNoteDataBean() != null) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                if (topAndBottomOffset != 0) {
                    appBarLayoutBehavior.setTopAndBottomOffset(0);
                }
            }

            if (event.getNoteDataBean().getLoreid() == specialBean.getId()) {
                if (specialBean.getMark() == 3) {
                    banner.setViewPagerCurrentItem(event.getNoteDataBean().getPop_page() - 1);
                } else {
                    String[] split = event.getNoteDataBean().getPop_time().split(":");
                    if (split.length == 3) {
                        jumpTime = Integer.parseInt(split[0]) * 60 * 60 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]);
                    } else if (split.length == 2) {
                        jumpTime = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
                    }
                    // Playback then starts from onPrepared, because jumpTime > 0. A time of
                    // "00:00:00" leaves jumpTime at 0, so the video loads but does not start by
                    // itself.
                    loadingView.setVisibility(View.VISIBLE);
                    setVideoData(specialBean);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces all player listeners and options on every call. The options include jumpTime, so it
     * must be set before this runs. An empty URL returns after the set-up without loading a path.
     */
    private void setVideoData(final KnowledgeSpecialBean specialBean) {
        videoTextureView.setAVOptions(createAVOptions());
        videoTextureView.setBufferingIndicator(loadingView);
        videoTextureView.setMediaController(mediaController);
        videoTextureView.setDisplayAspectRatio(1);
        videoTextureView.setLooping(false);
        videoTextureView.setOnPreparedListener(new PLOnPreparedListener() {

            @Override
            public void onPrepared(int statusCode) {
                // Auto-start happens only when opening at a note's time; an ordinary load waits
                // for the user to press play.
                if (jumpTime > 0) {
                    startCurVideoView();
                }

            }
        });

        videoTextureView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // In this branch extra is treated as the position in milliseconds and formatted
                // into currentVideoTime for notes and history.
                if (what == 10004) {
                    currentVideoTime = stringForTime(extra);
                    // Clears the pending start offset once the playback has nearly reached it.
                    // Example: jumpTime 125 (125,000 ms) is cleared when videoTime is 114,997 ms
                    // or more.
                    if (videoTime + 10003 >= jumpTime * 1000) {
                        jumpTime = 0;
                    }
                    // Repeated reports within the same second, or a zero position, return early so
                    // the question, completion and score checks run once per second.
                    if (extra > 0 && videoTime != extra / 1000 * 1000) {
                        videoTime = extra / 1000 * 1000;
                        videoProgress(videoTime);
                        // The lesson counts as finished exactly 8 whole seconds before the end.
                        // Example: a 125,000 ms duration fires at second 117, which opens the
                        // feedback dialog when none has been given.
                        if (videoTime / 1000 + 8 == videoTextureView.getDuration() / 1000) {//播放完
                            videoComletion();
                        }
                        // A logged-in user earns the score exactly 10 whole seconds before the
                        // end. Example: with a 125 s duration this is second 115. toAddScore sets
                        // is_add_score to 1, so it is awarded once.
                        if (!AppConfig.IS_VISITOR&&videoTime / 1000 + 10 == videoTextureView.getDuration() / 1000&&specialBean.getIs_add_score()==2){
                            toAddScore();
                        }
                    } else {
                        return;
                    }
                }
                if (what == 3) {// 视频帧首次渲染,图片消失
                    coverImage.setVisibility(View.GONE);
                    coverStopPlay.setVisibility(View.GONE);
                    mediaController.hide();
                }
            }
        });
        videoTextureView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                // The completion callback repeats the same equality checks on the last recorded
                // second, so they match only when the last report landed on that exact second.
                if (videoTime / 1000 + 8 == videoTextureView.getDuration() / 1000) {//播放完
                    videoComletion();
                }
                if (!AppConfig.IS_VISITOR&&videoTime / 1000 + 10 == videoTextureView.getDuration() / 1000&&specialBean.getIs_add_score()==2){
                    toAddScore();
                }
            }
        });

        if (TextUtils.isEmpty(specialBean.getUrl())) {
            return;
        }

        // The URL is percent-encoded for characters above 255 before the player gets it.
        videoTextureView.setVideoPath(toUtf8String(specialBean.getUrl()));
    }

    /**
     * Awards the lesson score on the server. On success is_add_score becomes 1, so both score
     * triggers skip this lesson from then on, and a toast shows the score.
     */
    private void toAddScore() {
        Client.getApiService().addScoreInfo("" + specialBean.getId()).compose(RxsRxSchedulers.<BaseBean>io_main()).subscribe(new ApiServiceResult<BaseBean>(getComposite()) {
            @Override
            public void onFinish(BaseBean bean) {
                specialBean.setIs_add_score(1);
                ToastUtils.showMyScoreToast(specialBean.getScore());
            }
        });
    }

    /**
     * Characters 0 to 255 are kept as they are. Any other character becomes its UTF-8 bytes, each
     * written as % and uppercase hex, and spaces become %20 at the end. Example: "a €" gives
     * "a%20%E2%82%AC". The bytes of characters above 255 are all 0x80 or more, so each gets two
     * hex digits.
     */
    private String toUtf8String(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 0 && c <= 255) {
                sb.append(c);
            } else {
                byte[] b;
                try {
                    b = String.valueOf(c).getBytes("utf-8");
                } catch (Exception ex) {
                    System.out.println(ex);
                    b = new byte[0];
                }
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    // Java bytes are signed, so 256 is added to get the unsigned 0–255 value
                    // before formatting.
                    if (k < 0)
                        k += 256;
                    sb.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return sb.toString().replaceAll(" ", "%20");
    }


    @OnClick(R.id.back_image_btn)
    void mback() {
        // Asking for portrait triggers onConfigurationChanged, which moves the video back inline.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @OnClick({R.id.more_image_btn})
    void mmore() {
        // The full-screen controller and the config panel are kept apart: this hides the
        // controller to show the panel, and the controller's shown listener hides the panel again.
        mediaControllerFull.hide();
        playConfigView.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.cover_image)
    void coverImage() {
        // Same Wi-Fi gate as play(); the cover always uses startCurVideoView.
        if (!JZUtils.isWifiConnected(getContext()) && AppConfig.WIFI_CONFIG) {
            showWifiDialog();
            return;
        }
        startCurVideoView();
    }

    @OnClick(R.id.full_screen_image)
    void fullScreenImage() {
        // Only requests the opposite orientation. The view is moved in onConfigurationChanged when
        // the change arrives.
        onFullScreen(videoTextureView);
    }


    private AVOptions createAVOptions() {
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        options.setInteger(AVOptions.KEY_MEDIACODEC, 0);
        options.setInteger(AVOptions.KEY_PREFER_FORMAT, 2);
        // A start position is set only for a positive jumpTime, converted from seconds to
        // milliseconds.
        if (jumpTime > 0) {
            options.setInteger(AVOptions.KEY_START_POSITION, jumpTime * 1000);
        }
        options.setInteger(AVOptions.KEY_LOG_LEVEL, 0);
        return options;
    }


    public void stopCurVideoView() {

        // Clears the rotation, mirroring and aspect set through the config panel before stopping,
        // then brings the cover and its play button back.
        resetConfig();
        videoTextureView.stopPlayback();

        loadingView.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
        coverStopPlay.setVisibility(View.VISIBLE);
    }


    private void startCurVideoView() {
        // A lesson without a URL never starts, so the loading view is not left showing.
        if (TextUtils.isEmpty(specialBean.getUrl())) return;
        videoTextureView.start();
        loadingView.setVisibility(View.VISIBLE);
        coverStopPlay.setVisibility(View.GONE);
    }


    private void resetConfig() {
        videoTextureView.setRotation(0);
        videoTextureView.setMirror(false);
        videoTextureView.setDisplayAspectRatio(1);
    }

    private void onFullScreen(PLVideoTextureView plVideoTextureView) {
        if (null == plVideoTextureView) {
            return;
        }

        // Gives the config panel the view to act on before the orientation changes.
        playConfigView.setVideoView(plVideoTextureView);
        if (isPortrait) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }


    private boolean isCurVideoPlaying() {
        return videoTextureView.isPlaying();
    }


    private void pauseCurVideoView() {
        videoTextureView.pause();
        // Hides the loading view, which the player may be showing as its buffering indicator, so
        // it does not stay over a paused frame.
        loadingView.setVisibility(View.GONE);
    }

    private void restartCurVideoView() {
        // Unlike startCurVideoView, this neither checks the URL nor shows the loading view.
        videoTextureView.start();
        coverStopPlay.setVisibility(View.GONE);
    }

    public void videoComletion() {
        // Going by the is_feedback rule noted below, feedback is asked only when none has been
        // given yet.
        if (specialBean.getIs_feedback() == 2) {
            showVideoComletionDialog();
        }
    }


    //提交反馈变量
    private String score, watch, content;//score评分    watch 看视频的目的 目的1~3
    private AlertDialog alertDialog;

    private void showVideoComletionDialog() {
        // Visitors are sent to login instead of seeing the dialog.
        if (AppConfig.IS_VISITOR) {
            startActivity(new Intent(_mActivity, LoginActivity.class));
            return;
        }
        pauseCurVideoView();//暂停视频
        // A dialog that is already open is left as it is, so repeated completion checks do not
        // stack dialogs.
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        score = "";//评分
        watch = "";//目的
        content = "";//反馈内容
        View video_feadback = View.inflate(_mActivity, R.layout.video_feadback, null);
        video_feadback.findViewById(R.id.shut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        });

        final EditText etContent = video_feadback.findViewById(R.id.et_content);
        final RadioButton rb_1 = video_feadback.findViewById(R.id.rb_1);
        final RadioButton rb_2 = video_feadback.findViewById(R.id.rb_2);
        final RadioButton rb_3 = video_feadback.findViewById(R.id.rb_3);
        final RadioButton rb_4 = video_feadback.findViewById(R.id.rb_4);
        final RadioButton rb_5 = video_feadback.findViewById(R.id.rb_5);
        final RadioButton rb_6 = video_feadback.findViewById(R.id.rb_6);

        video_feadback.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                // The first three radio buttons give the watch value 1 to 3, and the last three
                // give the score 1 to 3. Both are required, and each is checked in that order
                // before anything is sent.
                if (rb_1.isChecked()) {
                    watch = "1";
                } else if (rb_2.isChecked()) {
                    watch = "2";
                } else if (rb_3.isChecked()) {
                    watch = "3";
                }
                if (TextUtils.isEmpty(watch)) {
                    ToastUtils.showShortToast("请选择观看视频的目的");
                    return;
                }
                if (rb_4.isChecked()) {
                    score = "1";
                } else if (rb_5.isChecked()) {
                    score = "2";
                } else if (rb_6.isChecked()) {
                    score = "3";
                }
                if (TextUtils.isEmpty(score)) {
                    ToastUtils.showShortToast("请给课程打个分吧");
                    return;
                }
                content = etContent.getText().toString().trim();
                // The text may be empty. If given, it must be at least 5 characters after
                // trimming; for example "good" (4) is refused. It is sent only when present.
                if (!TextUtils.isEmpty(content) && content.length() < 5) {
                    ToastUtils.showShortToast("问题描述为5-200个字");
                    return;
                }

                map.put("loreid", "" + specialBean.getId());
                map.put("score", score);
                map.put("watch", watch);
                if (!TextUtils.isEmpty(content)) {
                    map.put("content", content);
                }
                videoComletionFinish(map);
            }
        });

        // The dialog opens in landscape, and its window is widened to full width after it is
        // shown.
        JZUtils.setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        alertDialog = new DialogUtils().showDialog(_mActivity, video_feadback, false);

        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * After the server accepts, is_feedback becomes 1 so videoComletion will not ask again for
     * this lesson, and playback continues.
     */
    private void videoComletionFinish(final Map<String, String> map) {
        Client.getApiService()
                .addCollegeLoreFeedbackInfo(map)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<BaseBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        ToastUtils.showMyToast("提交成功");
                        alertDialog.dismiss();
                        alertDialog = null;
                        //是否有反馈1，是，2：不是
                        specialBean.setIs_feedback(1);
                        restartCurVideoView();
                    }
                });
    }



    public void videoProgress(final int progressMillis) {
        // Compares strings, so the question time must be in HH:MM:SS form to match. Example: a
        // position of 125,000 ms formats to "00:02:05"; a pop time of "02:05" would never match.
        if (problemData != null && problemData.size() > 0 && TextUtils.equals(problemData.get(0).getPop_time(), stringForTime(progressMillis))) {
            pauseCurVideoView();
            // In portrait it turns the screen first and waits one second on a timer before posting
            // the dialog to the UI thread; in landscape it shows at once.
            if (isPortrait) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        _mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showProblemDialog();
                            }
                        });
                    }
                }, 1000);
            } else {
                showProblemDialog();
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Controller touches go to the gesture detector and are not consumed. Touches on the
        // config panel and the voice panel are consumed, so they do not reach the views
        // underneath.
        switch (v.getId()) {
            case R.id.media_controller:
                mGestureDetector.onTouchEvent(event);
                break;
            case R.id.play_config_view:
                return true;
            case R.id.media_controller_full:
                mGestureDetector.onTouchEvent(event);
                break;
            case R.id.ll_audio:
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only videos that onPause paused itself; documents have no playback to resume.
        if (specialBean != null && specialBean.getMark() != 3 && mNeedRestart) {
            restartCurVideoView();
            mNeedRestart = false;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (specialBean != null && specialBean.getMark() != 3) {
            // Remembers whether the video was playing, so onResume does not start a video the user
            // had paused.
            mNeedRestart = isCurVideoPlaying();
            if (mNeedRestart) {
                pauseCurVideoView();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Moves the video and switches the system bars first, then flips isPortrait. isPortrait
        // matches the screen only as long as every configuration change reaching here switches
        // orientation.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onPortraitChanged();
            ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
        } else {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
            onLandscapeChanged();
        }
        isPortrait = !isPortrait;
    }

    private void onPortraitChanged() {
        if (videoTextureView == null) {
            return;
        }

        // Shows the inline layout again, clears the fullscreen window flag and empties the
        // full-screen container.
        ll.setVisibility(View.VISIBLE);

        _mActivity.getWindow().getAttributes().flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mback.setVisibility(View.VISIBLE);
        fullScreenGroup.removeAllViews();
        flFull.setVisibility(View.GONE);

        videoTextureView.setDisplayAspectRatio(1);
        // mCurViewHolder is set only by onLandscapeChanged, so this path needs a landscape change
        // to have come first. Index -1 appends the view as the parent's last child.
        mCurViewHolder.addView(videoTextureView, -1);
        videoTextureView.setMediaController(mediaController);
        mediaController.setAnchorView(videoTextureView);
    }


    private void onLandscapeChanged() {
        if (videoTextureView == null) {
            return;
        }

        // Hides the inline layout and sets the fullscreen window flag.
        ll.setVisibility(View.GONE);

        _mActivity.getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mback.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) videoTextureView.getParent();
        // removeAllViews takes every child out of the video's parent, not just the video, and the
        // parent is kept so the video can go back later.
        parent.removeAllViews();
        mCurViewHolder = parent;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        fullScreenGroup.addView(videoTextureView, layoutParams);
        flFull.setVisibility(View.VISIBLE);

        videoTextureView.setDisplayAspectRatio(1);
        // From here the full-screen controller drives the player, until onPortraitChanged gives it
        // back to the inline one.
        videoTextureView.setMediaController(mediaControllerFull);

        mediaControllerFull.setOnShownListener(new FullMediaController.OnShownListener() {
            @Override
            public void onShown() {
                if (playConfigView.getVisibility() == View.VISIBLE) {
                    playConfigView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Holds whichever payment dialog is current; payCommit replaces the buy dialog with the
     * confirm dialog in the same field.
     */
    private AlertDialog payDialog;

    /**
     * The document version of the question dialog. Visitors go back to the checkpoint page and to
     * login. Closing turns the screen back to portrait and returns to the checkpoint page. The
     * dialog itself is shown in landscape.
     */
    private void showDocumentProblemDialog(final ProblemBean problemBean) {
        if (AppConfig.IS_VISITOR) {//游客模式跳转登录
            banner.setCurrentItem(beforeProblemDocumentPage);
            startActivity(new Intent(_mActivity, LoginActivity.class));
            return;
        }
        View problemView = View.inflate(_mActivity, R.layout.problem, null);
        problemView.findViewById(R.id.shut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZUtils.setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                alertDialog.dismiss();
                alertDialog = null;
                banner.setCurrentItem(beforeProblemDocumentPage);
            }
        });
        JZUtils.setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        ImageView iv_problem = problemView.findViewById(R.id.iv_problem);
        GlideUtils.loadImagView(_mActivity, problemBean.getFilepath(), iv_problem);
        RecyclerView recycler = problemView.findViewById(R.id.recycler);
        String testbank = problemBean.getTestbank();
        // The options come from the comma-separated testbank string, one Problem per entry. The
        // answer list is split the same way and given to the adapter on each tap.
        String[] split1 = testbank.split(",");
        List<Problem> problems = new ArrayList<>();
        for (String string : split1) {
            problems.add(new Problem(string));
        }
        final String[] answer = problemBean.getAnswer().split(",");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        final ProblemAdapter adapter = new ProblemAdapter(_mActivity, problems);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                adapter.setClickPositon(answer, position);
            }
        });
        problemView.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> selectList = adapter.getSelectList();
                if (selectList.isEmpty()) {
                    ToastUtils.showShortToast("请选择答案");
                    return;
                }
                // Turns the list text into a plain comma list. Example: [A, C] becomes "A,C".
                commit(problemBean, selectList.toString().replaceAll(" ", "").replace("[", "").replace("]", ""));
            }
        });
        alertDialog = new DialogUtils().showDialog(_mActivity, problemView, false);

        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    private void getProblemData(String CollegeLoreId) {
        // Clears both checkpoints and the next question time before the request, so a new lesson
        // never keeps the previous one's values.
        beforeProblemVideoTime = 0;
        beforeProblemDocumentPage = 0;
        currentProblemVideoTime = -1;
        Client.getApiService()
                .getTestbankInfo(CollegeLoreId)
                .compose(RxsRxSchedulers.<List<ProblemBean>>io_main())
                .compose(new DialogTransformer<List<ProblemBean>>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<List<ProblemBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<ProblemBean>> bean) {
                        if (bean != null && !bean.getData().isEmpty()) {
                            problemData = new ArrayList<>();

                            for (ProblemBean repeatProblemBean : bean.getData()) {
                                // Questions with is_adopt 2 stay pending in server order. For each
                                // other question its page or time is written into the checkpoint,
                                // so the last such question in the list wins.
                                if (repeatProblemBean.getIs_adopt() == 2) {
                                    problemData.add(repeatProblemBean);
                                } else {
                                    if (specialBean.getMark() == 3) {
                                        beforeProblemDocumentPage = repeatProblemBean.getPop_pages();
                                    } else {
                                        String[] split = repeatProblemBean.getPop_time().split(":");
                                        if (split.length == 3) {
                                            beforeProblemVideoTime = Integer.parseInt(split[0]) * 60 * 60 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]);
                                        } else if (split.length == 2) {
                                            beforeProblemVideoTime = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
                                        }
                                    }
                                }
                            }
                            // For videos, currentProblemVideoTime takes the first pending
                            // question's time in seconds, parsed like note times.
                            if (specialBean.getMark() != 3 && problemData.size() > 0) {
                                String[] split = problemData.get(0).getPop_time().split(":");
                                if (split.length == 3) {
                                    currentProblemVideoTime = Integer.parseInt(split[0]) * 60 * 60 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]);
                                } else if (split.length == 2) {
                                    currentProblemVideoTime = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
                                }
                            }
                        } else {
                            // An empty list sets problemData to null, and every question check
                            // tests for null first.
                            problemData = null;
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySpecialEvent(PaySpecialEvent event) {
        // Reopens the buy dialog with a fresh account balance.
        getAccount();
    }

    /**
     * Has no thread mode, so it runs on the thread that posts the event. It acts only for VIP
     * value 2, hides every buy and pay overlay for the lesson now shown, and needs specialBean to
     * be set.
     */
    @Subscribe
    public void userDataEvent(UserDataEvent event) {
        if (event.getUserBean().getVip() == 2) {
            tvBuy.setVisibility(View.GONE);
            if (specialBean.getMark() == 3) {
                tvDoucumentPay.setVisibility(View.GONE);
                tvDoucument.setVisibility(View.VISIBLE);
            } else {
                llVideoPay.setVisibility(View.GONE);
            }
            isShowIvSendQuestion = true;
            if (selectPosition == 0) {
                ivSendQuestion.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_buy, R.id.tv_tobuy, R.id.tv_doucument_pay})
    void buy() {
        if (toLogin()) {
            return;
        }
        // The buy dialog opens only after the balance request returns.
        getAccount();
    }

    private void getAccount() {
        Client.getApiService()
                .getAccountBalanceInfo()
                .compose(RxsRxSchedulers.<AccountBean>io_main())
                .compose(new DialogTransformer<AccountBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<AccountBean>(getComposite()) {

                    @Override
                    public void onFinish(BaseBean<AccountBean> bean) {
                        showBuyDialog(bean.getData().getMoneybag());
                    }
                });
    }

    boolean isBuySpecial;
    private String price;
    public static String specialPrice;


    /**
     * Buy dialog: option 1 buys the lesson at its own price and option 2 buys the whole course at
     * the static specialPrice. The local rgroup belongs to the dialog and hides the field of the
     * same name.
     */
    private void showBuyDialog(String balance) {
        View dialogView = View.inflate(_mActivity, R.layout.pay_course, null);
        payDialog = new DialogUtils().showDialog(_mActivity, dialogView, false);

        final RadioButton rb_1 = (RadioButton) dialogView.findViewById(R.id.rb_1);
        final RadioGroup rgroup = (RadioGroup) dialogView.findViewById(R.id.rgroup);
        final TextView tv_money = (TextView) dialogView.findViewById(R.id.tv_money);
        price = specialBean.getPrice();
        // Opens with option 1 chosen, matching the price shown first.
        isBuySpecial = false;
        tv_money.setText("¥" + price);
        rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        price = specialBean.getPrice();
                        isBuySpecial = false;
                        tv_money.setText("¥" + price);
                        break;
                    case R.id.rb_2:
                        price = specialPrice;
                        isBuySpecial = true;
                        tv_money.setText("¥" + price);
                        break;
                    default:
                        break;
                }
            }
        });
        TextView tv_balance = (TextView) dialogView.findViewById(R.id.tv_balance);
        tv_balance.setText(getResources().getString(R.string.balance_of_account) + " ¥" + balance);
        dialogView.findViewById(R.id.iv_shut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_pay_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay now creates an order for the chosen option. The other buttons close the
                // dialog and open the account or the VIP page.
                createOrder(isBuySpecial);
            }
        });
        dialogView.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                pay();
            }
        });
        dialogView.findViewById(R.id.tv_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                start(VipFragment.newInstance(AppConfig.USERBEAN));
            }
        });
    }


    /**
     * Always sends the course id. The lesson id is left out when the whole course is bought.
     * Either result closes the buy dialog, and success goes on to the confirm dialog.
     */
    private void createOrder(final boolean isBuySpecial) {
        Map<String, String> map = new HashMap<>();
        map.put("equipment", "android");
        map.put("CollegeId", specialBean.getCollegeid() + "");
        if (!isBuySpecial) {
            map.put("CollegeLoreId", specialBean.getId() + "");
        }

        Client.getApiService()
                .addOrderInfo(map)
                .compose(RxsRxSchedulers.<OrderBean>io_main())
                .compose(new DialogTransformer<OrderBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<OrderBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<OrderBean> bean) {
                        payDialog.dismiss();
                        payDialog = null;
                        payCommit(bean.getData().getOrder_no(), isBuySpecial);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        payDialog.dismiss();
                        payDialog = null;
                    }
                });
    }


    /**
     * The confirm dialog shows the price chosen in the buy dialog and keeps the order number for
     * payNow.
     */
    private void payCommit(final String out_trade_no, final boolean isBuySpecial) {
        View dialogView = View.inflate(_mActivity, R.layout.pay_commit, null);
        TextView tv_money = (TextView) dialogView.findViewById(R.id.tv_money);
        tv_money.setText(" ¥" + price);
        dialogView.findViewById(R.id.tv_pay_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNow(out_trade_no, isBuySpecial);
            }
        });
        dialogView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                payDialog = null;
            }
        });

        payDialog = new DialogUtils().showDialog(_mActivity, dialogView, true);
    }


    /**
     * Pays the order. Success marks the lesson paid, hides the overlays and the buy button, and
     * posts PayCourseSucceedEvent with pptPositino and the whole-course flag.
     */
    private void payNow(final String out_trade_no, final boolean isBuySpecial) {
        Client.getApiService()
                .payCollegeInfo(out_trade_no)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<BaseBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        payDialog.dismiss();
                        payDialog = null;
                        specialBean.setIs_pay(1);
                        if (specialBean.getMark() == 3) {
                            tvDoucumentPay.setVisibility(View.GONE);
                            tvDoucument.setVisibility(View.VISIBLE);
                        } else {
                            llVideoPay.setVisibility(View.GONE);
                        }
                        tvBuy.setVisibility(View.GONE);
                        ToastUtils.showMyToast(getResources().getString(R.string.pay_succeed));
                        /*通知列表*/
                        EventBus.getDefault().post(new PayCourseSucceedEvent(pptPositino, isBuySpecial));
                        /*若是专项*/
                        if (isBuySpecial) {
                            isShowIvSendQuestion = true;
                            if (selectPosition == 0) {
                                ivSendQuestion.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }


    private void pay() {
        /*跳转账户*/
        start(AccountFragment.newInstance());
    }

    /**
     * Always shows the first pending question for videos. Visitors skip the dialog: playback
     * returns to the checkpoint and continues, and the login screen opens.
     */
    private void showProblemDialog() {
        if (AppConfig.IS_VISITOR) {
            videoTextureView.seekTo(beforeProblemVideoTime * 1000);
            videoTextureView.start();
            startActivity(new Intent(_mActivity, LoginActivity.class));
            return;
        }
        View problemView = View.inflate(_mActivity, R.layout.problem, null);
        problemView.findViewById(R.id.shut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoTextureView.seekTo(beforeProblemVideoTime * 1000);
                videoTextureView.start();
                alertDialog.dismiss();
                alertDialog = null;
            }
        });
        ImageView iv_problem = problemView.findViewById(R.id.iv_problem);
        GlideUtils.loadImagView(_mActivity, problemData.get(0).getFilepath(), iv_problem);
        RecyclerView recycler = problemView.findViewById(R.id.recycler);
        String testbank = problemData.get(0).getTestbank();
        String[] split1 = testbank.split(",");
        List<Problem> problems = new ArrayList<>();
        for (String string : split1) {
            problems.add(new Problem(string));
        }
        final String[] answer = problemData.get(0).getAnswer().split(",");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(linearLayoutManager);
        final ProblemAdapter adapter = new ProblemAdapter(_mActivity, problems);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                adapter.setClickPositon(answer, position);
            }
        });
        problemView.findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> selectList = adapter.getSelectList();
                if (selectList.isEmpty()) {
                    ToastUtils.showShortToast("请选择答案");
                    return;
                }
                commit("" + problemData.get(0).getId(), selectList.toString().replaceAll(" ", "").replace("[", "").replace("]", ""));
            }
        });
        // An open dialog is kept rather than replaced; the window size below is then applied to
        // it.
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new DialogUtils().showDialog(_mActivity, problemView, false);
        }
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    /**
     * Document answer. When the server returns code 1, the current page becomes the new checkpoint
     * and the question leaves the queue. Otherwise the banner goes back to the checkpoint page,
     * with one message when it is still page 0 and another when it is a later page.
     */
    private void commit(final ProblemBean problemBean, String answer) {
        Client.getApiService()
                .userAnswerInfo("" + problemBean.getId(), answer, "" + specialBean.getId())
                .compose(RxsRxSchedulers.<AnswerBean>io_main())
                .compose(new DialogTransformer<AnswerBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<AnswerBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<AnswerBean> bean) {
                        if (bean.getData().getCode() == 1) {
                            beforeProblemDocumentPage = banner.getCurrentItem();
                            problemData.remove(0);
                            ToastUtils.showMyToast("回答正确");
                        } else {
                            if (beforeProblemDocumentPage == 0) {
                                ToastUtils.showMyToast2("请重新观看文档回答问题");
                            } else {
                                ToastUtils.showMyToast2("请回到上一个答题节点\n开始观看文档");
                            }
                            banner.setCurrentItem(beforeProblemDocumentPage);
                        }
                        alertDialog.dismiss();
                        alertDialog = null;
                        // The dialog closes and the screen returns to portrait on either result.
                        JZUtils.setRequestedOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                });
    }


    /**
     * Video answer. When correct, the answered question's time becomes the checkpoint and the next
     * question's time is computed, or -1 when none are left, and playback continues. When wrong,
     * playback seeks back to the checkpoint.
     */
    private void commit(String CollegeLoreCodeId, String answer) {
        Client.getApiService()
                .userAnswerInfo(CollegeLoreCodeId, answer, specialBean.getId() + "")
                .compose(RxsRxSchedulers.<AnswerBean>io_main())
                .compose(new DialogTransformer<AnswerBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<AnswerBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<AnswerBean> bean) {
                        if (bean.getData().getCode() == 1) {
                            String[] split = problemData.get(0).getPop_time().split(":");
                            if (split.length == 3) {
                                beforeProblemVideoTime = Integer.parseInt(split[0]) * 60 * 60 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2]);
                            } else if (split.length == 2) {
                                beforeProblemVideoTime = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
                            }
                            problemData.remove(0);
                            if (problemData.size() > 0) {
                                String[] split1 = problemData.get(0).getPop_time().split(":");
                                if (split1.length == 3) {
                                    currentProblemVideoTime = Integer.parseInt(split1[0]) * 60 * 60 + Integer.parseInt(split1[1]) * 60 + Integer.parseInt(split1[2]);
                                } else if (split1.length == 2) {
                                    currentProblemVideoTime = Integer.parseInt(split1[0]) * 60 + Integer.parseInt(split1[1]);
                                }
                            } else {
                                currentProblemVideoTime = -1;
                            }
                            ToastUtils.showMyToast("回答正确");
                            restartCurVideoView();
                        } else {
                            if (beforeProblemVideoTime == 0) {
                                ToastUtils.showMyToast2("请重新观看视频回答问题");
                            } else {
                                ToastUtils.showMyToast2("请回到上一个答题节点\n开始观看视频");
                            }
                            videoTextureView.seekTo(beforeProblemVideoTime * 1000);
                            videoTextureView.start();
                        }
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                });
    }


    /**
     * Positions at or below 0, or of 24 hours or more, give "00:00:00". Example: 3,725,000 ms is
     * 3725 s, which is "01:02:05".
     */
    String stringForTime(long milli) {
        if (milli <= 0 || milli >= 24 * 60 * 60 * 1000) {
            return "00:00:00";
        }
        long totalSeconds = milli / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int hours = (int) (totalSeconds / 3600);
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    @OnClick(R.id.ll_image)
    public void image() {
        if (toLogin()) {
            return;
        }
        // The document overlay is removed only for free or paid lessons; for others it stays.
        if (specialBean.getFree() == 1 || specialBean.getIs_pay() == 1) {
            llImage.setVisibility(View.GONE);
        }
        if (specialBean.getMark() == 3) {
            // When the first pending question sits on page 1, opening the document asks it after
            // 300 ms, the same way a page change does.
            if (problemData != null && problemData.size() > 0 && problemData.get(0).getPop_pages() == 1 && problemData.get(0).getIs_adopt() == 2) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        _mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDocumentProblemDialog(problemData.get(0));
                            }
                        });
                    }
                }, 300);
            }
        }
    }


    @OnClick(R.id.tv_collect)
    public void collect() {
        if (toLogin()) {
            return;
        }
        // is_keep 2 adds the favourite and anything else removes it. Each success updates the bean
        // and the button, so the next tap does the opposite.
        if (specialBean.getIs_keep() == 2) {
            Client.getApiService()
                    .addCollegeLoreKeep(CollegeId, "" + specialBean.getId())
                    .compose(RxsRxSchedulers.<BaseBean>io_main())
                    .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                    .subscribe(new ApiServiceResult<BaseBean>(getComposite()) {
                        @Override
                        public void onFinish(BaseBean bean) {
                            specialBean.setIs_keep(1);
                            tvCollect.setSelected(true);
                        }
                    });
        } else {
            Client.getApiService()
                    .cancelKeepCollegeLore("" + specialBean.getId())
                    .compose(RxsRxSchedulers.<BaseBean>io_main())
                    .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                    .subscribe(new ApiServiceResult<BaseBean>(getComposite()) {
                        @Override
                        public void onFinish(BaseBean bean) {
                            specialBean.setIs_keep(2);
                            tvCollect.setSelected(false);
                        }
                    });
        }
    }

    @OnClick(R.id.tv_share)
    public void share() {

        if (toLogin()) {
            return;
        }

        // The bottom menu is built once and reused. Items 0 to 4 pick the share platform.
        if (dialog == null) {
            dialog = new BottomMenuDialog(_mActivity).setOnItemClickListener(new DialogItemListener<Integer>() {
                @Override
                public void onItemClick(Integer integer) {
                    switch (integer) {
                        case 0:
                            shareWeb(SHARE_MEDIA.WEIXIN);
                            break;
                        case 1:
                            shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
                            break;
                        case 2:
                            shareWeb(SHARE_MEDIA.QQ);
                            break;
                        case 3:
                            shareWeb(SHARE_MEDIA.QZONE);
                            break;
                        case 4:
                            shareWeb(SHARE_MEDIA.SINA);
                            break;
                        default:
                            break;
                    }
                }
            }).buildShare();
        }
        dialog.show();
    }

    private void shareWeb(SHARE_MEDIA shareMedia) {
        // Takes the link, title and description from SpecialIntroFragment's loaded data, with the
        // course thumbnail as the image, so the intro page must have loaded before sharing.
        SpecialIntroFragment fragment = SpecialIntroFragment.getFragment();
        UMImage imagelocal = new UMImage(_mActivity, thumbImage);
        //创建网页分享对象
        String url = fragment.getSpecialInfoBean().getVideoDetailsData().getShareLink();
        UMWeb web = new UMWeb(url);
        web.setThumb(imagelocal);  //缩略图
        web.setTitle(fragment.getSpecialInfoBean().getVideoDetailsData().getHeading());//标题
        web.setDescription(fragment.getSpecialInfoBean().getVideoDetailsData().getContent());//描述
        new ShareAction(_mActivity)
                .withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Closes the share menu after a result or a cancel; an error only shows a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(_mActivity, "分享失败了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };


    @Override
    public boolean onBackPressedSupport() {
        // In landscape, back only turns the screen to portrait and consumes the press.
        if (!isPortrait) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    protected View setStatusBarView() {
        // This view is handed to the base class for the status bar area.
        return paddingView;
    }

    /**
     * Lets child pages push a fragment onto this fragment's stack, or replace this fragment with
     * it.
     */
    public void startBrotherFragment(SupportFragment supportFragment) {
        start(supportFragment);
    }


    public void startBrotherFragmentWithPop(SupportFragment supportFragment) {
        startWithPop(supportFragment);
    }


    /***************************************长按录音************************************************/
    private int time = 300;
    /**
     * Seconds recorded so far. audio() resets it for each recording, and finish() sends it as
     * voice_time.
     */
    private int recordSeconds = 0;

    /**
     * Ticks once a second for at most 300 ticks, about five minutes, then stops recording itself.
     * recordSeconds counts elapsed seconds. Example: 75 shows "01:15".
     */
    private void sendMsg() {
        // The budget is reset for each recording. The handler is created once and reused, and the
        // first tick is posted at the end of this method.
        time = 300;
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (time > 0) {
                        recordSeconds += 1;
                        if (isPortrait) {
                            // Shows minutes and seconds padded to two digits; the handler only
                            // runs while the panel of the current orientation is in use.
                            tvAudio.setText((recordSeconds / 60 % 60 > 9 ? recordSeconds / 60 % 60 : "0" + recordSeconds / 60 % 60) + ":" + (recordSeconds % 60 > 9 ? recordSeconds % 60 : "0" + recordSeconds % 60));
                        } else {
                            tvAudioFull.setText((recordSeconds / 60 % 60 > 9 ? recordSeconds / 60 % 60 : "0" + recordSeconds / 60 % 60) + ":" + (recordSeconds % 60 > 9 ? recordSeconds % 60 : "0" + recordSeconds % 60));
                        }
                        // Each tick posts the next one a second later, so only one tick message is
                        // queued at a time.
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                        time--;
                    } else {
                        // When the budget runs out the next message stops the recording.
                        recordAudio(true);
                    }
                }
            };

        }
        if (time > 0) {
            mHandler.sendEmptyMessageDelayed(1, 1000);
            time--;
        }
    }

    private void createRecordAudioDir() throws IOException {
        // Recordings go under teacher/audio on external storage, in a temporary file whose name
        // starts with "recording".
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "teacher/audio/");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // If file creation fails, the IOException goes to recordAudio, which does not record.
        mRecordAudioFile = File.createTempFile("recording", ".mp3", dir);
    }


    private void recordAudio(boolean isStop) {
        if (isStop) {
            // Stopping switches the button to playback and shows the bottom bar with cancel and
            // finish.
            isRecordFinish = true;
            if (isPortrait) {
                llAudioBottom.setVisibility(View.VISIBLE);
                ivAudio.setBackgroundResource(R.mipmap.audio_play);
            } else {
                llAudioBottomFull.setVisibility(View.VISIBLE);
                ivAudioFull.setBackgroundResource(R.mipmap.audio_play);
            }
            // stop() can throw when nothing valid was captured. The error is ignored, and the
            // finally block still clears the recorder and removes pending ticks.
            try {
                if (mRecorder != null) {
                    mRecorder.stop();
                    mRecorder.reset();
                    mRecorder.release();
                    mRecorder = null;
                }
            } catch (Exception e) {
            } finally {
                mRecorder = null;
                if (mHandler != null) {
                    mHandler.removeMessages(1);
                }
            }
        } else {
            try {
                // Creates a new file each time, so a fresh recording never overwrites the previous
                // file.
                createRecordAudioDir();
                mRecorder = new MediaRecorder();
                mRecorder.setOutputFile(mRecordAudioFile.getAbsolutePath());
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mRecorder.prepare();
                mRecorder.start();
                // The recording icon shows only after start() succeeds, and the seconds counter
                // starts then too.
                if (isPortrait) {
                    ivAudio.setBackgroundResource(R.mipmap.audioing);
                } else {
                    ivAudioFull.setBackgroundResource(R.mipmap.audioing);
                }
                sendMsg();
            } catch (IOException e) {
                // On failure the recorder and the flag are reset and pending ticks removed; only
                // the "Permission deny!" message opens the settings dialog.
                mRecorder = null;
                isRecording = false;
                if (mHandler != null) {
                    mHandler.removeMessages(1);
                }
                e.printStackTrace();
                if ("Permission deny!".equals(e.getMessage())) {
                    new AppSettingsDialog
                            .Builder(this)
                            .setRationale("此功能需要录音和读取存储卡权限，否则无法正常使用，是否打开设置")
                            .setPositiveButton("是")
                            .setNegativeButton("否")
                            .build()
                            .show();
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Stops a video lesson, unregisters from EventBus, and closes every dialog still showing.
        // It releases the recorder and the player, deletes the recording, and stops the ticks.
        if (specialBean != null && specialBean.getMark() != 3) {
            stopCurVideoView();
        }
        EventBus.getDefault().unregister(this);
        if (wifiDialog != null && wifiDialog.isShowing()) {
            wifiDialog.dismiss();
            wifiDialog = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
            payDialog = null;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mRecordAudioFile != null) {
            File file1 = new File(mRecordAudioFile.getAbsolutePath());
            if (file1.exists()) {
                file1.delete();
            }
        }

        if (mHandler != null) {
            mHandler.removeMessages(1);
            mHandler = null;
        }

        // Saves the last position before the views go, because addRecord reads the banner page.
        if (specialBean != null) {
            /*添加历史记录*/
            if (specialBean.getMark() == 3 || !TextUtils.isEmpty(currentVideoTime)) {
                addRecord(specialBean.getId(), specialBean.getMark());
            }
        }
        super.onDestroyView();
    }


    /**
     * Saves where the user stopped: the banner page for documents, otherwise currentVideoTime. The
     * result is not used, and this call is not added to getComposite().
     */
    private void addRecord(int loreId, int mark) {
        Map<String, String> map = new HashMap<>();
        map.put("loreid", "" + loreId);
        if (mark == 3) {
            map.put("pop_page", banner.getCurrentItem() + "");
        } else {
            map.put("pop_time", currentVideoTime);
        }
        Client.getApiService()
                .addCollegeLoreRecordInfo(map)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .subscribe(new ApiServiceResult<BaseBean>() {
                    @Override
                    public void onFinish(BaseBean bean) {
                    }
                });
    }

    /**
     * Exposes the send button so other classes can change its visibility.
     */
    public ImageView getIvSendQuestion() {
        return ivSendQuestion;
    }


    /**
     * Cancel only closes the dialog. Confirm saves the preference and clears the global flag, so
     * the warning does not return, then starts playback according to isNeedStart.
     */
    public void showWifiDialog() {
        View view = View.inflate(_mActivity, R.layout.dialog_network, null);
        wifiDialog = new DialogUtils().showDialog(_mActivity, view, false);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SPUtils("teacher").putBoolean("WIFI_CONFIG", false);
                wifiDialog.dismiss();
                AppConfig.WIFI_CONFIG = false;
                if (!isNeedStart) {
                    startCurVideoView();
                } else {
                    restartCurVideoView();
                }
            }
        });
    }


}
