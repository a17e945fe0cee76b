/*
 * Shows one question with its asker, rich-text body and status, then its answers and a paged list
 * of related questions, all in one RecyclerView whose header view holds the question. Loading runs
 * as a chain: the question request fills the header, then an answered question (status 3) fetches
 * its answers and afterwards the related questions, while any other status fetches the related
 * questions directly. Every row lives in the shared data list, and answerList and studyList keep
 * answers and related questions apart so a re-sort can rebuild data without refetching related
 * questions. Same-question, collect and cancel actions post EventBus events with the list position
 * and id, and the fragment handles sort and order-taking events while registered between onCreate
 * and onDestroy.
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.QuestionDetailAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.QuestionAnswerBean;
import com.telriza.teacher.bean.QuestionBean;
import com.telriza.teacher.bean.SchoolBean;
import com.telriza.teacher.bean.StudyBean;
import com.telriza.teacher.event.AnswerSortEvent;
import com.telriza.teacher.event.CancleEvent;
import com.telriza.teacher.event.CollectEvent;
import com.telriza.teacher.event.OrderReceivingEvent;
import com.telriza.teacher.event.SameProblemEvent;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.DialogItemListener;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.utils.StringUtils;
import com.telriza.teacher.utils.ToastUtils;
import com.telriza.teacher.view.BottomMenuDialog;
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
 * 问题详情
 */
public class QuestionDetailFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener{


    private static final String ARG_FROM = "arg_from";

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;



    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;

    @BindView(R.id.tv_same)
    TextView tvSame;
    @BindView(R.id.tv_receiving)
    TextView tvReceiving;
    /**
     * Backing list of the adapter, shared by every loader; rows are told apart by the type set on
     * each entity, and an index here is an adapter position minus the header count.
     */
    private List<MultiItemEntity>data;
    private QuestionDetailAdapter mAdapter;

    //头布局
    ImageView ivHead;
    TextView tvGrade;
    TextView tvName;
    TextView tvTitle;
    RichTextView tvNoteContent;
    TextView tvTime;

    private String academyId;
    private MenuItem menuItem;

    /**
     * Every answer fetched, including those past the first three shown; the whole list is handed
     * to AllAnswerFragment from the more row.
     */
    private ArrayList<SchoolBean> answerList;
    /**
     * Every related question loaded across all pages, kept so an answer re-sort can append them
     * again after data is cleared.
     */
    private ArrayList<StudyBean>studyList;

    // 接单方式
    private BottomMenuDialog dialog;

    //位置
    private int position;

    /**
     * Null until the header request succeeds; the menu, event handlers and later requests all read
     * it.
     */
    private QuestionBean headBean;
    //排序方式
    private String orderField = "1";

    public QuestionDetailFragment() {
    }

    /**
     * Related-question rows open a new instance with position -1, which the order-receiving
     * handler treats as not coming from a row of this list.
     */
    public static QuestionDetailFragment newInstance(String id, int position) {
        Bundle args = new Bundle();
        args.putString("academyId",id);
        args.putInt("position",position);
        QuestionDetailFragment fragment = new QuestionDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy; the sort and order-receiving
        // handlers only fire in between.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if(args!=null){
            academyId=args.getString("academyId");
            position=args.getInt("position");
        }
        // The lists are created before initView builds the adapter, so the adapter and every
        // loader share this same data object.
        data=new ArrayList<>();
        answerList=new ArrayList<>();
        studyList=new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();

        toolbar.setTitle("");
        title.setText("详情");
        initToolbarNav(toolbar);
        toolbar.setOnMenuItemClickListener(this);


        setRefreshLayout();

        // The adapter gets data itself, so the loaders only add to or clear that list and then
        // call notify to refresh the rows.
        mAdapter=new QuestionDetailAdapter(_mActivity,data,this);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(mAdapter);

