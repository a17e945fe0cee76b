/*
 * Shows one question's detail screen: a header with the asker, title, rich content and review
 * status, followed by a paged list of related questions. onCreate reads the question id, list
 * position and message flag from the arguments, and initData requests the header. The first
 * related-questions page is requested only after the header arrives, and each load-more appends
 * the next page to the data list the adapter renders. Tapping a related item opens a new instance
 * of this screen for that item. The toolbar collect action marks the question as kept and
 * broadcasts the change.
 */
package com.telriza.teacher.fragment.main.study;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.QuestionDetailAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.QuestionBean;
import com.telriza.teacher.bean.StudyBean;
import com.telriza.teacher.event.CollectEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.GlideUtils;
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

/**
 * 答疑详情界面
 */
public class QuestionDetailFragment2 extends BaseBackFragment implements Toolbar.OnMenuItemClickListener {

    private static final String ARG_FROM="arg_from";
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
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * These header views live in a layout inflated in initView rather than in the fragment layout,
     * so they are looked up there by hand instead of being bound like the fields above.
     */
    ImageView ivHead;
    TextView tvGrade;
    TextView tvName;
    TextView tvTitle;
    RichTextView tvNoteContent;
    TextView tvTime;

    /**
     * List rendered by the adapter; after the first related page it holds a label item at index 0
     * followed by the classified related questions.
     */
    private List<MultiItemEntity> data;
    private QuestionDetailAdapter mAdapter;
    private String academyId;
    /**
     * Index of this question in the caller's list, sent back in CollectEvent; -1 when this screen
     * was opened from a related item here.
     */
    private int position;
    /**
     * Null until the header request succeeds; loading related questions and collecting both read
     * from it.
     */
    private QuestionBean headBean;
    private boolean isFromMessage;

    private MenuItem menuItem;

