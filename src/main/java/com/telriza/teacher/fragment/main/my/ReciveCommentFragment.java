/*
 * Lists the comments the user has received, loaded page by page and shown through
 * ReciveCommentAdapter. onCreateView binds the views and calls initView, which builds the list and
 * adapter, hooks load-more to getData and requests the first page. formatData tags each row of a
 * non-empty response with a type, based on whether the comment has a parent, and appends it.
 * Tapping a row opens a details screen through the parent fragment, which must be a
 * CommentFragment.
 */
package com.telriza.teacher.fragment.main.my;

import android.os.Bundle;
import androidx.annotation.Nullable;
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
import com.telriza.teacher.adapter.ReciveCommentAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.CommentBean;
import com.telriza.teacher.fragment.course.KnowledgeComprehensionDetailsFragment;
import com.telriza.teacher.fragment.main.school.SpecialDetailsFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ReciveCommentFragment extends MySupportFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private ReciveCommentAdapter adapter;
    private View emptyView;
    /**
     * The rows shown by the adapter. formatData appends to this list, and item clicks index into
     * it by position.
     */
    private List<CommentBean> data;

    /**
     * Returned by ButterKnife.bind and kept so the view bindings can be released.
     */
    Unbinder unbinder;

    public static ReciveCommentFragment newInstance() {
        return new ReciveCommentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView replaces this list with a fresh one before building the adapter, so the adapter
        // and all later code use that second list.
        data=new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_study_myquestion_child, container, false);
        unbinder=ButterKnife.bind(this,view);
        initView();
        return view;
    }

    /**
     * Runs on every onCreateView, so a recreated view starts with an empty list and requests
     * whatever value page currently holds.
     */
    private void initView() {
        emptyView=View.inflate(_mActivity,R.layout.empty,null);
        setRefreshLayout();
        data=new ArrayList<>();
        adapter=new ReciveCommentAdapter(_mActivity,data);
        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.expandAll(0,false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Is_type 1 opens the special details screen and any other value opens the
                // knowledge-comprehension details. Both receive the college id and think id as
                // strings, plus the row position. The parent is cast to CommentFragment, so
                // hosting this fragment anywhere else throws ClassCastException.
                CommentBean bean=data.get(position);
                if(bean.getIs_type()==1){
                    ((CommentFragment) getParentFragment()).start(SpecialDetailsFragment.newInstance(""+bean.getCollegeid(),""+bean.getThinkid(),position));
                }else {
                    ((CommentFragment) getParentFragment()).start(KnowledgeComprehensionDetailsFragment.newInstance(""+bean.getCollegeid(),""+bean.getThinkid(),position));
                }
            }
        });
        getData();
    }

    private void setRefreshLayout() {
        // Only load-more is switched on, so further pages arrive by scrolling to the bottom.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData() {
        Client.getApiService().GetReceivedCommentInfo(page+"")
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<List<CommentBean>>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<List<CommentBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<CommentBean>> bean) {
                        // page advances only when the response has rows. An empty or missing page
                        // leaves it unchanged, so the next load-more asks for the same page again;
                        // for example, if page 3 returns nothing, page stays 3.
                        if (bean != null && bean.getData() != null &&!bean.getData().isEmpty()) {
                            page++;
                            formatData(bean.getData());
                        }
                        // Both indicators are stopped on success and on error, so the load-more
                        // footer is not left running.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * A pid of 0 marks a top-level comment and gets TYPE_RECOVE_0; any other pid gets
     * TYPE_RECOVE_1. The adapter reads this row type.
     */
    private void formatData(List<CommentBean> commentBeans) {
        for (CommentBean bean: commentBeans ) {
            if (bean.getPid()==0){
                bean.setType(ReciveCommentAdapter.TYPE_RECOVE_0);
            }else {
                bean.setType(ReciveCommentAdapter.TYPE_RECOVE_1);
            }
            data.add(bean);
        }
        // A single notify after the loop refreshes the list once for the whole batch.
        adapter.notifyDataSetChanged();
    }
}
