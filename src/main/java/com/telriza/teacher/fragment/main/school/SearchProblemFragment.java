/*
 * Shows paged search results for a question search term inside a parent search screen, and keeps
 * each row's display type in step with events posted elsewhere. newInstance stores the term in the
 * arguments, and onCreate reads it back and registers with EventBus. Building the view creates the
 * adapter and fetches the first page. Each non-empty response is classified by setData, appended
 * to the shared list, and advances the page counter. Load-more asks for the next page, while
 * setSearchText clears the list and starts again from page 1.
 */
package com.telriza.teacher.fragment.main.school;

import android.os.Bundle;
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
import com.telriza.teacher.bean.SerachBean;
import com.telriza.teacher.bean.StudyBean;
import com.telriza.teacher.event.CollectEvent;
import com.telriza.teacher.event.OrderReceivingEvent;
import com.telriza.teacher.event.SameProblemEvent;
import com.telriza.teacher.fragment.main.study.QuestionDetailFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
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

public class SearchProblemFragment extends MySupportFragment {
    /**
     * Holds the rows in display order; adapter positions, item clicks and event positions all
     * index into this list.
     */
    private List<StudyBean> data;
    private StudyQuestionWarehouseAdapter mAdapter;
    private static final String ARG_FROM = "arg_from";
    private int mFrom;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private String name;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private View emptyView;

    /**
     * The name becomes the search term sent with every request until setSearchText replaces it.
     */
    public static SearchProblemFragment newInstance(int from, String name) {

        Bundle args = new Bundle();
        SearchProblemFragment fragment = new SearchProblemFragment();
        args.putInt(ARG_FROM, from);
        args.putString("name",name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handlers stay registered from here until onDestroy, so they span every view rebuild in
        // between.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            mFrom = args.getInt(ARG_FROM);
            name = args.getString("name");
        }
        data = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_myquestion_child, container, false);

        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        emptyView = View.inflate(_mActivity, R.layout.empty, null);
        // A fresh list is created each time the view is built and loaded again from page 1, so
        // the adapter and the event handlers share this instance.
        data = new ArrayList<>();
        page = 1;

