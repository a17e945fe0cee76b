/*
 * Shows one special-topic reflection with a header of author, counters, title and rich content,
 * followed by a paged reply list, and lets the user like, collect, reply, cite, report or delete
 * it. initData calls getHeadData, whose success stores headBean, fills the header through
 * setHeadData and then calls getReplyData, so every reply request depends on headBean being loaded
 * first. Replies are flattened into the shared data list as parent, children and a divider, and
 * the adapter is notified. A ReplyEvent resets page to 1 and reruns that chain with isReply true,
 * which also reports the new comment count. Like, collect and delete results go to other screens
 * through EventBus events that carry position and thinkid.
 */
package com.telriza.teacher.fragment.main.school;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.SpecialDetailsAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.ReplyBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.event.ReplyEvent;
import com.telriza.teacher.event.ReplyNumEvent;
import com.telriza.teacher.event.SpecialInspirationDeleteEvent;
import com.telriza.teacher.event.ZanEvent;
import com.telriza.teacher.fragment.course.CiteFragment;
import com.telriza.teacher.fragment.course.ReplyFragment;
import com.telriza.teacher.fragment.course.ReportFragment;
import com.telriza.teacher.fragment.course.SendFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DialogUtils;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.utils.ScreenUtils;
import com.telriza.teacher.utils.StringUtils;
import com.telriza.teacher.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.brinoria.xrichtext.RichTextView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DefaultSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialDetailsFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    /**
     * Not read anywhere here; the arguments are stored under the literal keys "collegeId",
     * "thinkid" and "position".
     */
    private static final String ARG_FROM = "arg_from";

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private String collegeId; //学院id

    private String thinkid;//感悟id

    /**
     * Sent back in ReplyNumEvent, ZanEvent and SpecialInspirationDeleteEvent so the caller can
     * find which list item to update.
     */
    private int position;//项目内索引

    /**
     * Set only by a successful getHeadData; the reply, cite, like, collect and reply-list requests
     * all read its id and subject id.
     */
    private SpecialItemBean headBean;

    /**
     * Keeps setHeadData from inflating the delete menu again each time a ReplyEvent reloads the
     * header.
     */
    boolean hasInflateMenu;//判断Toolbar是否有menu

    private SpecialDetailsAdapter mAdapter;

    /**
     * Flat list shared with mAdapter; setReplyData appends to it and getReplyData clears it when
     * page is 1.
     */
    private List<MultiItemEntity> data;

    private PopupWindow mPopupWindow;
    /**
     * Screen coordinates of the last long press, saved before initPopWindow runs because its
     * positioning reads them.
     */
    private float mRawX, mRawY;
    private int mPressedPos;

    private AlertDialog dialog;

    /**
     * Views inside the header layout, found by hand in initView because that layout is added as an
     * adapter header.
     */
    ImageView ivHead;
    TextView tvGrade;
    TextView tvName;
    TextView tvCollect;
    TextView tvZan;
    TextView tvComment;

    TextView tvTitle;
    RichTextView tvNoteContent;
    TextView tvTime;

    /**
     * 返回带有值的实例
     *
     * @param collegeId
     * @param thinkid
     * @param position
     * @return
     */
    public static SpecialDetailsFragment newInstance(String collegeId, String thinkid, int position) {
        // The keys written here must match the ones onCreate reads; a mismatch leaves the fields
        // null or 0.
        Bundle args = new Bundle();
        args.putString("collegeId", collegeId);
        args.putString("thinkid", thinkid);
        args.putInt("position", position);
        SpecialDetailsFragment fragment = new SpecialDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_inspiration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three fields keep their defaults, null, null and 0, and they are
        // passed into the requests as they are.
        Bundle bundle = getArguments();
        if (bundle != null) {
            collegeId = bundle.getString("collegeId");
            thinkid = bundle.getString("thinkid");
            position = bundle.getInt("position");
        }
        data = new ArrayList<>();
    }


    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroyView, so ReplyEvent is received only while
        // the view exists.
        EventBus.getDefault().register(this);
        toolbar.setTitle("");
        title.setText("专题感悟详情");
        initToolbarNav(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        setRefreshLayout();

        mAdapter = new SpecialDetailsAdapter(_mActivity, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);

        // A null parent means the header is inflated without root layout parameters; the adapter
        // places it above the reply rows.
        View headView = View.inflate(_mActivity, R.layout.special_details_head, null);
        ivHead = headView.findViewById(R.id.iv_head);
        tvGrade = headView.findViewById(R.id.tv_grade);
        tvName = headView.findViewById(R.id.tv_name);
        tvCollect = headView.findViewById(R.id.tv_collect);
        tvZan = headView.findViewById(R.id.tv_zan);
        tvComment = headView.findViewById(R.id.tv_comment);
        tvTitle = headView.findViewById(R.id.tv_title);
        tvNoteContent = headView.findViewById(R.id.tv_note_content);
        tvTime = headView.findViewById(R.id.tv_time);
        mAdapter.addHeaderView(headView);

        tvComment.setOnClickListener(this);

        //回复相关的跳转及长按操作
        mAdapter.setOnRecyclerViewItemLongClick(new SpecialDetailsAdapter.OnRecyclerViewItemLongClick() {
            @Override
            public void onItemLongClick(View view, MotionEvent event, int pos, int replyId, String content, String name, String uid) {
                mRawX = event.getRawX();
                mRawY = event.getRawY();
                mPressedPos = pos;
                initPopWindow(pos, replyId, content, name, uid);
            }
        });
    }

    /**
     * Builds a popup with cite, reply and report actions for the long-pressed reply and shows it
     * next to the finger. Each action returns early when toLogin reports that login is needed, and
     * it dismisses the popup on both paths.
     */
    private void initPopWindow(int pos, final int replyId, final String content, final String name, final String uid) {
        //加载嵌套窗口的布局
        View popContainerView = View.inflate(_mActivity, R.layout.layout_reply_pop, null);
        popContainerView.findViewById(R.id.tv_cite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toLogin()) {
                    mPopupWindow.dismiss();
                    return;
                }
                // The concatenations with "" turn the numeric ids into the String parameters the
                // target fragments take.
                start(CiteFragment.newInstance(1, "" + headBean.getSubjectid(), "" + headBean.getId(), name, content, uid));
                mPopupWindow.dismiss();
            }
        });
        popContainerView.findViewById(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toLogin()) {
                    mPopupWindow.dismiss();
                    return;
                }
                start(ReplyFragment.newInstance(1, "" + headBean.getSubjectid(), "" + headBean.getId(), name, "" + replyId));
                mPopupWindow.dismiss();
            }
        });
        popContainerView.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toLogin()) {
                    mPopupWindow.dismiss();
                    return;
                }
                start(ReportFragment.newInstance(1, "" + replyId, content));
                mPopupWindow.dismiss();
            }
        });
        //先计算弹出窗口需要的宽高
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popContainerView.measure(widthMeasureSpec, heightMeasureSpec);
        int width = popContainerView.getMeasuredWidth();
        int height = popContainerView.getMeasuredHeight();


        //获取屏幕分辨率宽高
        //先以手指点击处为锚点，如果坐标和宽高会超出屏幕则进行调整
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        //实例化弹出窗口
        mPopupWindow = new PopupWindow(popContainerView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background is what lets the outside-touch setting dismiss the window on older
        // Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //调整弹出窗口的显示位置
        float bgX = mRawX;
        float bgY = mRawY;
        // Example on a 1080x1920 screen with a 200x150 popup: a touch at (300, 1200) is in the
        // left half (300 <= 540) and below the top third (1200 >= 640), giving (320, 1030); a
        // touch at (800, 400) gives x = 800 - 200 - 20 = 580 and y = 400.
        if (mRawX <= screenWidth / 2) {
            bgX = mRawX + 20;
            //手指触摸位置在屏幕上三分之一的位置时
            if (mRawY < screenHeight / 3) {
                bgY = mRawY;
            } else
                bgY = mRawY - height - 20;
        } else {
            bgX = mRawX - width - 20;
            //手指触摸位置在屏幕上三分之一的位置时
            if (mRawY < screenHeight / 3) {
                bgY = mRawY;
            } else
                bgY = mRawY - height;
        }
        //弹出窗口
        mPopupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) bgX, (int) bgY);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                // headBean is null until the header request succeeds.
                if (headBean == null || toLogin())
                    return;
                start(ReplyFragment.newInstance(1, headBean.getSubjectid(), "" + headBean.getId(), headBean.getUserInfo().getName()));
                break;
        }
    }

    @Override
    protected void initData() {
        // Only the header is requested here; the first reply page loads from that request's
        // success callback.
        getHeadData(false);
    }

    @OnClick(R.id.tv_send)
    public void send() {
        if (toLogin())
            return;
        // The endpoint path and collegeId are handed to the generic send screen, which posts the
        // new reflection there.
        start(SendFragment.newInstance(getResources().getString(R.string.send_special_inspiration), "api/College/ReleaseCollegeCommentInfo", collegeId));
    }

    private void setRefreshLayout() {
        //设置刷新上拉
        refreshLayout.setEnableLoadmore(true);
        // Pull-down refresh is off, so only load-more drives onLoadMore; reloading from page 1
        // happens through ReplyEvent.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getReplyData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getReplyData();
            }
        });
    }


    /**
     * isReply tells setHeadData whether to broadcast the updated comment count. The
     * DialogTransformer is created lazily and reused across calls, unlike the other requests,
     * which each build a new one.
     */
    private void getHeadData(final boolean isReply) {
        if (dialogTransformer == null)
            dialogTransformer = new DialogTransformer(_mActivity);
        Client.getApiService()
                .getCollegeThinkOneInfo(collegeId,thinkid)
                .compose(RxsRxSchedulers.<BaseBean<SpecialItemBean>>io_main())
                .compose(dialogTransformer.<BaseBean<SpecialItemBean>>transformer())
                .subscribe(new ApiServiceResult<SpecialItemBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<SpecialItemBean> response) {
                        headBean = response.getData();
                        setHeadData(isReply);
                        // Chained here so that headBean.getId() is set before the reply request
                        // uses it.
                        getReplyData();
                    }

                });
    }

    /**
     * Requests the reply page in page and appends it. A successful non-null response clears data
     * when page is 1 and then increments page, so the next load-more asks for the following page.
     * A null body or an error leaves page unchanged, so the same page is asked for again.
     */
    private void getReplyData() {
        Client.getApiService()
                .GetCollegeCommentInfo("" + headBean.getId(), "" + page)
                .compose(RxsRxSchedulers.<BaseBean<List<ReplyBean>>>io_main())
                .compose(new DialogTransformer(_mActivity).<BaseBean<List<ReplyBean>>>transformer())
                .subscribe(new ApiServiceResult<List<ReplyBean>>(getComposite()) {

                    @Override
                    public void onFinish(BaseBean<List<ReplyBean>> response) {
                        // Both spinners are stopped whichever one started the request, because
                        // both lead here.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        if (response != null && response.getData() != null) {
                            if (page == 1) {
                                data.clear();
                            }
                            setReplyData(response.getData());
                            page++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }


    /**
     * Flattens each reply into the adapter's row types. A reply with an empty quote becomes
     * TYPE_REPLY_1 and a quoted reply becomes TYPE_REPLY_3. Its son entries follow it, and a
     * TYPE_REPLY_LINE divider follows each group. Example: two replies, the first with two sons,
     * add 1+2+1 plus 1+0+1 = 6 rows.
     */
    private void setReplyData(List<ReplyBean> response) {
        for (ReplyBean replyBean : response) {
            if (TextUtils.isEmpty(replyBean.getQuote())) {
                replyBean.setItemType(SpecialDetailsAdapter.TYPE_REPLY_1);
            } else {
                replyBean.setItemType(SpecialDetailsAdapter.TYPE_REPLY_3);
            }
            data.add(replyBean);
            if (replyBean.getSon() != null && !replyBean.getSon().isEmpty()) {
                for (ReplyBean.SonBean sonBean : replyBean.getSon()) {
                    data.add(sonBean);
                }
            }
            ReplyBean dividerBean = new ReplyBean();
            dividerBean.setItemType(SpecialDetailsAdapter.TYPE_REPLY_LINE);
            data.add(dividerBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the header views from headBean. Like and collect get click listeners only when they
     * are not already done, so a set flag shows as selected with no handler.
     */
    private void setHeadData(boolean isReply) {
        if (isReply)
            EventBus.getDefault().post(new ReplyNumEvent(position, thinkid, headBean.getDiscuss_sum()));

        GlideUtils.loadCircleImagView(_mActivity, headBean.getUserInfo().getPortrait(), ivHead);
        tvGrade.setText(headBean.getUserInfo().getDegreename());
        tvName.setText(headBean.getUserInfo().getName());
        tvTitle.setText(headBean.getHeading());
        tvTime.setText(headBean.getCreate_time());
        tvCollect.setText("" + headBean.getKeep_sum());
        tvZan.setText("" + headBean.getParse_sum());
        tvComment.setText("" + headBean.getDiscuss_sum());
        // Rich content is parsed off the main thread; the text views above are set at once.
        showDataSync(headBean.getContent());

        if (headBean.getIs_parse() == 1) {
            tvZan.setSelected(true);
        } else {
            tvZan.setSelected(false);
            tvZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    zan();
                }
            });
        }

        if (headBean.getIs_keep() == 1) {
            tvCollect.setSelected(true);
            tvCollect.setClickable(false);
        } else {
            tvCollect.setSelected(false);
            tvCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    collect();
                }
            });
        }


        //判断是否需要inflate删除menu
        if (TextUtils.equals("" + headBean.getUserInfo().getIdX(), AppConfig.USERID) && !hasInflateMenu) {
            hasInflateMenu = true;
            toolbar.inflateMenu(R.menu.delete);
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            showDialog();
        }
        // Returning true marks every menu click as handled, including items other than delete.
        return true;
    }

    //显示删除对话框
    public void showDialog() {
        View view = View.inflate(_mActivity, R.layout.delete, null);
        TextView textView = view.findViewById(R.id.text);
        textView.setText("确定删除感悟么？");
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onItemDissmiss();
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
            }
        });
        // The dialog is kept in a field so the cancel button and the delete callback can dismiss
        // it.
        dialog = new DialogUtils().showDialog(_mActivity,view, true);
    }

    /**
     * Deletes the reflection by thinkid on the server. On success it closes the confirm dialog,
     * posts SpecialInspirationDeleteEvent at once so the list can drop the item, and leaves the
     * screen one second later.
     */
    private void onItemDissmiss() {
        Client.getApiService()
                .delCollegeKeepInfo(thinkid)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer(_mActivity).<BaseBean>transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean response) {
                        dialog.dismiss();
                        dialog = null;
                        // The delay gives the result a moment on screen before closing, on the
                        // main thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                _mActivity.onBackPressed();
                            }
                        }, 1000);
                        EventBus.getDefault().post(new SpecialInspirationDeleteEvent(position, thinkid));

                    }
                });
    }

    /**
     * Sends a like for headBean. On success it updates the model and the counter locally instead
     * of reloading, disables the button and posts ZanEvent so the list shows the new state.
     */
    private void zan() {
        if (toLogin())
            return;

        Client.getApiService()
                .addCollegeLoreParse("" + headBean.getId())
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer(_mActivity).<BaseBean>transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean response) {
                        headBean.setIs_parse(1);
                        // Example: a parse_sum of 7 becomes 8 and is shown at once without asking
                        // the server again.
                        headBean.setParse_sum(headBean.getParse_sum() + 1);
                        tvZan.setText("" + headBean.getParse_sum());
                        tvZan.setSelected(true);
                        tvZan.setClickable(false);
                        EventBus.getDefault().post(new ZanEvent(position,thinkid));
                    }
                });
    }

    /**
     * Same pattern as zan for collecting, but it posts no event, so only this screen shows the new
     * keep count.
     */
    public void collect() {
        if (toLogin())
            return;

        Client.getApiService()
                .addCollegeKeep("" + headBean.getId())
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer(_mActivity).<BaseBean>transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean response) {
                        headBean.setIs_keep(1);
                        headBean.setKeep_sum(headBean.getKeep_sum() + 1);
                        tvCollect.setText("" + headBean.getKeep_sum());
                        tvCollect.setSelected(true);
                        tvCollect.setClickable(false);
                    }
                });
    }

    /**
     * Rebuilds the rich content view from HTML. Fragments split at img tags are emitted on an io
     * thread, then on the main thread each is added as an image or as text at the end of the view,
     * so the order is kept.
     */
    private void showDataSync(final String html) {
        // Clearing first keeps a reload from a ReplyEvent from appending a second copy of the
        // content.
        tvNoteContent.clearAllLayout();
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                showEditData(e, html);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())//在子线程中解析数据
                .observeOn(AndroidSchedulers.mainThread())//在主线程中更新UI
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String text) {
                        // A fragment counts as an image only when it contains "<img", "src=" and
                        // "http"; anything else, including an img tag without an http source, is
                        // added as text.
                        if (text.contains("<img") && text.contains("src=") && text.contains("http")) {
                            String imagePath = StringUtils.getImgSrc(text);
                            tvNoteContent.addImageViewAtIndex(tvNoteContent.getLastIndex(), imagePath);
                        } else {
                            tvNoteContent.addTextViewAtIndex(tvNoteContent.getLastIndex(), text);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any parsing failure from showEditData ends here; the fragments added
                        // before it stay on screen.
                        ToastUtils.showShortToast("图片插入失败:" + t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 异步方式显示数据
     *
     * @param e
     * @param html
     */
    private void showEditData(FlowableEmitter<String> e, String html) {
        try {
            List<String> textList = StringUtils.cutStringByImgTag(html);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                e.onNext(text);
            }
            e.onComplete();
        } catch (Exception ex) {
            ex.printStackTrace();
            e.onError(ex);
        }
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReplyEvent(ReplyEvent replyEvent) {
        // Resetting page first makes the reply request that follows the header reload clear data
        // and start over from the first page.
        page = 1;
        getHeadData(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
