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
import com.telriza.teacher.adapter.MyCommentAdapter;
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

/**
 * 我的评论：我发出的评论和回复，分页；点一项打开所评论的感悟（在 CommentFragment 里）
 */
public class MyCommentFragment extends MySupportFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private MyCommentAdapter adapter;
    private List<CommentBean> data;

    Unbinder unbinder;

    public static MyCommentFragment newInstance() {
        return new MyCommentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        setRefreshLayout();
        adapter = new MyCommentAdapter(_mActivity, data);
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.setAdapter(adapter);
        adapter.setEmptyView(View.inflate(_mActivity, R.layout.empty, null));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // is_type 1 是专题感悟，其他是知识点感悟
                CommentBean bean = data.get(position);
                if (bean.getIs_type() == 1) {
                    ((CommentFragment) getParentFragment()).start(SpecialDetailsFragment.newInstance("" + bean.getCollegeid(), "" + bean.getThinkid(), position));
                } else {
                    ((CommentFragment) getParentFragment()).start(KnowledgeComprehensionDetailsFragment.newInstance("" + bean.getCollegeid(), "" + bean.getThinkid(), position));
                }
            }
        });
        getData();
    }

    private void setRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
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

    private void getData() {
        if (dialogTransformer == null)
            dialogTransformer = new DialogTransformer(_mActivity);
        Client.getApiService().GetMyCommentInfo(page + "")
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.<BaseBean<List<CommentBean>>>transformer())
                .subscribe(new ApiServiceResult<List<CommentBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<CommentBean>> bean) {
                        if (bean.getData() != null && !bean.getData().isEmpty()) {
                            page++;
                            formatData(bean.getData());
                        }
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
     * pid 为 0 是评论（类型 1），否则是回复（类型 2）
     */
    private void formatData(List<CommentBean> commentBeans) {
        for (CommentBean bean : commentBeans) {
            if (bean.getPid() == 0) {
                bean.setType(MyCommentAdapter.TYPE_RECOVE_0);
            } else {
                bean.setType(MyCommentAdapter.TYPE_RECOVE_1);
            }
            data.add(bean);
        }
        adapter.notifyDataSetChanged();
    }
}
