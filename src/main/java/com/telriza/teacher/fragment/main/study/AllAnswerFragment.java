/*
 * Shows one scrolling list of course items, then a section header item, then related questions,
 * all held in data and drawn by QuestionDetailAdapter. The first course and question lists arrive
 * through the arguments, and initData joins them. Picking a sort order refetches the course
 * answers with that order and rebuilds the list around the stored questions. Load-more fetches
 * further pages of related questions and uses page as the next page number. A tap opens a question
 * or a course page, chosen by the row's view type.
 */
package com.telriza.teacher.fragment.main.study;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.QuestionDetailAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.QuestionAnswerBean;
import com.telriza.teacher.bean.SchoolBean;
import com.telriza.teacher.bean.StudyBean;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.DialogItemListener;
import com.telriza.teacher.view.BottomMenuDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 全部问题页
 */
public class AllAnswerFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener{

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

    /**
     * Backing list handed to the adapter; it is changed in place and each change ends with
     * notifyDataSetChanged.
     */
    private List<MultiItemEntity> data;

    private String academyId;
    /**
     * Course rows shown at the top; a sort empties and refills it.
     */
    private ArrayList<SchoolBean> answerList;
    /**
     * Related questions loaded so far; each loaded page is added here so a sort can put them back
     * after rebuilding.
     */
    private ArrayList<StudyBean> studyList;

    private BottomMenuDialog shrtDialog;
    private MenuItem menuItem;

    // 排序 1.默认排序 2.热度排序 3.时间排序
    private String orderField = "1";

    private QuestionDetailAdapter mAdapter;

    private static final String ARG_FROM = "arg_from";

    /**
     * page is the next page that load-more asks for: passing 2 makes the first load-more request
     * "2", and page then becomes 3.
     */
    public static AllAnswerFragment newInstance(String academyId, ArrayList<SchoolBean> answerList, ArrayList<StudyBean> studyList, int page) {
        Bundle args = new Bundle();
        args.putString("academyId", academyId);
        args.putInt("page", page);
        args.putParcelableArrayList("answerList", answerList);
        args.putParcelableArrayList("studyList", studyList);
        AllAnswerFragment fragment = new AllAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            academyId = arguments.getString("academyId");
            page = arguments.getInt("page");
            answerList = arguments.getParcelableArrayList("answerList");
            studyList = arguments.getParcelableArrayList("studyList");
        }
        // Created here, before initView, so the adapter gets a list that is not null.
        data = new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar.setTitle("");
        title.setText("全部问题");
        initToolbarNav(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.sort);
        // The menu must be inflated before this lookup; the item's title later shows the chosen
        // sort.
        menuItem = toolbar.getMenu().findItem(R.id.action_sort);

        setRefreshLayout();

        mAdapter = new QuestionDetailAdapter(_mActivity, data, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);
        // set事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // View types are read by adapter position, so the header count is added to the
                // data index; with one header, data index 0 is adapter position 1.
                int type = adapter.getItemViewType(adapter.getHeaderLayoutCount() + position);
                switch (type) {
                    case QuestionDetailAdapter.TYPE_RECEIVING:
                    case QuestionDetailAdapter.TYPE_QUESTIONING:
                    case QuestionDetailAdapter.TYPE_ANSWERED:
                    case QuestionDetailAdapter.TYPE_NONE:
                    case QuestionDetailAdapter.TYPE_MYQUESTION:
                        // These view types are set on StudyBean rows in setRelatedIssuesData,
                        // which the cast relies on; any other type, such as the section header,
                        // opens nothing.
                        start(QuestionDetailFragment.newInstance(((StudyBean) data.get(position)).getId() + "", -1));
                        break;
                    case QuestionDetailAdapter.TYPE_SCHOOL:
                        start(CourseDetailFragment.newInstance(((SchoolBean) data.get(position)).getId() + "", ((SchoolBean) data.get(position)).getPath()));
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Rows go in as courses, then one StudyBean typed TYPE_ABOUT_TEXT as the section header,
        // then questions: 2 courses and 3 questions make 6 rows.
        data.addAll(answerList);
        StudyBean study = new StudyBean();
        study.setType(QuestionDetailAdapter.TYPE_ABOUT_TEXT);
        data.add(study);
        data.addAll(studyList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort:
                showShrtDialog();
                break;
        }
        // Returning true marks every toolbar click as handled.
        return true;
    }

