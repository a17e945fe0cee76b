/*
 * Shows the user's collected videos as a paged list that grows on pull-up and opens course details
 * on tap. onCreateView inflates and initialises the view once per root view. initView builds the
 * adapter over data and asks for the first page, and getData appends each non-null reply and
 * advances the inherited page counter. Tapping a row asks the parent MyCollectFragment to start
 * CourseDetailFragment with the item's college id and portrait.
 */
package com.telriza.teacher.fragment.main.my.collect;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
import com.telriza.teacher.adapter.CollectVideoChildAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.SchoolBean;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.main.my.MyCollectFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DividerItemDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectVideoChildFragment extends MySupportFragment {

    private static final String ARG_FROM = "arg_from";
    private View emptyView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private CollectVideoChildAdapter adapter;
    private List<SchoolBean> data;
    Unbinder unbinder;

    public static CollectVideoChildFragment newInstance() {
        return new CollectVideoChildFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An existing root view is only rebound, so the list, the adapter and the first request
        // are not rebuilt when the view is created again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_study_myquestion_child, container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    private void initView() {
        emptyView = View.inflate(_mActivity, R.layout.empty, null);
        setRefreshLayout();
        // Replaces the list made in onCreate; setData appends to this field afterwards.
        data = new ArrayList<>();
        adapter = new CollectVideoChildAdapter(_mActivity, data, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        Drawable drawable = ContextCompat.getDrawable(_mActivity, R.drawable.line_divider);
        DividerItemDecoration decoration = new DividerItemDecoration(_mActivity, drawable, 1);
        recycler.addItemDecoration(decoration);
        recycler.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        // The tapped position indexes data directly. The item's college id and portrait are passed
        // to the course page, which is started through the parent, so the parent must be a
        // MyCollectFragment.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MyCollectFragment) getParentFragment()).start(CourseDetailFragment.newInstance(data.get(position).getCollegeid() + "",
                        data.get(position).getPortrait()));
            }
        });
        getData();
    }

    private void setRefreshLayout(){
        // Only pull-up loading is on. With refresh disabled, a pull-down never reaches the page
        // reset in onRefresh.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData() {

        // The transformer is created on the first request and reused for every later page.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer(_mActivity);
        }
        Client.getApiService().getVideoCollectionInfo(page+"")
                .compose(RxsRxSchedulers.<BaseBean<List<SchoolBean>>> io_main())
                .compose(dialogTransformer.<BaseBean<List<SchoolBean>>> transformer())
                .subscribe(new ApiServiceResult<List<SchoolBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<SchoolBean>> bean) {
                        // Both indicators stop first, whichever gesture started the request, so a
                        // reply without data still ends the spinner.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // A null list keeps page unchanged, so the next pull-up retries it.
                        // Example: page 5 with data becomes 6; with null data it stays 5.
                        if (bean.getData() == null) {
                            return;
                        }
                        page++;
                        setData(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors also leave page as it was, after the base class has handled the
                        // error.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    private void setData(BaseBean<List<SchoolBean>> bean) {
        // New items go to the end, and the full list is redrawn rather than only the inserted
        // range.
        data.addAll(bean.getData());
        adapter.notifyDataSetChanged();
    }

}
