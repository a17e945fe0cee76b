/*
 * One page of the user's questions, chosen by the index given to newInstance. That index picks the
 * endpoint from URLS and is also written onto every loaded row as its type. Paging uses the
 * inherited page counter: a refresh resets it to 1, load-more sends the current value, and each
 * successful response advances it. A SendProblemEvent reloads from page 1, but only on the page of
 * type TYPE_MYQUESTION0.
 */
package com.telriza.teacher.fragment.main.study;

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
import com.telriza.teacher.adapter.StudyMyQuestionChildAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.StudyBean;
import com.telriza.teacher.event.SendProblemEvent;
import com.telriza.teacher.fragment.MainFragment;
import com.telriza.teacher.http.ApiService;
import com.telriza.teacher.http.ApiServiceResult;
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
 * 我的提问的一页：0 我发布的，1 我同问的，2 已解决的。页的位置也是行的类型（StudyMyQuestionChildAdapter）
 */
public class StudyMyQuestionChildFragment extends MySupportFragment {

    /**
     * This is the Bundle key under which newInstance stores the page index.
     */
    private static final String ARG_FROM = "arg_from";
    /**
     * URLS is indexed by mFrom: positions 0, 1 and 2 pick the endpoint path passed to
     * getMyAcademyInfo, so the array order must follow the page order.
     */
    private static final String[] URLS = new String[]{ApiService.GETMYACADEMYINFO,
            ApiService.GETMYACADEMYSAMEINFO, ApiService.GETMYACADEMYSOLVEINFO};

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;

    /**
     * mFrom is the page index from the arguments; it selects both the endpoint and the row type.
     */
    private int mFrom;
    private View emptyView;
    private List<StudyBean> data;
    private StudyMyQuestionChildAdapter mAdapter;

    public static StudyMyQuestionChildFragment newInstance(int from) {
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, from);
        StudyMyQuestionChildFragment fragment = new StudyMyQuestionChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        // Without arguments, mFrom keeps its default of 0, which is the first endpoint.
        if (args != null) {
            mFrom = args.getInt(ARG_FROM);
        }
        data = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root view means the list, the adapter and the first request are set up only
        // once per instance, even if the view is asked for again.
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
        mAdapter = new StudyMyQuestionChildAdapter(_mActivity, data, this);
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // The cast to MainFragment on the third ancestor throws if the nesting changes. The
            // detail page gets the row's id as a string and -1 instead of the row position.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 本页在 StudyMyQuestionFragment 里，StudyMyQuestionFragment 在 StudyFragment 里
                ((MainFragment) getParentFragment().getParentFragment().getParentFragment()).startBrotherFragment(
                        QuestionDetailFragment.newInstance(data.get(position).getId() + "", -1));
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

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData() {
        // The transformer is built on first use and then reused for later requests.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer(_mActivity);
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        // An mFrom outside 0..2 would index past the end of URLS and throw before any request is
        // sent.
        Client.getApiService().getMyAcademyInfo(URLS[mFrom], map)
                .compose(RxsRxSchedulers.<BaseBean<List<StudyBean>>>io_main())
                .compose(dialogTransformer.<BaseBean<List<StudyBean>>>transformer())
                .subscribe(new ApiServiceResult<List<StudyBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<StudyBean>> bean) {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // A null list keeps the current rows and page, so the next load-more
                        // repeats the same page.
                        if (bean.getData() == null) {
                            return;
                        }
                        if (page == 1) {
                            data.clear();
                        }
                        // Example: the first load sends page=1, clears the list and sets page to
                        // 2; load-more then sends 2 and appends.
                        page++;
                        for (StudyBean studyBean : bean.getData()) {
                            // Every row is given mFrom as its type, so all rows on one page share
                            // a type.
                            studyBean.setType(mFrom);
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
     * 发布了新问题，我发布的列表从第一页重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendProblemEvent(SendProblemEvent event) {
        // Every instance is registered, but only the page whose mFrom equals TYPE_MYQUESTION0
        // reloads; the other two ignore the event.
        if (mFrom == StudyMyQuestionChildAdapter.TYPE_MYQUESTION0) {
            page = 1;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        // This unregister pairs with the register in onCreate, so events stop only once the
        // fragment is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