    /**
     * 排序对话框
     */
    private void showShrtDialog() {
        // The dialog is built on first use and then reused.
        if (shrtDialog == null) {
            shrtDialog = new BottomMenuDialog<String>(_mActivity)
                    .setData(Arrays.asList("默认排序", "按热度排序", "按时间排序"))
                    .setOnItemClickListener(new DialogItemListener<String>() {
                        @Override
                        public void onItemClick(final String data) {
                            // The menu title and list changes run on the UI thread.
                            _mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    menuItem.setTitle(data);
                                    String sort = "";
                                    // Maps each label passed to setData to the orderField code
                                    // listed in that field's comment.
                                    switch (data) {
                                        case "默认排序":
                                            sort = "1";
                                            break;
                                        case "按热度排序":
                                            sort = "2";
                                            break;
                                        case "按时间排序":
                                            sort = "3";
                                            break;
                                    }
                                    shrtDialog.dismiss();
                                    // A fetch happens only when the order changes: with orderField
                                    // "1", picking 按热度排序 sets "2" and refetches, while picking
                                    // 默认排序 again only closes the dialog.
                                    if (!TextUtils.equals(sort, orderField)) {
                                        orderField = sort;
                                        getAnswerData(true);
                                    }
                                }
                            });
                        }
                    })
                    .build();
        }
        shrtDialog.show();
    }

    /**
     * 设置刷新控件
     */
    private void setRefreshLayout() {
        // Only load-more is enabled; pull-to-refresh is off, so onRefresh is not started by a user
        // pull.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting page to 1 makes the next response add the section header again.
                page = 1;
                getRelatedIssuesData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getRelatedIssuesData();
            }
        });
    }

    /**
     * 请求数据
     */
    private void getAnswerData(final boolean isSort) {
        // Fetches the academy's course answers in orderField order; the subscription is added to
        // getComposite(). When isSort is false, the first page of related questions is fetched
        // afterwards.
        Client.getApiService()
                .getAcademyAnswerInfo(academyId + "", orderField)
                .compose(RxsRxSchedulers.<BaseBean<QuestionAnswerBean>>io_main())
                .compose(new DialogTransformer<BaseBean<QuestionAnswerBean>>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<QuestionAnswerBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<QuestionAnswerBean> bean) {
                        // With no bean or no data the list is left as it was.
                        if (bean != null && bean.getData() != null) {
                            setAnswerData(bean, isSort);
                        }
                        if (!isSort) {
                            getRelatedIssuesData();
                        }
                    }
                });
    }

    /**
     * 设置回答数据
     */
    private void setAnswerData(BaseBean<QuestionAnswerBean> bean, boolean isSort) {
        // On a sort both data and answerList are emptied so the new order replaces the old rows.
        if (isSort) {
            data.clear();
            answerList.clear();
        }
        answerList.addAll(bean.getData().getCollegeData());
        if (!answerList.isEmpty()) {
            // TYPE_SCHOOL makes the adapter draw these as courses and the tap handler open
            // CourseDetailFragment.
            for (SchoolBean schoolBean : answerList) {
                schoolBean.setType(QuestionDetailAdapter.TYPE_SCHOOL);
            }
            data.addAll(answerList);
        }

        // After a sort the header and the stored questions are put back below the new course rows,
        // and the list is redrawn.
        if (isSort) {
            StudyBean study = new StudyBean();
            study.setType(QuestionDetailAdapter.TYPE_ABOUT_TEXT);
            data.add(study);
            data.addAll(studyList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求数据
     */
    private void getRelatedIssuesData() {
        // Requests page number page of related questions; academyId is sent as the first two
        // arguments.
        Client.getApiService()
                .getRelatedIssuesInfo(academyId + "", academyId, page + "")
                .compose(RxsRxSchedulers.<BaseBean<List<StudyBean>>>io_main())
                .compose(new DialogTransformer<BaseBean<List<StudyBean>>>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<List<StudyBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<StudyBean>> bean) {
                        // An empty or missing page turns load-more off for the rest of this
                        // fragment's life.
                        if (bean.getData() != null && !bean.getData().isEmpty()) {// 加载成功
                            // Example: a first page of 10 items adds the header, appends the 10
                            // rows and moves page to 2; a later empty page turns load-more off.
                            if (page == 1) {// 第一页先加入相关问题的标题项
                                StudyBean study = new StudyBean();
                                study.setType(QuestionDetailAdapter.TYPE_ABOUT_TEXT);
                                data.add(study);
                            }
                            setRelatedIssuesData(bean.getData());
                            page++;
                        } else { // 数据加载完毕
                            refreshLayout.setEnableLoadmore(false);
                        }

                        // Both indicators are finished because either a refresh or a load-more may
                        // have started this request.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The indicators are also finished on error so they do not keep spinning.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * 放数据
     */
    private void setRelatedIssuesData(List<StudyBean> lists) {
        for (StudyBean bean : lists) {
            // A question whose uid equals AppConfig.USERID is the user's own. For others, status 3
            // gives TYPE_NONE; otherwise is_same and is_ordertaking choose the type, so is_same 0
            // with is_ordertaking 2 gives TYPE_QUESTIONING.
            if (TextUtils.equals(AppConfig.USERID, bean.getUid())) {// 是自己的问题
                bean.setType(QuestionDetailAdapter.TYPE_MYQUESTION);
            } else { // 别人的问题
                if (bean.getStatus() == 3) {
                    bean.setType(QuestionDetailAdapter.TYPE_NONE);
                } else {
                    if (bean.getIs_same() == 1) { // 是同一个老师
                        if (bean.getIs_ordertaking() == 2) {
                            bean.setType(QuestionDetailAdapter.TYPE_RECEIVING);
                        } else {
                            bean.setType(QuestionDetailAdapter.TYPE_NONE);
                        }
                    } else {// 不是同一个老师
                        if (bean.getIs_ordertaking() == 2) {
                            bean.setType(QuestionDetailAdapter.TYPE_QUESTIONING);
                        } else {
                            bean.setType(QuestionDetailAdapter.TYPE_ANSWERED);
                        }
                    }
                }
            }
        }

        // Kept in studyList so that setAnswerData can put these rows back after a sort.
        studyList.addAll(lists);
        data.addAll(lists);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still on screen is closed so it does not outlive the fragment.
        if (shrtDialog != null && shrtDialog.isShowing()) {
            shrtDialog.dismiss();
            shrtDialog = null;
        }
    }

    @Override
    protected int setLayoutId() {
        // The layout must contain every id bound in AllAnswerFragment_ViewBinding.
        return R.layout.fragment_recycler;
    }
}
