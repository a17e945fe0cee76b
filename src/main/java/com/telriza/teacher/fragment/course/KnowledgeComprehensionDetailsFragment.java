/*
 * Shows one knowledge-comprehension entry, picked by collegeId and thinkid, as a header view above
 * a paged list of replies. onCreate reads the arguments, initView builds the header and adapter,
 * and initData starts getHeadData. When the header loads, setHeadData fills it and getReplyData
 * fetches the first reply page into the shared data list. A long press on a reply opens a popup to
 * cite, reply or report, and the author of the entry gets a delete menu. Each ReplyEvent resets
 * page to 1 and reloads the header, which in turn reloads the replies.
 */
package com.telriza.teacher.fragment.course;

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
import com.telriza.teacher.bean.KnowledgeInspirationDeleteEvent;
import com.telriza.teacher.bean.ReplyBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.event.ReplyEvent;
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

/**
 * 知识感悟详情
 */

public class KnowledgeComprehensionDetailsFragment extends BaseBackFragment implements View.OnClickListener,
        Toolbar.OnMenuItemClickListener{

    /**
     * Read from the arguments and only sent back in KnowledgeInspirationDeleteEvent, together with
     * thinkid, once a delete succeeds.
     */
    private int position;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_inspiration;
    }

    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * These header views are not bound by annotation; initView finds them in the inflated header
     * layout, so they are null until initView runs.
     */
    ImageView ivHead;
    TextView tvGrade;
    TextView tvName;
    TextView tvCollect;
    TextView tvZan;
    TextView tvComment;
    RichTextView tvNoteContent;
    TextView tvTime;
    /**
     * setHeadData runs on every header reload, so this flag keeps the delete menu from being
     * inflated more than once.
     */
    boolean hasInflateMenu;
    /**
     * collegeId keys the header request and the send endpoint; thinkid keys the header request and
     * the delete request.
     */
    private String collegeId;
    private String thinkid;
    private static final String ARG_FROM = "arg_from";
    /**
     * The same list instance is handed to the adapter, so setReplyData changes it in place and
     * then calls notifyDataSetChanged.
     */
    private List<MultiItemEntity> data;
    private SpecialDetailsAdapter mAdapter;
    //每次按下的位置
    private float mRawX;
    private float mRawY;
    /**
     * A new popup replaces this one on each long press, and each of its actions dismisses it after
     * running.
     */
    private PopupWindow mPopupWindow;
    private int mPressedPos;
    TextView tvTitle;
    /**
     * Stays null until the first header response arrives; replies, likes, collecting and comment
     * taps all read its id.
     */
    private SpecialItemBean headBean;

    /**
     * The keys written here must match the ones onCreate reads back.
     */
    public static KnowledgeComprehensionDetailsFragment newInstance(String collegeId, String thinkId, int position) {
        Bundle args = new Bundle();
        args.putString("collegeId",collegeId);
        args.putString("thinkid",thinkId);
        args.putInt("position",position);
        KnowledgeComprehensionDetailsFragment fragment = new KnowledgeComprehensionDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            collegeId = arguments.getString("collegeId");
            thinkid = arguments.getString("thinkid");
            position = arguments.getInt("position");
        }
        // Created here, before initView, because initView passes this list to the adapter.
        data = new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();
        // Unregistered in onDestroyView; EventBus throws if the same subscriber is registered
        // twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        toolbar.setTitle("");
        title.setText("知识感悟详情");
        initToolbarNav(toolbar);

        tvSend.setText(getResources().getString(R.string.send_knowledge_inspiration));
        toolbar.setOnMenuItemClickListener(this);
        setRefreshLayout();
        mAdapter = new SpecialDetailsAdapter(_mActivity,data);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(mAdapter);
        // The view is inflated with no parent and added as the adapter header, and its child views
        // are kept in fields so setHeadData can fill them later.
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
        // The raw screen coordinates are stored before initPopWindow runs, because initPopWindow
        // places the popup from them.
        mAdapter.setOnRecyclerViewItemLongClick(new SpecialDetailsAdapter.OnRecyclerViewItemLongClick() {

            @Override
            public void onItemLongClick(View view, MotionEvent event, int position, int id,
                                        String content, String userName, String quote_uid) {
                mRawX = event.getRawX();
                mRawY = event.getRawY();
                mPressedPos = position;
                initPopWindow(position,id,content,userName,quote_uid);
            }
        });
    }


    /**
     * Each of the three actions first checks toLogin() and only dismisses the popup when that
     * returns true; otherwise it opens the target fragment with type code 2. Cite and reply take
     * their ids from headBean.
     */
    private void initPopWindow(final int position, final int id, final String content,
                               final String userName, final String quote_uid) {

        View contentView = View.inflate(_mActivity, R.layout.layout_reply_pop, null);
        TextView tvCite = contentView.findViewById(R.id.tv_cite);
        TextView tvReply = contentView.findViewById(R.id.tv_reply);
        TextView tvReport = contentView.findViewById(R.id.tv_report);

        tvCite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toLogin()) {
                    mPopupWindow.dismiss();
                    return;
                }
                start(CiteFragment.newInstance(2,headBean.getLoreid()+"",headBean.getId()
                        +"",userName,content,quote_uid));
                mPopupWindow.dismiss();
            }
        });

        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toLogin()) {
                    mPopupWindow.dismiss();
                    return;
                }
                start(ReplyFragment.newInstance(2,headBean.getLoreid()+"",headBean.getId()+"",userName,
                        id+""));
                mPopupWindow.dismiss();
            }
        });

        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toLogin()) {
                    mPopupWindow.dismiss();
                    return;
                }
                start(ReportFragment.newInstance(2,id+"",content));
                mPopupWindow.dismiss();
            }
        });

        // Measuring with UNSPECIFIED specs gives the popup's natural size before it is shown,
        // which the placement below needs.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        int popWidth = contentView.getMeasuredWidth();
        int popHeight = contentView.getMeasuredHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenheight= ScreenUtils.getScreenHeight();
        mPopupWindow = new PopupWindow(contentView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);//设置PopupWindow外部可触摸
        // Outside touches dismiss the popup only when it has a background, so an empty
        // BitmapDrawable is set.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Example on a 1080x1920 screen with a 200x150 popup: a press at (300, 1200) is in the
        // left half (300 <= 540) and below 640, so x = 320 and y = 1200 - 150 - 20 = 1030. A press
        // at (800, 400) gives x = 800 - 200 - 20 = 580 and y = 400.
        float x = 0, y = 0;
        final float xOff = 20;
        if (mRawX <= screenWidth / 2) {   //如果在左边
            x = mRawX + xOff;
            if (mRawY < screenheight / 3)   //如果在上部
                y = mRawY;
            else
                y = mRawY - popHeight - xOff;
        } else {
            x = mRawX - popWidth - xOff;
            if (mRawY < screenheight / 3)
                y = mRawY;
            else
                y = mRawY - popHeight;
        }
        // With NO_GRAVITY, x and y are taken as offsets from the window's top-left corner.
        mPopupWindow.showAtLocation(_mActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) x, (int) y);
    }

    @Override
    public void onClick(View view) {
        // tv_comment is the only view whose listener is this fragment.
        switch (view.getId()) {
            case R.id.tv_comment://评论
                // Needs headBean and its userInfo, so a tap on the comment count before the header
                // loads does nothing.
                if (toLogin() || headBean == null) {
                    return;
                }
                start(ReplyFragment.newInstance(2, headBean.getLoreid()+"", headBean.getId()+"", headBean.getUserInfo().getName
                        ()));
                break;
        }
    }

    @Override
    protected void initData() {
        // Only the header is requested here; the reply request follows from the header callback.
        getHeadData();
    }


    /**
     * SendFragment gets its title, the endpoint path and collegeId.
     */
    @OnClick(R.id.tv_send)
    public void send() {//发送回复
        if (toLogin()) {
            return;
        }
        start(SendFragment.newInstance(getResources().getString(R.string.send_knowledge_inspiration),
                "api/College/ReleaseCollegeLoreCommentInfo", collegeId));
    }


    private void setRefreshLayout() {
        // Only load-more is enabled. onRefresh would reset page to 1 so that the next response
        // replaces the list.
        refreshLayout.setEnableLoadmore(true);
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
                // The replies are keyed by the header, so nothing loads before the header has.
                if (headBean == null) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                getReplyData();
            }
        });
    }

    /**
     * Header requests share one lazily created DialogTransformer, while the other requests make a
     * new one for each call.
     */
    private void getHeadData() {
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService().getCollegeLoreThinkOneInfo(collegeId,thinkid)
                .compose(RxsRxSchedulers.<BaseBean<SpecialItemBean>>io_main())
                .compose(dialogTransformer.<BaseBean<SpecialItemBean>>transformer())
                .subscribe(new ApiServiceResult<SpecialItemBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<SpecialItemBean> stringBaseBean) {
                        // The order matters: headBean must be set before setHeadData and
                        // getReplyData, because both read it.
                        headBean = stringBaseBean.getData();
                        setHeadData();
                        getReplyData();
                    }
                });
    }

    /**
     * Requests the page given by page for headBean's id. On success, page 1 clears data first,
     * then the replies are appended and page goes up by one. Example: page 1 clears the list,
     * appends and moves to 2, and the next load-more appends page 2 and moves to 3. A response
     * with null data leaves both the list and page as they were.
     */
    private void getReplyData() {
        Client.getApiService().GetCollegeLoreCommentInfo(headBean.getId()+"",page+"")
                .compose(RxsRxSchedulers.<BaseBean<List<ReplyBean>>>io_main())
                .compose(new DialogTransformer<BaseBean<List<ReplyBean>>>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<List<ReplyBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<ReplyBean>> parseBean) {
                        // Both are finished because either a refresh or a load-more could have
                        // started this request.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        if (parseBean!=null&&parseBean.getData()!=null) {
                            if (page ==1) {
                                data.clear();
                            }
                            setReplyData(parseBean.getData());
                            page++;
                        }
                    }



                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stopping both indicators on error keeps the layout from staying in its
                        // loading state.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Flattens the replies into adapter rows. A reply with no quote gets TYPE_REPLY_1, otherwise
     * TYPE_REPLY_3. Its son items follow it, then an empty ReplyBean typed TYPE_REPLY_LINE as a
     * separator. Example: a reply with two sons followed by a reply with none gives six rows:
     * reply, son, son, line, reply, line.
     */
    private void setReplyData(List<ReplyBean> list) {
        for (ReplyBean replyBean : list) {
            if (TextUtils.isEmpty(replyBean.getQuote())) {
                replyBean.setItemType(SpecialDetailsAdapter.TYPE_REPLY_1);
            } else {
                replyBean.setItemType(SpecialDetailsAdapter.TYPE_REPLY_3);
            }
            data.add(replyBean);
            if (replyBean.getSon()!=null&&!replyBean.getSon().isEmpty()) {
                for (ReplyBean.SonBean son : replyBean.getSon()) {
                    data.add(son);
                }
            }
            ReplyBean replyBean1 = new ReplyBean();
            replyBean1.setItemType(SpecialDetailsAdapter.TYPE_REPLY_LINE);
            data.add(replyBean1);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Like and collect each have two states: a value of 1 shows the view selected and not
     * clickable, and any other value attaches a listener that calls zan() or collect().
     */
    private void setHeadData() {
        GlideUtils.loadCircleImagView(_mActivity,headBean.getUserInfo().getPortrait(),ivHead);
        tvGrade.setText(headBean.getUserInfo().getDegreename());
        tvName.setText(headBean.getUserInfo().getName());
        tvTitle.setText(headBean.getHeading());
        tvTime.setText(headBean.getCreate_time());
        tvCollect.setText(headBean.getKeep_sum()+"");
        tvZan.setText(headBean.getParse_sum()+"");
        tvComment.setText(headBean.getDiscuss_sum()+"");

        // The rich content is split and rendered off the main thread by showDataSync.
        showDataSync(headBean.getContent());
        if (headBean.getIs_parse()==1) {
            tvZan.setSelected(true);
            tvZan.setClickable(false);
        } else {
            tvZan.setSelected(false);
            tvZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    zan();
                }
            });
        }
        if (headBean.getIs_keep()==1) {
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
        // The author's id is compared as a string with AppConfig.USERID, so only the author's own
        // entry gets the delete menu.
        if (TextUtils.equals(headBean.getUserInfo().getIdX()+"",AppConfig.USERID)&&!hasInflateMenu) {//自己发布的
            hasInflateMenu = true;
            toolbar.inflateMenu(R.menu.delete);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                showDialog();
                break;
        }
        return true;
    }

    /**
     * Set by showDialog and cleared to null by cancel or by a successful delete.
     */
    private AlertDialog dialog;
    
    public void showDialog() {
        View inflate = View.inflate(_mActivity, R.layout.delete, null);
        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
        TextView tvCancle = inflate.findViewById(R.id.tv_cancle);
        TextView text = inflate.findViewById(R.id.text);
        text.setText("确定删除感悟么？");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemDissmiss();//确定删除
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//取消
                dialog.dismiss();
                dialog = null;
            }
        });
        // The listeners above read this field when clicked, so assigning it after wiring them
        // still works.
        dialog = new DialogUtils().showDialog(_mActivity, inflate, true);
    }


    private void onItemDissmiss() {
        // On success, the request for thinkid dismisses the confirm dialog, schedules the back
        // press, and posts the delete event with position and thinkid.
        Client.getApiService().delCollegeLoreKeepInfo(thinkid)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean parseBean) {//删除成功，关闭本fragment,并通知上级fragment删除
                        dialog.dismiss();
                        dialog = null;
                        // The back press runs after 1000 ms on the main thread. The event is
                        // posted right away so the list can update first.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                _mActivity.onBackPressed();
                            }
                        },1000);
                        EventBus.getDefault().post(new KnowledgeInspirationDeleteEvent(position,thinkid));
                    }
                });
    }

    /**
     * On success, the model and view are updated in place instead of reloading the header.
     * Example: a like count of 7 becomes 8 and the view is disabled.
     */
    private void zan() {
        if (toLogin()) {
            return;
        }
        Client.getApiService().addCollegeLoreParse(headBean.getId()+"")
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean parseBean) {
                        headBean.setIs_parse(1);
                        headBean.setParse_sum(headBean.getParse_sum()+1);
                        tvZan.setText(headBean.getParse_sum()+"");
                        tvZan.setSelected(true);
                        tvZan.setClickable(false);
                    }
                });
    }

    /**
     * Mirrors zan(): on success it adds one to keep_sum, shows the new count, and disables further
     * taps.
     */
    public void collect(){
        if (toLogin()) {
            return;
        }
        Client.getApiService().addCollegeLoreThinkKeep(headBean.getId()+"")
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean parseBean) {
                        headBean.setIs_keep(1);
                        headBean.setKeep_sum(headBean.getKeep_sum()+1);
                        tvCollect.setText(""+headBean.getKeep_sum());
                        tvCollect.setSelected(true);
                        tvCollect.setClickable(false);
                    }
                });
    }


    /*显示图文详情*/
    private void showDataSync(final String html) {

        // A ReplyEvent reloads the header and calls this again, so the old content is removed
        // first to avoid showing it twice.
        tvNoteContent.clearAllLayout();

        // The HTML is split on an io thread and each piece is handled on the main thread in order;
        // BUFFER keeps every piece until the subscriber takes it.
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                showEditData(emitter, html);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String text) {
                        // A piece counts as an image only if it contains "<img", "src=" and
                        // "http"; otherwise it is added as text. Either way it goes at
                        // getLastIndex(), which keeps the original order.
                        if (text.contains("<img") && text.contains("src=") && text.contains("http")) {
                            String imagePath = StringUtils.getImgSrc(text);
                            tvNoteContent.addImageViewAtIndex(tvNoteContent.getLastIndex(), imagePath);
                        } else {
                            tvNoteContent.addTextViewAtIndex(tvNoteContent.getLastIndex(), text);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any exception from splitting reaches this handler through showEditData's
                        // catch.
                        ToastUtils.showShortToast("图片插入失败:" + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Emits the pieces in order and then completes. An exception while splitting becomes onError,
     * so the subscriber shows a toast instead of crashing.
     */
    private void showEditData(FlowableEmitter<String> emitter, String html) {
        try {
            List<String> textList = StringUtils.cutStringByImgTag(html);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                emitter.onNext(text);
            }
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    @Override
    protected View setStatusBarView() {
        // The base class uses paddingView as the status bar spacer.
        return paddingView;
    }

    /**
     * page is set to 1 before the reload, so the reply request made after the header clears the
     * list instead of appending to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReplyEvent(ReplyEvent replyEvent) {
        page = 1;
        getHeadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