        // The question block is inflated separately and added as a header view, which is why
        // adapter positions are shifted by getHeaderLayoutCount elsewhere.
        View view = View.inflate(_mActivity, R.layout.question_details_head, null);
        ivHead = view.findViewById(R.id.iv_head);
        tvGrade = view.findViewById(R.id.tv_grade);
        tvName = view.findViewById(R.id.tv_name);
        tvTitle = view.findViewById(R.id.tv_title);
        tvNoteContent = view.findViewById(R.id.tv_note_content);
        tvTime = view.findViewById(R.id.tv_time);
        mAdapter.addHeaderView(view);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position excludes the header, so the header count is added back to ask
                // the view type at the adapter position, while data.get uses the unshifted value;
                // with one header, a click at 2 reads the type at adapter position 3 and the
                // entity at data index 2.
                int type = adapter.getItemViewType(position + adapter.getHeaderLayoutCount());
                if(type==QuestionDetailAdapter.TYPE_RECEIVING|| type==QuestionDetailAdapter.TYPE_QUESTIONING|| type==QuestionDetailAdapter.TYPE_ANSWERED|| type==QuestionDetailAdapter.TYPE_NONE||type==QuestionDetailAdapter.TYPE_MYQUESTION){
                    // Any related-question row type opens another detail screen for that question,
                    // passing -1 as the list position.
                    start(QuestionDetailFragment.newInstance(((StudyBean) data.get(position)).getId()+"",-1));
                }else if(type==QuestionDetailAdapter.TYPE_SCHOOL){
                    String id=((SchoolBean) data.get(position)).getId()+"";
                    start(CourseDetailFragment.newInstance(id,((SchoolBean) data.get(position)).getPath()));
                }else if(type==QuestionDetailAdapter.TYPE_MORE){
                    // The more row passes the full answer and related lists plus the current page
                    // counter so the next screen can continue paging from here.
                    start(AllAnswerFragment.newInstance(headBean.getId()+"",answerList,studyList,page));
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
        if(item.getItemId()==R.id.action_collect){
            // When toLogin returns true the click is still consumed but nothing else happens.
            if(toLogin())return true;
            //改变收藏按钮状态
            if(headBean.getIs_keep()==2){
                collect();
            }else {
                cancle();
            }
        }
        return true;
    }

