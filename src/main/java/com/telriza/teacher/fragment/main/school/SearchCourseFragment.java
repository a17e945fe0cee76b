/*
 * Shows a page-by-page list of course search results for one keyword inside the search screen.
 * newInstance stores the origin value and keyword as arguments, and onCreate reads them back.
 * initView builds the adapter over the data list, sets up load-more and asks for the first page.
 * Each getSearchData call requests the current page, appends any rows to data and moves page
 * forward only when rows came back. setSearchText restarts the list for a new keyword, and tapping
 * a row opens the course detail through the parent search fragment.
 */
package com.telriza.teacher.fragment.main.school;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.SchoolPageAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.SchoolBean;
import com.telriza.teacher.bean.SerachBean;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 搜索结果-课程
 */

public class SearchCourseFragment extends MySupportFragment {
    /**
     * Bundle key for the origin value; the keyword is stored under the literal key "name" instead.
     */
    private static final String ARG_FROM = "arg_from";
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private SchoolPageAdapter mAdapter;
    private View emptyView;
    private int mFrom;
    /**
     * The adapter is given this same list, and rows are appended to it in place, so the adapter
     * and the click handler see the same items at the same positions.
     */
    private List<SchoolBean> data;
    private String name;


    /**
     * Both values go into the arguments bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static SearchCourseFragment newInstance(int from,String name) {
        SearchCourseFragment fragment = new SearchCourseFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, from);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, mFrom stays 0 and name stays null.
        if (args != null) {
            mFrom = args.getInt(ARG_FROM);
            name = args.getString("name");
        }
        data = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_myquestion_child, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Inflated without a parent; the adapter shows it in place of rows while data is empty.
        emptyView = View.inflate(_mActivity, R.layout.empty, null);
        // A new list for each view creation, loaded again from page 1. The old adapter is dropped
        // with the old view, so keeping old items would leave them unseen but counted.
        data = new ArrayList<>();
        page = 1;
        mAdapter = new SchoolPageAdapter(getActivity(), data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(emptyView);
        // The cast means this fragment must be a child of SearchFragment, whose start opens the
        // detail screen; the course id becomes a String through + "".
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((SearchFragment) getParentFragment()).start(CourseDetailFragment.newInstance(data.get(position).getId() + "",data.get(position).getPath()));
            }
        });
        setRefreshLayout();
        getSearchData();
    }

    /**
     * 上拉加载更多
     */
    private void setRefreshLayout() {
        // Only load-more is switched on, so reaching the end of the list is what triggers
        // getSearchData; onRefresh below is not fired while refresh stays disabled.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getSearchData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page still holds the value left by the last successful load, so this asks for
                // the next page.
                getSearchData();
            }
        });
    }

    public void getSearchData() {
        dialogTransformer = new DialogTransformer<>(_mActivity);
        Client.getApiService().collegeSearch(name, page + "", "1").compose(RxsRxSchedulers.<SerachBean>io_main()).compose(dialogTransformer.<SerachBean>transformer()).subscribe(new ApiServiceResult<SerachBean>(this.getComposite()) {
            @Override
            public void onFinish(BaseBean<SerachBean> bean) {
                // Only a non-empty batch is appended and moves page forward. For example, page 1
                // with 10 rows leaves 10 items and page 2; an empty page 2 leaves page at 2, so
                // the next load-more asks for page 2 again.
                if (bean != null && bean.getData() != null && bean.getData().getCollegeSearchData() != null && !bean.getData().getCollegeSearchData().isEmpty()) {
                    data.addAll(bean.getData().getCollegeSearchData());
                    page++;
                }
                // Both finish calls are made because either the header or the footer may be
                // running; notifyDataSetChanged also lets the adapter decide whether to show the
                // empty view.
                mAdapter.notifyDataSetChanged();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references; the list and page stay, but initView replaces both
        // when a new view is built.
        unbinder.unbind();
    }

    /**
     * Starts over for a new keyword. Old rows are cleared before the request so that page 1 of the
     * new search is not appended to the old results. It uses mAdapter and refreshLayout, so the
     * view must already be created.
     */
    public void setSearchText(String name) {
        data.clear();
        this.name = name;
        page = 1;
        getSearchData();
    }
}
