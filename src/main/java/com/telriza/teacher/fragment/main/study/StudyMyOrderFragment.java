/*
 * Lists the user's order applications one page at a time in a pull-to-refresh list. The inherited
 * page counter drives paging: a refresh or an OrderReceivingEvent sets it to 1 and reloads,
 * load-more requests the current value, and each successful response advances it. Before the
 * adapter sees each row, the row is tagged by whether its uid is the current user's. A
 * CollectEvent marks the matching question as kept and raises its count in place. The EventBus
 * registration runs from onCreate to onDestroy, which is longer than the view's lifetime.
 */
package com.telriza.teacher.fragment.main.study;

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
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.StudyMyOrderAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.StudyBean;
import com.telriza.teacher.event.CollectEvent;
import com.telriza.teacher.event.OrderReceivingEvent;
import com.telriza.teacher.fragment.MainFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习tab-我的接单：申请接单的问题和审核状态
 */
public class StudyMyOrderFragment extends MySupportFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;

    private View emptyView;
    /**
     * This list is shared with mAdapter. It is changed in place and the adapter is then notified,
     * and it is assigned only in onCreate.
     */
    private List<StudyBean> data;
    private StudyMyOrderAdapter mAdapter;

    public static StudyMyOrderFragment newInstance() {
        return new StudyMyOrderFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate, paired with the unregister in onDestroy, keeps events arriving
        // for the whole life of the fragment, not just while its view exists.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView survives view recreation, so inflation, initView() and its first getData() run
        // only once per instance; later calls only rebind ButterKnife to the existing views.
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
        mAdapter = new StudyMyOrderAdapter(_mActivity, data, this);
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.setAdapter(mAdapter);
        // The adapter shows this empty layout when data has no rows.
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // The row position is used directly as an index into data. The detail page is started
            // through the grandparent fragment, which must be a MainFragment or the cast throws,
            // and the row's position is passed along with its id.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 接单的详情页显示审核状态
                ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(
                        QuestionDetailFragment2.newInstance(data.get(position).getId() + "", position));
            }
        });
        getData();
    }

    private void setRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData();
            }

            // Load-more leaves page alone, because the last successful response already advanced
            // it.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData() {
        // The transformer is created lazily and kept in the inherited field, so every request
        // reuses one instance.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer(_mActivity);
        }
        Map<String, String> map = new HashMap<>();
        // Example: after the first successful response page is 2, so the next load-more sends
        // page=2.
        map.put("page", page + "");
        Client.getApiService().getMyReceiptInfo(map)
                .compose(RxsRxSchedulers.<BaseBean<List<StudyBean>>>io_main())
                .compose(dialogTransformer.<BaseBean<List<StudyBean>>>transformer())
                .subscribe(new ApiServiceResult<List<StudyBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<StudyBean>> bean) {
                        // Both finish calls run on every response, whichever gesture started it,
                        // so the indicators stop even when data is null.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // A null list leaves the rows and page unchanged, so the next load-more
                        // asks for the same page again.
                        if (bean.getData() == null) {
                            return;
                        }
                        // Clearing only on page 1 lets a refresh replace the list, while load-more
                        // appends to it.
                        if (page == 1) {
                            data.clear();
                        }
                        page++;
                        // 自己的问题不能收藏
                        for (StudyBean studyBean : bean.getData()) {
                            // TextUtils.equals is null-safe, so a missing uid simply counts as
                            // another user's question.
                            if (TextUtils.equals(AppConfig.USERID, studyBean.getUid())) {
                                studyBean.setType(StudyMyOrderAdapter.TYPE_MYQUESTION);
                            } else {
                                studyBean.setType(StudyMyOrderAdapter.TYPE_NONE);
                            }
                        }
                        data.addAll(bean.getData());
                        mAdapter.notifyDataSetChanged();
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
     * 申请接单后，从第一页重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderReceivingEvent(OrderReceivingEvent event) {
        page = 1;
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectEvent(CollectEvent event) {
        // A position of -1 makes the event be ignored.
        if (event.getPosition() == -1) return;
        // Only the first row with a matching id is updated, because the loop stops there.
        for (int i = 0; i < data.size(); i++) {
            if (event.getId() == data.get(i).getId()) {
                data.get(i).setIs_keep(1);
                data.get(i).setKeep(data.get(i).getKeep() + 1);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
