/*
 * Shows one list whose header carries the current degree, the degree levels and the monthly
 * scores, and whose body holds expandable per-course credit groups. initData builds both adapters
 * and the header before firing four independent requests, so each callback finds its views in
 * place. Three requests fill the header once; getData loads the body page by page, advancing the
 * inherited page counter and appending through setData. Only load-more asks for later pages.
 */
package com.telriza.teacher.fragment.main.my;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.CreditAdapter;
import com.telriza.teacher.adapter.DegreeAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.DegreeBean;
import com.telriza.teacher.bean.DegreeInfoBean;
import com.telriza.teacher.bean.DegreeScoreBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.GlideUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学位：头部是当前学位、学位等级和月度学分，下面是按课程分组的学分明细（分页）
 */
public class DegreeFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Header views found in initData; null until then, and written only by the header request
     * callbacks.
     */
    private ImageView ivDegree;
    private TextView tvDegree;
    private TextView tvMonthScore;
    private List<DegreeInfoBean> degreeData;
    private DegreeAdapter degreeAdapter;
    /**
     * Flat course rows; setData appends each page here, so rows accumulate across load-more.
     */
    private List<MultiItemEntity> data;
    private CreditAdapter adapter;

    public static DegreeFragment newInstance() {
        return new DegreeFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recycler2;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.my_degree));
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        // The adapters and header are set up here, before any request starts, rather than in
        // initView.
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        data = new ArrayList<>();
        adapter = new CreditAdapter(_mActivity, data);
        recycler.setAdapter(adapter);

        // Inflated with recycler as parent but not attached, so layout params fit the list before
        // the adapter adds it as header.
        View head = LayoutInflater.from(_mActivity).inflate(R.layout.degree_head, recycler, false);
        ivDegree = head.findViewById(R.id.iv_degree);
        tvDegree = head.findViewById(R.id.tv_degree);
        tvMonthScore = head.findViewById(R.id.tv_month_score);
        RecyclerView recyclerDegree = head.findViewById(R.id.recycler_degree);
        recyclerDegree.setLayoutManager(new LinearLayoutManager(_mActivity));
        // With nested scrolling off, the header's inner list does not scroll by itself and the
        // outer list scrolls as one.
        recyclerDegree.setNestedScrollingEnabled(false);
        degreeData = new ArrayList<>();
        degreeAdapter = new DegreeAdapter(_mActivity, degreeData);
        recyclerDegree.setAdapter(degreeAdapter);
        adapter.addHeaderView(head);

        // The four requests run independently and may finish in any order, since each writes
        // different views.
        setRefreshLayout();
        getDegreeInfo();
        getDegreeList();
        getMonthScore();
        getData();
    }

    /**
     * 当前学位
     */
    private void getDegreeInfo() {
        Client.getApiService().getMineDegreeInfo()
                .compose(RxsRxSchedulers.<BaseBean<DegreeInfoBean>>io_main())
                .subscribe(new ApiServiceResult<DegreeInfoBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<DegreeInfoBean> bean) {
                        // A null payload leaves the header image and name untouched.
                        if (bean.getData() == null) return;
                        GlideUtils.loadImagView(_mActivity, bean.getData().getImage(), ivDegree);
                        tvDegree.setText(bean.getData().getDegreename());
                    }
                });
    }

    /**
     * 学位等级
     */
    private void getDegreeList() {
        Client.getApiService().getMineDegreeListInfo()
                .compose(RxsRxSchedulers.<BaseBean<List<DegreeInfoBean>>>io_main())
                .subscribe(new ApiServiceResult<List<DegreeInfoBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<DegreeInfoBean>> bean) {
                        if (bean.getData() == null) return;
                        degreeData.addAll(bean.getData());
                        // Only the inner header list is refreshed here.
                        degreeAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 月度学分，每月一行
     */
    private void getMonthScore() {
        Client.getApiService().getMonthMineDegreeScoreInfo()
                .compose(RxsRxSchedulers.<BaseBean<List<DegreeScoreBean>>>io_main())
                .subscribe(new ApiServiceResult<List<DegreeScoreBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<DegreeScoreBean>> bean) {
                        if (bean.getData() == null) return;
                        StringBuilder builder = new StringBuilder();
                        for (DegreeScoreBean scoreBean : bean.getData()) {
                            // Two months give two lines with one newline between them; an empty
                            // list sets empty text.
                            if (builder.length() > 0) builder.append("\n");
                            builder.append(String.format(getResources().getString(R.string.degree_month_score_item),
                                    scoreBean.getMonth(), scoreBean.getScore()));
                        }
                        tvMonthScore.setText(builder.toString());
                    }
                });
    }

    /**
     * 学分明细，分页
     */
    private void getData() {
        // Only the paged request shows the loading dialog; the header requests run without it.
        if (dialogTransformer == null)
            dialogTransformer = new DialogTransformer(_mActivity);
        // page comes from the base class and is sent as a string.
        Client.getApiService().GetMineDegreeScoreInfo(page + "")
                .compose(RxsRxSchedulers.<BaseBean<List<DegreeBean>>>io_main())
                .compose(dialogTransformer.<BaseBean<List<DegreeBean>>>transformer())
                .subscribe(new ApiServiceResult<List<DegreeBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<DegreeBean>> bean) {
                        // Spinners stop on success and error alike, since load-more leaves one
                        // running while this call is in flight.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // page advances only after a non-empty page, so an empty or null response
                        // leaves it unchanged and the next load-more asks for the same page again.
                        if (bean.getData() == null || bean.getData().isEmpty()) return;
                        page++;
                        setData(bean.getData());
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
     * 每门课程：课程行（类型 1）、它的知识点（类型 2）、底部（类型 3），作为子项展开
     */
    private void setData(List<DegreeBean> beans) {
        for (DegreeBean bean : beans) {
            // Type constants tell CreditAdapter which row layout each item uses.
            bean.setType(CreditAdapter.TYPE_CREDIT);
            if (bean.getCollegelore() != null) {
                for (DegreeBean.CollegeloreBean collegeloreBean : bean.getCollegelore()) {
                    collegeloreBean.setType(CreditAdapter.TYPE_CREDIT_CHILD);
                    bean.addSubItem(collegeloreBean);
                }
            }
            // The bottom row is an empty CollegeloreBean carrying only its type; every course gets
            // one, even with no knowledge points.
            DegreeBean.CollegeloreBean bottom = new DegreeBean.CollegeloreBean();
            bottom.setType(CreditAdapter.TYPE_CREDIT_BOTTOM);
            bean.addSubItem(bottom);
            data.add(bean);
        }
        // Expanding after each append shows the children added above.
        adapter.expandAll();
    }

    private void setRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        // Pull-to-refresh is off, so getData is reached only from initData and load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }
}