        mAdapter = new StudyQuestionWarehouseAdapter(getActivity(), data, SearchProblemFragment.this);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(mLayoutManager);
        recycler.setAdapter(mAdapter);
        // The adapter shows this layout whenever data has no rows, for example after a search that
        // matched nothing.
        mAdapter.setEmptyView(emptyView);
        // Opens the detail screen for the row's id and passes the position, so events posted back
        // can name this row; the parent must be a SearchFragment or the cast throws.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((SearchFragment) getParentFragment()).start(QuestionDetailFragment.newInstance(data.get(position).getId() + "", position));
            }
        });
        setRefreshLayout();
        getSearchData();
    }

    private void setRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        // Pull-to-refresh is turned off, so in practice only onLoadMore fires and it appends the
        // next page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);//禁用越界回弹
        refreshLayout.setHeaderHeight(55);//刷新头部高度
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getSearchData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getSearchData();
            }
        });
    }

    /**
     * Requests the current page for name, runs it off the main thread with results delivered on
     * the main thread, and shows a dialog while the call is in flight; the subscription is tracked
     * by the fragment's composite.
     */
    public void getSearchData() {
        Client.getApiService().collegeSearch(name, page + "", "2")
                .compose(RxsRxSchedulers.<BaseBean<SerachBean>>io_main())
                .compose(new DialogTransformer<BaseBean<SerachBean>>(_mActivity).<BaseBean<SerachBean>>transformer())
                .subscribe(new ApiServiceResult<SerachBean>(getComposite()) {

                    @Override
                    public void onFinish(BaseBean<SerachBean> response) {
                        if (response != null && response.getData() != null) {
                            if (response.getData().getAcademySearchData() != null && !response.getData().getAcademySearchData().isEmpty()) {
                                setData(response.getData().getAcademySearchData());
                                // The page counter advances only after a page that had rows. For
                                // example, if pages 1 and 2 were full and page 3 came back empty,
                                // page stays 3 and the next load-more asks for page 3 again.
                                page++;
                            }
                        }
                        // Both spinners are stopped on every response, including null or empty
                        // data, so the load-more footer never stays stuck.
                        mAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the rows already loaded are kept; only the loading states
                        // end.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Sets each row's type. The user's own question gets TYPE_MYQUESTION, and status 3 gets
     * TYPE_NONE. Otherwise, is_same 1 gives RECEIVING when is_ordertaking is 2 and NONE when it is
     * not; any other is_same gives QUESTIONING or ANSWERED the same way. Example: another user's
     * row with status 1, is_same 0 and is_ordertaking 2 becomes QUESTIONING.
     */
    private void setData(List<StudyBean> list) {
        for (StudyBean info : list) {
            if (TextUtils.equals(AppConfig.USERID, info.getUid())){
                info.setType(StudyQuestionWarehouseAdapter.TYPE_MYQUESTION);
            }else {
                if (info.getStatus() == 3){
                    info.setType(StudyQuestionWarehouseAdapter.TYPE_NONE);
                    // Skips only the remaining checks; the row is still appended by addAll below.
                    continue;
                }
                if (info.getIs_same() == 1) {
                    if (info.getIs_ordertaking() == 2) {
                        info.setType(StudyQuestionWarehouseAdapter.TYPE_RECEIVING);
                    } else {
                        info.setType(StudyQuestionWarehouseAdapter.TYPE_NONE);
                    }
                } else {
                    if (info.getIs_ordertaking() == 2) {
                        info.setType(StudyQuestionWarehouseAdapter.TYPE_QUESTIONING);
                    } else {
                        info.setType(StudyQuestionWarehouseAdapter.TYPE_ANSWERED);
                    }
                }
            }
        }
        // New rows go after the existing ones in the order the server returned them.
        data.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderReceivingEvent(OrderReceivingEvent event) {
        // A position of -1 carries no row. The bounds and id checks drop the event when the list
        // has changed since the position was taken, for example after a new search cleared it.
        if (event.getPosition() != -1 && event.getPosition() < data.size() && data.get(event.getPosition()).getId()==event.getId()) {
            // With is_ordertaking now 1, the type is re-derived exactly as setData would for a row
            // that is not order-taking.
            data.get(event.getPosition()).setIs_ordertaking(1);
            if (data.get(event.getPosition()).getIs_same() == 1) {
                data.get(event.getPosition()).setType(StudyQuestionWarehouseAdapter.TYPE_NONE);
            } else {
                data.get(event.getPosition()).setType(StudyQuestionWarehouseAdapter.TYPE_ANSWERED);
            }
            mAdapter.notifyItemChanged(event.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sameProblemEvent(SameProblemEvent event) {
        // As for order taking, only the row at the posted position that still has the posted id.
        if (event.getPosition() != -1 && event.getPosition() < data.size() && data.get(event.getPosition()).getId() == event.getId()) {
            // Marks the row as same, then re-applies setData's is_same 1 rule: RECEIVING when
            // is_ordertaking is 2, NONE otherwise.
            data.get(event.getPosition()).setIs_same(1);
            if (data.get(event.getPosition()).getIs_ordertaking() == 2) {
                data.get(event.getPosition()).setType(StudyQuestionWarehouseAdapter.TYPE_RECEIVING);
            } else {
                data.get(event.getPosition()).setType(StudyQuestionWarehouseAdapter.TYPE_NONE);
            }
            mAdapter.notifyItemChanged(event.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectEvent(CollectEvent event) {
        // An event without a position is ignored entirely, even if its id is in the list.
        if (event.getPosition() != -1) {
            if (event.getPosition() < data.size() && event.getId() == data.get(event.getPosition()).getId()) {
                data.get(event.getPosition()).setIs_keep(1);
                // The keep count is bumped locally by one without fetching the row again.
                data.get(event.getPosition()).setKeep(data.get(event.getPosition()).getKeep() + 1);
                mAdapter.notifyItemChanged(event.getPosition());
            } else {
                // When the position is out of range or now points at another row, the first row
                // with a matching id is updated; if no row matches, nothing changes.
                for (int i = 0; i < data.size(); i++) {
                    if (event.getId() == data.get(i).getId()) {
                        data.get(i).setIs_keep(1);
                        data.get(i).setKeep(data.get(i).getKeep() + 1);
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, recycler and refreshLayout no longer point at live views until
        // onCreateView binds again.
        unbinder.unbind();
    }

    /**
     * Called with a new term; the rows are cleared before the request, so the new results are not
     * appended after the old ones.
     */
    public void setSearchText(String name) {
        data.clear();
        this.name = name;
        page = 1;
        getSearchData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