    /**
     * Leaves isFromMessage out of the arguments, so onCreate falls back to false.
     */
    public static QuestionDetailFragment2 newInstance(String academyId, int position) {
        Bundle args = new Bundle();
        args.putString("academyId", academyId);
        args.putInt("position", position);
        QuestionDetailFragment2 fragment = new QuestionDetailFragment2();
        fragment.setArguments(args);
        return fragment;
    }
    public static QuestionDetailFragment2 newInstance(String academyId, int position,boolean isFromMessage) {
        Bundle args = new Bundle();
        args.putString("academyId", academyId);
        args.putInt("position", position);
        args.putBoolean("isFromMessage", isFromMessage);
        QuestionDetailFragment2 fragment = new QuestionDetailFragment2();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments academyId stays null, position stays 0 and isFromMessage stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            academyId = bundle.getString("academyId");
            position=bundle.getInt("position");
            isFromMessage=bundle.getBoolean("isFromMessage",false);
        }
        // Created here, before initView, so the adapter built there gets this same list that later
        // loads fill.
        data = new ArrayList<>();

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_question_detaill;
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar.setTitle("");
        title.setText("详情");
        initToolbarNav(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        setRefreshLayout();
        mAdapter = new QuestionDetailAdapter(_mActivity, data, this,isFromMessage);
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.setAdapter(mAdapter);

        //添加头布局
        View headView = View.inflate(_mActivity, R.layout.question_details_head, null);
        ivHead = headView.findViewById(R.id.iv_head);
        tvGrade = headView.findViewById(R.id.tv_grade);
        tvName = headView.findViewById(R.id.tv_name);
        tvTitle = headView.findViewById(R.id.tv_title);
        tvNoteContent = headView.findViewById(R.id.tv_note_content);
        tvTime = headView.findViewById(R.id.tv_time);
        mAdapter.addHeaderView(headView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's position counts only data items, while view types are indexed
                // over all adapter rows including headers, so the header count is added back; with
                // one header, tapping data item 2 asks for the type of row 3.
                int viewType = adapter.getItemViewType(position + adapter.getHeaderLayoutCount());
                switch (viewType) {
                    case QuestionDetailAdapter.TYPE_RECEIVING:
                    case QuestionDetailAdapter.TYPE_QUESTIONING:
                    case QuestionDetailAdapter.TYPE_ANSWERED:
                    case QuestionDetailAdapter.TYPE_NONE:
                    case QuestionDetailAdapter.TYPE_MYQUESTION:
                        // The label item at index 0 has TYPE_ABOUT_TEXT, which is not listed, so
                        // tapping it does nothing; any classified item opens a fresh detail for
                        // its id with position -1.
                        start(QuestionDetailFragment2.newInstance(((StudyBean) data.get(position)).getId()+"",-1));
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        getHeadData();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_collect:
                // The menu is inflated only in setHeadData, so headBean is set whenever this runs;
                // only a value of 2 sends the request, and after success it becomes 1, so repeat
                // taps send nothing.
                if(headBean.getIs_keep()==2){
                    collect();
                }
                break;
        }
        // Returns true for any item, marking the click as handled.
        return true;
    }


    /**
     * 刷新+加载
     */
    private void setRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        // Pull-to-refresh is turned off here; paging is driven by load-more at the bottom of the
        // list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes the next response clear the list and replace it instead of
                // appending.
                page = 1;
                getRelatedIssuesData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Uses the current page, which was advanced after the previous non-empty response.
                getRelatedIssuesData();
            }
        });
    }

    /**
     * 获取头部数据
     */
    private void getHeadData() {
        // The inherited dialogTransformer is created once and reused on later header loads.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<QuestionBean>(_mActivity);
        }
        Client.getApiService().getMyAcademyOneInfo(academyId)
                .compose(RxsRxSchedulers.<BaseBean<QuestionBean>>io_main())
                .compose(dialogTransformer.<BaseBean<QuestionBean>>transformer())
                .subscribe(new ApiServiceResult<QuestionBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<QuestionBean> baseBean) {
                        // On a missing payload nothing is shown and related questions are never
                        // requested, since that request needs the topic id held in headBean.
                        if (baseBean != null && baseBean.getData() != null) {
                            headBean = baseBean.getData();
                            setHeadData();
                            getRelatedIssuesData();
                        }
                    }
                });
    }

    /**
     * 设置头部数据
     */
    private void setHeadData() {
        GlideUtils.loadCircleImagView(_mActivity, headBean.getPortrait(), ivHead);
        tvGrade.setText(headBean.getDegreename());
        tvName.setText(headBean.getNickname());
        tvTitle.setText(headBean.getHeading());
        tvTime.setText(headBean.getCreate_time());
        // Content is split and laid out asynchronously, so it may appear after the other header
        // fields.
        showDataSync(headBean.getContent());
        // 1 means under review, 2 rejected, 3 approved with an answer still to upload; any other
        // value is shown as approved and answered.
        if(headBean.getIs_examine()==1){
            tv1.setText("审核中");
            tv2.setText("接单正在审核中，请您耐心等待");
        }else if (headBean.getIs_examine()==2){
            tv1.setText("审核不通过");
            tv2.setText("您暂时不符合此次接单资质");
        }else if (headBean.getIs_examine()==3){
            tv1.setText("审核通过");
            tv2.setText("您接单的问题已审核通过，赶快去上传答案吧");
        }else {
            tv1.setText("审核通过");
            tv2.setText("已回答");
        }

        // The bottom bar is hidden for every status on this screen.
        llBottom.setVisibility(View.GONE);
        // Inflating the menu here, not in initView, keeps the collect action absent until the
        // header data exists.
        toolbar.inflateMenu(R.menu.collect);
        menuItem=toolbar.getMenu().findItem(R.id.action_collect);
        if(headBean.getIs_keep()==1){
            menuItem.setIcon(R.mipmap.collect_blue);
        }else {
            menuItem.setIcon(R.mipmap.collect);
        }
    }

    /**
     * 获取关联问题
     */
    private void getRelatedIssuesData() {
        // Guards a load-more triggered before the header request has succeeded.
        if (null == headBean) {
            return;
        }
        Client.getApiService().getRelatedIssuesInfo(headBean.getTopicid() + "", academyId, page + "")
                .compose(RxsRxSchedulers.<BaseBean<List<StudyBean>>>io_main())
                .compose(new DialogTransformer<BaseBean<List<StudyBean>>>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<List<StudyBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<StudyBean>> baseBean) {
                        // An empty page ends paging by disabling load-more without advancing page;
                        // for example, pages 1 and 2 return items and page becomes 3, then an
                        // empty page 3 turns load-more off.
                        if (!baseBean.getData().isEmpty()) {
                            // The first page clears any earlier items and puts the label item
                            // first, so related questions start at index 1.
                            if (page == 1) {
                                data.clear();
                                StudyBean studyBean=new StudyBean();
                                studyBean.setType(QuestionDetailAdapter.TYPE_ABOUT_TEXT);
                                data.add(studyBean);
                            }
                            setRelatedIssuesData(baseBean.getData());
                            page++;
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                        }
                        // Both indicators are finished so whichever one is active stops; onError
                        // does the same so a failed request leaves no spinner running.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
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
     * 关联数据
     *
     * @param list
     */
    private void setRelatedIssuesData(List<StudyBean> list) {
        // Each bean's type is chosen in order of precedence: the current user's own question, then
        // status 3, then is_same, then is_ordertaking. For example, another user's bean with
        // status 1, is_same 0 and is_ordertaking 2 becomes TYPE_QUESTIONING.
        for (StudyBean bean : list) {
            if (TextUtils.equals(AppConfig.USERID, bean.getUid())) {
                bean.setType(QuestionDetailAdapter.TYPE_MYQUESTION);
                continue;
            }
            if (bean.getStatus() == 3) {
                bean.setType(QuestionDetailAdapter.TYPE_NONE);
                continue;
            }
            if (bean.getIs_same() == 1) {
                if (bean.getIs_ordertaking() == 2) {
                    bean.setType(QuestionDetailAdapter.TYPE_RECEIVING);
                } else {
                    bean.setType(QuestionDetailAdapter.TYPE_NONE);
                }
                continue;
            }

            if (bean.getIs_ordertaking() == 2) {
                bean.setType(QuestionDetailAdapter.TYPE_QUESTIONING);

            } else {
                bean.setType(QuestionDetailAdapter.TYPE_ANSWERED);
            }
        }
        // Appends after existing items, behind the label on page 1; notifyDataSetChanged redraws
        // every row, including the header.
        data.addAll(list);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 收藏
     */
    private void collect(){
        Client.getApiService().addKeepQuestion(headBean.getId()+"")
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        // The local flag and icon are updated without reloading the header, and
                        // the event carries the caller's position and the question id for
                        // listeners holding their own copy.
                        headBean.setIs_keep(1);
                        menuItem.setIcon(R.mipmap.collect_blue);
                        EventBus.getDefault().post(new CollectEvent(position, headBean.getId()));
                    }
                });
    }


    /**
     * Splits the HTML on an io thread and adds the pieces on the main thread in emission order;
     * BUFFER keeps every segment queued if the views fall behind.
     */
    private void showDataSync(final String html) {
        // Clears earlier content first so a repeated header load does not stack a second copy.
        tvNoteContent.clearAllLayout();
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
                        // A segment counts as an image only if it contains all three markers; one
                        // whose src lacks "http", for example, is added as plain text.
                        if (text.contains("<img") && text.contains("src=") && text.contains("http")) {
                            String imagePath = StringUtils.getImgSrc(text);
                            // Inserting at the last index appends each piece, so images and text
                            // keep their order in the HTML.
                            tvNoteContent.addImageViewAtIndex(tvNoteContent.getLastIndex(), imagePath);
                        } else {
                            tvNoteContent.addTextViewAtIndex(tvNoteContent.getLastIndex(), text);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showShortToast("图片插入失败:"+t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Emits every segment and then completes; any exception from splitting is passed to onError,
     * which shows it as a toast.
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




    /**
     * paddingView is the spacer the base class uses for the status bar area.
     */
    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

}
