/*
 * Lists the user's knowledge-point reflections grouped by course, one page at a time. onCreate
 * registers with EventBus and onDestroy unregisters. onCreateView inflates the layout once and
 * only rebinds views when the cached root is reused. getData fetches a page, and formatData
 * flattens each course into a title row, a row per knowledge point followed by its reflection
 * rows, and a separator row, appending a matching key to the adapter's listFlag for each row.
 * Tapping a reflection opens its detail page, and a delete event sent from there removes that row
 * through the adapter.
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
import com.telriza.teacher.adapter.KnowledgeThoughtChildAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.KnowledgeInspirationDeleteEvent;
import com.telriza.teacher.bean.KnowledgeThoughtBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.fragment.course.KnowledgeComprehensionDetailsFragment;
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
 * 知识点感悟：每门课程是课程标题行、各知识点的标题行和感悟行、底部分隔行。
 * listFlag 每行一个 "课程id-知识点id"；课程标题行和分隔行不属于任何知识点，用 "课程id-college"
 */
public class KnowledgeThoughtChildFragment extends MySupportFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Replaced on every onCreateView call, so it refers to the binding of the current view.
     */
    Unbinder unbinder;
    /**
     * Flat row list shared with the adapter; it is recreated in initView just before the adapter
     * is built, so the adapter and formatData use the same instance.
     */
    private List<MultiItemEntity> data;
    private View emptyView;
    private KnowledgeThoughtChildAdapter adapter;

    public static KnowledgeThoughtChildFragment newInstance() {
        return new KnowledgeThoughtChildFragment();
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
        // The root view is kept across view recreation: initView, and with it the first request,
        // runs only on the first inflation, while later calls just rebind the views.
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
        adapter = new KnowledgeThoughtChildAdapter(_mActivity, data, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 只有感悟行打开详情；详情页删除感悟时带回这个位置
                if (KnowledgeThoughtChildFragment.this.adapter.getItemViewType(position) == KnowledgeThoughtChildAdapter.KNOWLEDGE_THOUGHT_TYPE_LEVEL_2) {
                    // Only a reflection row reaches this cast, because the view type is checked
                    // first; position is used directly as an index into data, and the parent must
                    // be a StudyThoughtFragment for the cast below to succeed.
                    KnowledgeThoughtBean.CollegeLoreThinkInfoBean.DataBean.ThinkDataBean thinkDataBean = (KnowledgeThoughtBean.CollegeLoreThinkInfoBean.DataBean.ThinkDataBean) data.get(position);
                    ((StudyThoughtFragment) getParentFragment()).start(KnowledgeComprehensionDetailsFragment.newInstance(thinkDataBean.getLoreid() + "",
                            thinkDataBean.getId() + "", position));
                }
            }
        });
        getData();
    }

    private void setRefreshLayout() {
        // Pull-down refresh is disabled; loading more calls getData with whatever page the last
        // successful response left.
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
        Client.getApiService().getMyCollegeLoreThinkInfo(page + "")
                .compose(RxsRxSchedulers.<BaseBean<KnowledgeThoughtBean>>io_main())
                .compose(dialogTransformer.<BaseBean<KnowledgeThoughtBean>>transformer())
                .subscribe(new ApiServiceResult<KnowledgeThoughtBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<KnowledgeThoughtBean> bean) {
                        if (bean != null && bean.getData() != null) {
                            // page advances only when the response has a data object, so a failed
                            // request is retried with the same page next time.
                            page++;
                            formatData(bean.getData());
                        }
                        // Both spinners are stopped on finish and on error, so the layout does not
                        // stay in a loading state after a request.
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
     * 按课程、知识点、感悟三层展开成行，listFlag 同步加入每行的 key
     */
    private void formatData(KnowledgeThoughtBean bean) {
        if (bean.getCollegeLoreThinkInfo() == null) {
            return;
        }
        // listFlag is the adapter's own list and must stay index-aligned with data; each data.add
        // below has a matching list.add. For course 7 with knowledge point 3 holding two
        // reflections, data becomes course, point, reflection, reflection, separator, and listFlag
        // becomes 7-college, 7-3, 7-3, 7-3, 7-college.
        List<String> list = adapter.getListFlag();
        for (KnowledgeThoughtBean.CollegeLoreThinkInfoBean collegeBean : bean.getCollegeLoreThinkInfo()) {
            String collegeFlag = collegeBean.getCollegeid() + "-college";
            list.add(collegeFlag);
            data.add(collegeBean);
            // A course with no knowledge points still gets its title and separator rows.
            if (collegeBean.getData() != null) {
                for (KnowledgeThoughtBean.CollegeLoreThinkInfoBean.DataBean loreBean : collegeBean.getData()) {
                    list.add(collegeBean.getCollegeid() + "-" + loreBean.getLoreid());
                    data.add(loreBean);
                    if (loreBean.getThink_data() != null) {
                        for (KnowledgeThoughtBean.CollegeLoreThinkInfoBean.DataBean.ThinkDataBean thinkDataBean : loreBean.getThink_data()) {
                            // 感悟带上所属课程和知识点的 id，adapter 删除时按它们比对
                            thinkDataBean.setCollegeid(collegeBean.getCollegeid());
                            thinkDataBean.setLoreid(loreBean.getLoreid());
                            list.add(collegeBean.getCollegeid() + "-" + loreBean.getLoreid());
                            data.add(thinkDataBean);
                        }
                    }
                }
            }
            // The separator reuses the course key, so both ends of a course share 7-college in the
            // example above.
            list.add(collegeFlag);
            SpecialItemBean specialItemBean = new SpecialItemBean();
            specialItemBean.setType(KnowledgeThoughtChildAdapter.KNOWLEDGE_THOUGHT_TYPE_LEVEL_3);
            data.add(specialItemBean);
        }
        adapter.notifyDataSetChanged();
    }

    //详情页删除了感悟
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void knowledgeInspirationDeleteEvent(KnowledgeInspirationDeleteEvent event) {
        // The position is checked three ways before removal: it must be in range, it must point at
        // a reflection, and that reflection's id must equal the event's thinkid. This keeps a list
        // that has shifted since the detail page opened from losing the wrong row.
        if (data.size() > event.getPosition() && data.get(event.getPosition()) instanceof KnowledgeThoughtBean.CollegeLoreThinkInfoBean.DataBean.ThinkDataBean
                && TextUtils.equals(event.getThinkid(), ((KnowledgeThoughtBean.CollegeLoreThinkInfoBean.DataBean.ThinkDataBean) data.get(event.getPosition())).getId() + "")) {
            adapter.disposeData(event.getPosition());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the fragment stops receiving delete events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
