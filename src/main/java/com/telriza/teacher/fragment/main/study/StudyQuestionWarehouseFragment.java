/*
 * Shows the paged list of everyone's questions on the study tab, loads it from the server page by
 * page, and keeps rows in step with actions taken elsewhere. initView wires the adapter and
 * pull-to-refresh, then getData fetches the page held in the inherited page field. onFinish clears
 * the list for page 1, advances the page and hands the rows to setData, which gives each row its
 * display type. EventBus handlers, registered in onCreate and removed in onDestroy, find the
 * affected row by position or id and patch it in place. The data list is shared by the adapter,
 * the click listener and every handler.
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
import com.telriza.teacher.adapter.StudyQuestionWarehouseAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.StudyBean;
import com.telriza.teacher.event.CancleEvent;
import com.telriza.teacher.event.CollectEvent;
import com.telriza.teacher.event.OrderReceivingEvent;
import com.telriza.teacher.event.SameProblemEvent;
import com.telriza.teacher.event.SendProblemEvent;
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
 * 学习tab-问题库：所有人的提问，分页加载
 */
public class StudyQuestionWarehouseFragment extends MySupportFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;

    /**
     * Inflated once in initView and shown by the adapter whenever data is empty.
     */
    private View emptyView;
    /**
     * Created in onCreate, before any view exists, so handlers and the adapter see a non-null
     * list; the adapter is built over this same list, so setData and the handlers change it in
     * place and then notify.
     */
    private List<StudyBean> data;
    private StudyQuestionWarehouseAdapter mAdapter;

    public static StudyQuestionWarehouseFragment newInstance() {
        return new StudyQuestionWarehouseFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's lifetime rather than its view's, so row updates arrive
        // even while the view is off screen.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView comes from the base class and is kept across view recreation, so inflation and
        // initView run only on the first call; later calls just rebind the views from the kept
        // root.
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
        mAdapter = new StudyQuestionWarehouseAdapter(_mActivity, data, this);
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // The cast needs this fragment's grandparent to be a MainFragment, otherwise the click
            // throws; the detail page gets the row id as a string together with its position.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 本页在 StudyFragment 的 ViewPager 里，由 MainFragment 打开详情
                ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(
                        QuestionDetailFragment.newInstance(data.get(position).getId() + "", position));
            }
        });
        // The first page is requested as soon as the views are set up.
        getData();
    }

    private void setRefreshLayout() {
        // Both pull-down refresh and pull-up loading are on; refresh restarts from page 1, while
        // load-more reuses the current page value, which onFinish has already moved past the last
        // page shown.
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
        // The dialog transformer is inherited and created lazily on the first request, then reused
        // for every later page.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer(_mActivity);
        }
        Map<String, String> map = new HashMap<>();
        // The request carries only the page number, sent as a string.
        map.put("page", page + "");
        Client.getApiService().getAcademyListInfo(map)
                .compose(RxsRxSchedulers.<BaseBean<List<StudyBean>>>io_main())
                .compose(dialogTransformer.<BaseBean<List<StudyBean>>>transformer())
                .subscribe(new ApiServiceResult<List<StudyBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<StudyBean>> bean) {
                        // Both finish calls run on every result, whichever gesture started the
                        // request, so neither header nor footer is left spinning.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // A response with no data list leaves both the rows and the page number
                        // unchanged.
                        if (bean.getData() == null) {
                            return;
                        }
                        // Page 1 means a fresh start from refresh, first load or a new question,
                        // so old rows are dropped first; without this a refresh would append
                        // duplicates.
                        if (page == 1) {
                            data.clear();
                        }
                        // Advanced only after a successful page, even an empty one: after page 1
                        // loads, the next load-more asks for page 2, while a failed request keeps
                        // the same page so it is asked again.
                        page++;
                        setData(bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first so the error toast still shows, then the
                        // spinners stop.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * 行的类型：自己的问题为 4；否则 status 为 3 时为 3；否则由 is_same 和 is_ordertaking 决定
     * （同问且可接单 0，同问不可接单 3，未同问可接单 1，未同问不可接单 2）
     */
    private void setData(List<StudyBean> list) {
        // For example, another user's row with status 1, is_same 0 and is_ordertaking 2 falls to
        // the last branch and gets TYPE_QUESTIONING; the same row with is_ordertaking 1 gets
        // TYPE_ANSWERED.
        for (StudyBean info : list) {
            if (TextUtils.equals(AppConfig.USERID, info.getUid())) {
                info.setType(StudyQuestionWarehouseAdapter.TYPE_MYQUESTION);
            } else if (info.getStatus() == 3) {
                info.setType(StudyQuestionWarehouseAdapter.TYPE_NONE);
            } else if (info.getIs_same() == 1) {
                info.setType(info.getIs_ordertaking() == 2 ? StudyQuestionWarehouseAdapter.TYPE_RECEIVING : StudyQuestionWarehouseAdapter.TYPE_NONE);
            } else {
                info.setType(info.getIs_ordertaking() == 2 ? StudyQuestionWarehouseAdapter.TYPE_QUESTIONING : StudyQuestionWarehouseAdapter.TYPE_ANSWERED);
            }
        }
        // Rows are appended only after typing, and notifyDataSetChanged redraws everything,
        // including the empty view when the list stays empty.
        data.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 行的位置和 id 不一致时按 id 查找
     */
    private int findPosition(int position, int id) {
        // The stored position is tried first; it can be stale once a refresh or a new question has
        // reloaded the list.
        if (position >= 0 && position < data.size() && data.get(position).getId() == id) {
            return position;
        }
        // Linear search by id: if the row with id 42 was at position 5 but now sits at 2, this
        // returns 2; -1 means the row is no longer loaded.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendProblemEvent(SendProblemEvent event) {
        // A newly sent question restarts from page 1, so the list is reloaded from the top.
        page = 1;
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderReceivingEvent(OrderReceivingEvent event) {
        // Position -1 in an event means it refers to no row in this list, so it is ignored before
        // any lookup.
        if (event.getPosition() == -1) return;
        int position = findPosition(event.getPosition(), event.getId());
        if (position == -1) return;
        StudyBean bean = data.get(position);
        // Order-taking becomes 1, so the type is recomputed with the same is_same rule setData
        // uses for rows whose is_ordertaking is not 2.
        bean.setIs_ordertaking(1);
        bean.setType(bean.getIs_same() == 1 ? StudyQuestionWarehouseAdapter.TYPE_NONE : StudyQuestionWarehouseAdapter.TYPE_ANSWERED);
        mAdapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sameProblemEvent(SameProblemEvent event) {
        if (event.getPosition() == -1) return;
        int position = findPosition(event.getPosition(), event.getId());
        if (position == -1) return;
        StudyBean bean = data.get(position);
        // Marking the row as same-question moves it to setData's is_same branch: TYPE_RECEIVING
        // while order-taking is still 2, TYPE_NONE otherwise.
        bean.setIs_same(1);
        bean.setType(bean.getIs_ordertaking() == 2 ? StudyQuestionWarehouseAdapter.TYPE_RECEIVING : StudyQuestionWarehouseAdapter.TYPE_NONE);
        mAdapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectEvent(CollectEvent event) {
        if (event.getPosition() == -1) return;
        int position = findPosition(event.getPosition(), event.getId());
        if (position == -1) return;
        // is_keep 1 pairs with 2 in cancleEvent; the keep count rises by one, for example 7
        // becomes 8, and only that row is redrawn.
        data.get(position).setIs_keep(1);
        data.get(position).setKeep(data.get(position).getKeep() + 1);
        mAdapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleEvent(CancleEvent event) {
        if (event.getPosition() == -1) return;
        int position = findPosition(event.getPosition(), event.getId());
        if (position == -1) return;
        // Reverse of collectEvent: is_keep becomes 2 and the count drops by one, 8 back to 7.
        data.get(position).setIs_keep(2);
        data.get(position).setKeep(data.get(position).getKeep() - 1);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event subscriptions begun in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
