package com.telriza.teacher.fragment.main.my;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.SpecialNoteChildAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.MySpecialNoteListBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.event.ChangeSpecialNoteEvent;
import com.telriza.teacher.fragment.course.SpecialNoteDetailsFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专题笔记：按专题分组，每组是标题行、笔记行和底部分隔行；listFlag 每行一个专题 id，删除时靠它判断整组是否已空
 */
public class SpecialNoteChildFragment extends MySupportFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;
    private List<MultiItemEntity> data;
    private View emptyView;
    private SpecialNoteChildAdapter adapter;

    public static SpecialNoteChildFragment newInstance() {
        return new SpecialNoteChildFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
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
        emptyView = View.inflate(_mActivity, R.layout.empty, null);
        setRefreshLayout();
        data = new ArrayList<>();
        adapter = new SpecialNoteChildAdapter(_mActivity, data, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 只有笔记行打开详情，标题行和分隔行不响应
                if (SpecialNoteChildFragment.this.adapter.getItemViewType(position) == SpecialNoteChildAdapter.SPECIALNOTE_TYPE_LEVEL_1) {
                    ((StudyNoteFragment) getParentFragment()).start(SpecialNoteDetailsFragment.newInstance(((SpecialItemBean) data.get(position)).getId() + ""));
                }
            }
        });
        getData();
    }

    private void setRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55.0f);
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
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService().getMySpecialNoteListInfo(page + "")
                .compose(RxsRxSchedulers.<BaseBean<MySpecialNoteListBean>>io_main())
                .compose(dialogTransformer.<BaseBean<MySpecialNoteListBean>>transformer())
                .subscribe(new ApiServiceResult<MySpecialNoteListBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<MySpecialNoteListBean> bean) {
                        if (bean != null && bean.getData() != null) {
                            page++;
                            formatData(bean.getData());
                        }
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
     * 每个专题依次加入标题行、笔记行、分隔行，listFlag 同步加入专题 id（笔记带上所属专题的 id，供 adapter 删除时比对）
     */
    private void formatData(MySpecialNoteListBean bean) {
        if (bean.getCollegeNoteInfo() == null) {
            return;
        }
        List<String> list = adapter.getListFlag();
        for (MySpecialNoteListBean.CollegeNoteInfoBean collegeNoteInfoBean : bean.getCollegeNoteInfo()) {
            list.add(collegeNoteInfoBean.getCollegeid());
            data.add(collegeNoteInfoBean);
            if (collegeNoteInfoBean.getNote_data() != null) {
                for (SpecialItemBean specialItemBean : collegeNoteInfoBean.getNote_data()) {
                    specialItemBean.setCollegeid(collegeNoteInfoBean.getCollegeid());
                    specialItemBean.setType(SpecialNoteChildAdapter.SPECIALNOTE_TYPE_LEVEL_1);
                    data.add(specialItemBean);
                    list.add(collegeNoteInfoBean.getCollegeid());
                }
            }
            list.add(collegeNoteInfoBean.getCollegeid());
            SpecialItemBean specialItemBean = new SpecialItemBean();
            specialItemBean.setType(SpecialNoteChildAdapter.SPECIALNOTE_TYPE_LEVEL_2);
            data.add(specialItemBean);
        }
        adapter.notifyDataSetChanged();
    }

    //编辑专题笔记
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSpecialNoteEvent(ChangeSpecialNoteEvent event) {
        if (data.size() > event.getPosition() && data.get(event.getPosition()) instanceof SpecialItemBean) {
            SpecialItemBean specialItemBean = (SpecialItemBean) data.get(event.getPosition());
            if (TextUtils.equals(event.getId(), specialItemBean.getId() + "")) {
                specialItemBean.setHeading(event.getTitle());
                specialItemBean.setContent(event.getContent());
                adapter.notifyItemChanged(event.getPosition());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
