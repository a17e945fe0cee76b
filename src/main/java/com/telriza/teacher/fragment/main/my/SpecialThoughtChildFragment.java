/*
 * Shows topic reflections as a paged list. getData() asks the server for the current page.
 * formatData() flattens each topic into a header row, its reflection rows and a footer row in
 * data, and adds one topic id per row to the adapter's flag list. Load-more calls getData() again,
 * and page moves on only after a response that carries data. Tapping a reflection opens its
 * details through the parent StudyThoughtFragment. When the details page deletes it, an EventBus
 * event brings the row position back so the row is removed here.
 */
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
import com.telriza.teacher.adapter.SpecialThoughtChildAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.bean.SpecialThoughtBean;
import com.telriza.teacher.event.SpecialInspirationDeleteEvent;
import com.telriza.teacher.fragment.main.school.SpecialDetailsFragment;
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
 * 专题感悟：按专题分组，每组是标题行、感悟行和底部分隔行；listFlag 每行一个专题 id，删除时靠它判断整组是否已空
 */
public class SpecialThoughtChildFragment extends MySupportFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Rows in display order. This is the same list object the adapter holds, so formatData()
     * appends to it and then notifies.
     */
    private List<MultiItemEntity> data;
    private View emptyView;
    private SpecialThoughtChildAdapter adapter;

    public static SpecialThoughtChildFragment newInstance() {
        return new SpecialThoughtChildFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered for its whole life, not just its view's, and unregistered in
        // onDestroy(), so delete events still reach data while the view is gone.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept when the view is re-created, so initView(), the adapter and the
        // first fetch run only once. The else branch only points the @BindView fields at the kept
        // view again.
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
        // This replaces the list made in onCreate() before the adapter receives it, so data and
        // the adapter share this single instance.
        data = new ArrayList<>();
        adapter = new SpecialThoughtChildAdapter(_mActivity, data, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        // The adapter shows this while data has no rows, for example before the first response or
        // when the server returns no topics.
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 只有感悟行打开详情；详情页删除感悟时带回这个位置
                if (SpecialThoughtChildFragment.this.adapter.getItemViewType(position) == SpecialThoughtChildAdapter.SPECIAL_THOUGHT_TYPE_LEVEL_1) {
                    // The cast holds because formatData() gives only reflection rows
                    // SPECIAL_THOUGHT_TYPE_LEVEL_1. The parent must be a StudyThoughtFragment,
                    // otherwise the next cast throws ClassCastException.
                    SpecialThoughtBean.CollegeThinkInfoBean.ThinkDataBean thinkDataBean = (SpecialThoughtBean.CollegeThinkInfoBean.ThinkDataBean) data.get(position);
                    ((StudyThoughtFragment) getParentFragment()).start(SpecialDetailsFragment.newInstance(thinkDataBean.getSubjectid() + "",
                            thinkDataBean.getId() + "", position));
                }
            }
        });
        getData();
    }

    private void setRefreshLayout() {
        // Only load-more is enabled, so a pull-down gesture never reaches onRefresh().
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
        // The inherited dialog transformer is created on first use and reused by every later page
        // request.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        // page is sent as a string. Each load-more asks for whatever page the last successful
        // response left it at.
        Client.getApiService().getMyCollegeThinkInfo(page + "")
                .compose(RxsRxSchedulers.<BaseBean<SpecialThoughtBean>>io_main())
                .compose(dialogTransformer.<BaseBean<SpecialThoughtBean>>transformer())
                .subscribe(new ApiServiceResult<SpecialThoughtBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<SpecialThoughtBean> bean) {
                        if (bean != null && bean.getData() != null) {
                            // page advances only after a non-null payload, so a failed or empty
                            // response retries the same page. For example, page 3 stays 3 after an
                            // error.
                            page++;
                            formatData(bean.getData());
                        }
                        // Both finish calls run on success and on error, so whichever spinner
                        // started this request stops.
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
     * 每个专题依次加入标题行、感悟行、分隔行，listFlag 同步加入专题 id
     */
    private void formatData(SpecialThoughtBean bean) {
        // A missing topic list adds no rows and skips the notify.
        if (bean.getCollegeThinkInfo() == null) {
            return;
        }
        // The adapter's flag list is filled in step with data, one topic id per row, so index i of
        // both lists describes the same row.
        List<String> list = adapter.getListFlag();
        // Example: topic 7 with two reflections adds the rows header, reflection, reflection,
        // footer and the flags "7","7","7","7". A topic with null think_data adds only a header
        // and a footer, with two flags.
        for (SpecialThoughtBean.CollegeThinkInfoBean collegeThinkInfoBean : bean.getCollegeThinkInfo()) {
            list.add("" + collegeThinkInfoBean.getSubjectid());
            data.add(collegeThinkInfoBean);
            if (collegeThinkInfoBean.getThink_data() != null) {
                for (SpecialThoughtBean.CollegeThinkInfoBean.ThinkDataBean thinkDataBean : collegeThinkInfoBean.getThink_data()) {
                    // 感悟带上所属专题的 id，adapter 删除时按它比对
                    thinkDataBean.setSubjectid(collegeThinkInfoBean.getSubjectid());
                    thinkDataBean.setType(SpecialThoughtChildAdapter.SPECIAL_THOUGHT_TYPE_LEVEL_1);
                    data.add(thinkDataBean);
                    list.add("" + thinkDataBean.getSubjectid());
                }
            }
            // The footer's flag is added just before its row, so both lists end each topic at the
            // same length.
            list.add("" + collegeThinkInfoBean.getSubjectid());
            SpecialItemBean specialItemBean = new SpecialItemBean();
            specialItemBean.setType(SpecialThoughtChildAdapter.SPECIAL_THOUGHT_TYPE_LEVEL_2);
            data.add(specialItemBean);
        }
        // One full notify runs after the whole page has been appended.
        adapter.notifyDataSetChanged();
    }

    //详情页删除了感悟
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void specialInspirationDeleteEvent(SpecialInspirationDeleteEvent event) {
        // The position is acted on only if it is in range, still holds a reflection, and that
        // reflection's id equals the event's thinkid. For example, position 4 with thinkid "15"
        // removes row 4 only when row 4 is reflection 15. A stale position removes nothing.
        if (data.size() > event.getPosition() && data.get(event.getPosition()) instanceof SpecialThoughtBean.CollegeThinkInfoBean.ThinkDataBean
                && TextUtils.equals(event.getThinkid(), ((SpecialThoughtBean.CollegeThinkInfoBean.ThinkDataBean) data.get(event.getPosition())).getId() + "")) {
            adapter.disposeData(event.getPosition());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register() call in onCreate().
        EventBus.getDefault().unregister(this);
    }
}
