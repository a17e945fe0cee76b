/*
 * Shows one of two kinds of collected items as a paged list that grows on pull-up; the flag
 * argument chooses which kind. newInstance stores the flag in the arguments, and onCreate reads it
 * and picks the endpoint path. The same flag goes to the adapter and decides which detail fragment
 * a tap opens. initView runs once per root view, sets up the list and requests the first page, and
 * each reply that reaches onFinish appends to data and advances the inherited page counter.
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
import com.telriza.teacher.adapter.CollectSpecialIntroAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.fragment.course.KnowledgeComprehensionDetailsFragment;
import com.telriza.teacher.fragment.main.my.MyCollectFragment;
import com.telriza.teacher.fragment.main.school.SpecialDetailsFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DividerItemDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectSpecialInspirationChildFragment extends MySupportFragment  {
    private static final String ARG_FROM = "arg_from";
    private View emptyView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private CollectSpecialIntroAdapter adapter;
    private List<SpecialItemBean> data;
    Unbinder unbinder;
    private int flag;// 2 专栏，否则知识领悟
    private String url;

    /**
     * The flag must travel through the arguments, because onCreate reads it from getArguments().
     * Creating the fragment without this factory leaves no arguments to read.
     */
    public static CollectSpecialInspirationChildFragment newInstance(int flag) {
        CollectSpecialInspirationChildFragment fragment = new CollectSpecialInspirationChildFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = getArguments().getInt(ARG_FROM);
        // Only the value 2 selects the first path. Every other value selects the second, including
        // the 0 that Bundle.getInt returns when the key is absent.
        if (flag == 2) {
            url = "api/My/GetCollegeThinkInfo";
        } else {
            url = "api/My/GetCollegeLoreThinkInfo";
        }
        data = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the root view already exists only the bindings are redone, so initView and the
        // first request run once per root view.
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
        // This list replaces the one made in onCreate, and onFinish appends to the field
        // afterwards.
        data = new ArrayList<>();
        adapter = new CollectSpecialIntroAdapter(_mActivity, data, this, flag);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        Drawable drawable = ContextCompat.getDrawable(_mActivity, R.drawable.line_divider);
        DividerItemDecoration decoration = new DividerItemDecoration(_mActivity, drawable, 1);
        recycler.addItemDecoration(decoration);
        recycler.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.expandAll(0, false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both branches send the collected item's own id and its list position. Flag 2
                // adds the item's subject id and opens SpecialDetailsFragment; any other flag adds
                // the lore id and opens KnowledgeComprehensionDetailsFragment. Either page is
                // started through the parent, which must be a MyCollectFragment.
                if (flag == 2) {
                    ((MyCollectFragment) getParentFragment()).start(SpecialDetailsFragment.newInstance(data.get(position).getSubjectid() + ""
                            , data.get(position).getId() + "", position));
                } else {
                    ((MyCollectFragment) getParentFragment()).start(KnowledgeComprehensionDetailsFragment.newInstance(data.get(position).getLoreid() + ""
                            , data.get(position).getId() + "", position));
                }
            }
        });
        getData();
    }

    private void setRefreshLayout(){
        // Only pull-up loading is enabled, so onLoadMore drives paging and a pull-down never
        // reaches the onRefresh reset to page 1.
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
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer(_mActivity);
        }
        // The path chosen in onCreate is sent along with the page as a string, so both kinds of
        // item use this one request method.
        Client.getApiService().getCollect(url, page+"")
                .compose(RxsRxSchedulers.<BaseBean<List<SpecialItemBean>>> io_main())
                .compose(dialogTransformer.<BaseBean<List<SpecialItemBean>>> transformer())
                .subscribe(new ApiServiceResult<List<SpecialItemBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<SpecialItemBean>> bean) {
                        // Here page advances on every reply that reaches onFinish, before the null
                        // check. A null list still triggers notifyDataSetChanged but adds nothing.
                        // Example: page 2 with a null list moves to 3, so the next pull-up asks
                        // for page 3.
                        page++;
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        if (bean.getData() != null) {
                            data.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error page is not advanced, so the next load-more repeats the same
                        // page.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }
}