    /**
     * 设置刷新
     */
    private void setRefreshLayout() {
        // Only load-more is enabled; the refresh listener's page reset runs only if
        // pull-to-refresh is turned on.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page=1;
                getRelatedIssuesData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Requests the current page value; the counter is advanced in the success handler,
                // not here.
                getRelatedIssuesData();
            }
        });
    }



    /**
     * 获取头布局问题
     */
    private void getHeadData() {
        // The dialog transformer is created once and reused for later header loads.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer(_mActivity);
        }
        Client.getApiService()
                .getMyAcademyOneInfo(academyId)
                .compose(RxsRxSchedulers.<BaseBean<QuestionBean>>io_main())
                .compose(dialogTransformer.<BaseBean<QuestionBean>>transformer())
                .subscribe(new ApiServiceResult<QuestionBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<QuestionBean> bean) {
                        if (bean != null&&bean.getData()!=null) {
                            headBean = bean.getData();
                            setHeadData();
                            // Only an answered question (status 3) loads answers first;
                            // getAnswerData then chains the related request itself.
                            if(headBean.getStatus()==3){
                                getAnswerData(false);
                            }else {
                                getRelatedIssuesData();
                            }
                        }
                    }
                });

    }

    /**
     * 设置头布局
     */
    private void setHeadData() {

        GlideUtils.loadCircleImagView(_mActivity,headBean.getPortrait(),ivHead);
        tvGrade.setText(headBean.getDegreename());
        tvName.setText(headBean.getNickname());
        tvTime.setText(headBean.getCreate_time());
        tvTitle.setText(headBean.getHeading());
        // The body HTML is split and rendered asynchronously into the rich text view.
        showDataSync(headBean.getContent());

        //设置状态
        if(headBean.getStatus()==1){
            tv1.setText("提问中");
            tv2.setText("问题还没有人回答");
        }else if(headBean.getStatus()==2){
            tv1.setText("已接单");
            tv2.setText("问题已被接单了，请您耐心等待回答");
            //显示底部
            if(headBean.getIs_ordertaking()==1){
                if(headBean.getIs_same()==1){
                    //同问了
                    llBottom.setVisibility(View.GONE);
                }else {
                    tvReceiving.setVisibility(View.GONE);
                }
            }else {
                if(headBean.getIs_same()==1){
                    //同问了
                    tvSame.setVisibility(View.GONE);
                }
            }
        }else {
            tv1.setText("已通过");
            tv2.setText("问题已被回答");
            llBottom.setVisibility(View.GONE);
        }

        //收藏按钮
        if((headBean.getUid()+"").equals(AppConfig.USERID)){
            llBottom.setVisibility(View.GONE);
        }else {
            // inflateMenu adds items to the toolbar menu each time this header is set.
            toolbar.inflateMenu(R.menu.collect);
            menuItem = toolbar.getMenu().findItem(R.id.action_collect);
            //改变收藏按钮状态
            if(headBean.getIs_keep()==1){
                menuItem.setIcon(R.mipmap.collect_blue);
            }else {
                menuItem.setIcon(R.mipmap.collect);
            }
        }

    }


    /**
     * With isSort false this is the initial chain and it goes on to the related request even when
     * the answer data is null; with isSort true it only rebuilds the rows.
     */
    private void getAnswerData(final boolean isSort){
        Client.getApiService()
                .getAcademyAnswerInfo(headBean.getId()+"",orderField)
                .compose(RxsRxSchedulers.<BaseBean<QuestionAnswerBean>>io_main())
                .compose(new DialogTransformer<BaseBean<QuestionAnswerBean>>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<QuestionAnswerBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<QuestionAnswerBean> bean) {
                        if(bean!=null&&bean.getData()!=null){
                            setAnswerData(bean,isSort);
                        }
                        if(!isSort){
                            getRelatedIssuesData();
                        }
                    }
                });
    }

    private void setAnswerData(BaseBean<QuestionAnswerBean>bean,boolean isSort){
        // A re-sort wipes every row, related questions included, since they are appended again at
        // the end of this method.
        if(isSort){
            data.clear();
            answerList.clear();
        }

        answerList.addAll(bean.getData().getCollegeData());
        // For 5 answers this adds a title row with count 5, the first 3 answers, and a more row
        // with count 5; for 2 answers it adds the title row and both answers; for none it adds
        // nothing.
        if(!answerList.isEmpty()){
            SchoolBean schoolBean=new SchoolBean();
            schoolBean.setType(QuestionDetailAdapter.TYPE_QUESTION_TEXT);
            schoolBean.setNote_sum(answerList.size());
            data.add(schoolBean);

            // Every stored answer is tagged as a school row, including those not shown, so the
            // next screen receives typed entities.
            for (SchoolBean bean1:answerList){
                bean1.setType(QuestionDetailAdapter.TYPE_SCHOOL);
            }
            if(answerList.size()>3){
                for (int i=0;i<3;i++){
                    data.add(answerList.get(i));
                }
                SchoolBean schoolBean2=new SchoolBean();
                schoolBean2.setType(QuestionDetailAdapter.TYPE_MORE);
                schoolBean2.setNote_sum(answerList.size());
                data.add(schoolBean2);
            }else {
                data.addAll(answerList);
            }
        }

        // Only a re-sort appends the related section title and studyList here and notifies; on the
        // initial load the rows are shown when the related request notifies the adapter.
        if(isSort) {
            StudyBean temp = new StudyBean();
            temp.setType(QuestionDetailAdapter.TYPE_ABOUT_TEXT);
            data.add(temp);
            data.addAll(studyList);
            mAdapter.notifyDataSetChanged();
        }

    }



    /**
     * 获取相关问题数据
     */
    private void getRelatedIssuesData(){
        Client.getApiService()
                .getRelatedIssuesInfo(headBean.getTopicid()+"",academyId,page+"")
                .compose(RxsRxSchedulers.<BaseBean<List<StudyBean>>>io_main())
                .compose(new DialogTransformer<BaseBean<List<StudyBean>>>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<List<StudyBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<StudyBean>> bean) {
                        // The page counter only advances on a non-empty page. An empty or missing
                        // page turns off load-more, so paging stops at the first empty result.
                        if(bean.getData()!=null&&!bean.getData().isEmpty()){
                            // The related section title row is added once, before the first
                            // non-empty page.
                            if(page==1){
                                StudyBean temp=new StudyBean();
                                temp.setType(QuestionDetailAdapter.TYPE_ABOUT_TEXT);
                                data.add(temp);
                            }
                            setRelatedIssuesData(bean.getData());
                            page++;
                        }else {
                            refreshLayout.setEnableLoadmore(false);
                        }
                        // Both finish calls are made so whichever spinner is running stops.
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

    private void setRelatedIssuesData(List<StudyBean> list){
        //自己的问题 type: 4，已通过或已同问且已接单 type: 3，已同问未接单 type: 0，未同问未接单 type: 1，未同问已接单 type: 2
        for (StudyBean bean:list){
            // The checks run in order, so the user's own question wins over status 3, and status 3
            // wins over the same-question and order-taking flags.
            if(TextUtils.equals(AppConfig.USERID, bean.getUid())){
                bean.setType(QuestionDetailAdapter.TYPE_MYQUESTION);
            }else if(bean.getStatus()==3){
                bean.setType(QuestionDetailAdapter.TYPE_NONE);
            }else  if(bean.getIs_same()==1){
                if(bean.getIs_ordertaking()==2){
                    bean.setType(QuestionDetailAdapter.TYPE_RECEIVING);
                }else {
                    bean.setType(QuestionDetailAdapter.TYPE_NONE);
                }
            }else {
                if(bean.getIs_ordertaking()==2){
                    bean.setType(QuestionDetailAdapter.TYPE_QUESTIONING);
                }else {
                    bean.setType(QuestionDetailAdapter.TYPE_ANSWERED);
                }
            }
        }
        // Kept in studyList as well as data so a re-sort or the more row can reuse every page
        // loaded so far.
        studyList.addAll(list);
        data.addAll(list);
        mAdapter.notifyDataSetChanged();

    }


    /**
     * 同问
     */
    @OnClick(R.id.tv_same)
    void same(){

        // headBean is null until the header request succeeds.
        if(headBean==null||toLogin())return;

        // On success the buttons are hidden by the same rule setHeadData uses for status 2.
        Client.getApiService()
                .addSameQuestion(headBean.getId()+"")
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        ToastUtils.showMyToast("同问成功");
                        headBean.setIs_same(1);
                        if(headBean.getIs_ordertaking()==1){
                            llBottom.setVisibility(View.GONE);
                        }else {
                            tvSame.setVisibility(View.GONE);
                        }
                        // The stored list position and the id let the list that opened this screen
                        // update its own row.
                        EventBus.getDefault().post(new SameProblemEvent(position, headBean.getId()));
                    }
                });
    }


    /**
     * 对话框方式选择
     */
    @OnClick(R.id.tv_receiving)
    void showDialog(){
        if(headBean==null||toLogin())return;
        // The dialog is built on the first tap and reused; its listener reads position and
        // headBean when an option is chosen.
        if(dialog==null){
            dialog = new BottomMenuDialog<String>(_mActivity)
                    .setOnItemClickListener(new DialogItemListener<String>() {
                        @Override
                        public void onItemClick(String item) {
                            // The option with this label opens order receiving as TYPE_YES; the
                            // other option opens it as TYPE_NO, both with this screen's position
                            // and question id.
                            if(TextUtils.equals(item,"已有创作作品")){
                                start(OrderReceivingFragment.newInstance(OrderReceivingFragment.TYPE_YES,position,headBean.getId()));
                            }else {
                                start(OrderReceivingFragment.newInstance(OrderReceivingFragment.TYPE_NO,position,headBean.getId()));
                            }
                        }
                    })
                    .buildPicture("无创作作品","已有创作作品");
        }
        dialog.show();
    }

    //点击收藏
    private void collect() {
        // The login check is repeated here, though onMenuItemClick already ran it before calling.
        if(toLogin())return;
        Client.getApiService()
                .addKeepQuestion(headBean.getId()+"")
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        // Local state and the icon change only after the server call succeeds,
                        // then the event lets the opening list update its row.
                        headBean.setIs_keep(1);
                        menuItem.setIcon(R.mipmap.collect_blue);
                        EventBus.getDefault().post(new CollectEvent(position,headBean.getId()));
                    }
                });
    }

    //点击取消收藏
    private void cancle() {
        Client.getApiService()
                .cancelAcademyKeep(headBean.getId()+"")
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        // Mirrors collect: state back to 2 and the icon updated only on success,
                        // then the cancel event goes out with the same position and id.
                        headBean.setIs_keep(2);
                        menuItem.setIcon(R.mipmap.collect_gray);
                        EventBus.getDefault().post(new CancleEvent(position,headBean.getId()));
                    }
                });
    }

    /**
     * 答案排序
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void answerSortEvent(AnswerSortEvent event){
        // A request runs only when the order field actually changes, so repeated events for the
        // same sort do not refetch; isSort true makes getAnswerData rebuild without chaining the
        // related request.
        if(!TextUtils.equals(orderField,event.getOrderField())){
            orderField=event.getOrderField();
            getAnswerData(true);
        }
    }

    /**
     * 接单
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderReceivingEvent(OrderReceivingEvent event){
        // An event for this screen's own question updates the status text and state and then hides
        // buttons the same way as status 2 with the order taken.
        if(headBean.getId()==event.getId()){
            tv1.setText("已接单");
            tv2.setText("问题已被接单了，请您耐心等待回答");
            headBean.setState(2);
            tv1.setText("已接单");
            tv2.setText("问题已被接单了，请您耐心等待回答");

            if(headBean.getIs_same()==1){
                //同问了
                llBottom.setVisibility(View.GONE);
            }else {
                tvReceiving.setVisibility(View.GONE);
            }
        }else if(event.getPosition()!=-1){
            // -1 marks an event that did not come from a row in this list. One for this screen's
            // own question is handled above: its position is in the list that opened this screen.
            // The event position is an adapter position that includes the header. The header count
            // is subtracted to index data, while notifyItemChanged takes the adapter position as
            // it is.
            StudyBean bean= (StudyBean) data.get(event.getPosition()-mAdapter.getHeaderLayoutCount());
            // The id check skips the update when the row at that position is now a different
            // question; with one header, event position 4 reads data index 3 and notifies adapter
            // position 4.
            if(bean.getId()==event.getId()){
                bean.setIs_ordertaking(1);
                if(bean.getIs_same()==1){
                    bean.setType(QuestionDetailAdapter.TYPE_NONE);
                }else {
                    bean.setType(QuestionDetailAdapter.TYPE_ANSWERED);
                }
                mAdapter.notifyItemChanged(event.getPosition());
            }
        }
    }

    /*
   显示数据，异步
    */
    private void showDataSync(final String html) {
        // Clearing first keeps a reload from stacking a second copy of the body.
        tvNoteContent.clearAllLayout();
        // Splitting runs on an io thread with every segment buffered, and observeOn moves delivery
        // to the main thread where the views can be changed.
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                showEditData(emitter, html);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<String>() {
                    //完成
                    @Override
                    public void onComplete() {

                    }

                    //错误
                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showShortToast("图片插入失败:" + t.getMessage());
                    }

                    @Override
                    public void onNext(String text) {
                        // A segment counts as an image only when it contains all three markers;
                        // its src is then extracted and shown as an image view.
                        if (text.contains("<img") && text.contains("src=") && text.contains("http")) {
                            String imagePath = StringUtils.getImgSrc(text);
                            // Each segment is added at the last index, so segments appear in the
                            // order they were emitted.
                            tvNoteContent.addImageViewAtIndex(tvNoteContent.getLastIndex(), imagePath);
                        } else {
                            tvNoteContent.addTextViewAtIndex(tvNoteContent.getLastIndex(), text);
                        }
                    }
                });
    }

    //显示数据
    private void showEditData(FlowableEmitter<String> emitter, String html) {
        try {
            // The HTML is split into pieces at img tags; any exception is passed to onError, which
            // shows a toast instead of crashing.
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
        // The base fragment uses this view as the status bar padding.
        return paddingView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops event handlers from touching views after the fragment is gone.
        EventBus.getDefault().unregister(this);
        // A dialog still on screen is dismissed so it does not outlive the fragment.
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
            dialog=null;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_question_detaill;
    }
}
