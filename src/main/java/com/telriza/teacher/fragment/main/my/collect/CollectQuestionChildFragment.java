/*
 * Shows the user's collected questions as a paged list that grows on pull-up and opens a
 * question's details on tap. onCreateView inflates the layout once and calls initView, which sets
 * up the refresh layout and adapter and fetches the first page through getData. Each successful
 * reply appends to data and advances the inherited page counter. From onCreate to onDestroy the
 * fragment listens on EventBus for CancleEvent and removes the item it names, so the list changes
 * without a reload.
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
import com.telriza.teacher.adapter.CollectQuestionChildAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.StudyBean;
import com.telriza.teacher.event.CancleEvent;
import com.telriza.teacher.fragment.main.my.MyCollectFragment;
import com.telriza.teacher.fragment.main.study.QuestionDetailFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DividerItemDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectQuestionChildFragment extends MySupportFragment {

    private static final String ARG_FROM = "arg_from";
    private View emptyView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private CollectQuestionChildAdapter adapter;
    private List<StudyBean> data;
    Unbinder unbinder;

    public static CollectQuestionChildFragment newInstance() {
        return new CollectQuestionChildFragment();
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
        // The root view is kept across view recreation. When it already exists only the
        // ButterKnife bindings are redone, so initView, and with it the first getData call, runs
        // once per root view rather than on every return to this fragment.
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
        adapter = new CollectQuestionChildAdapter(_mActivity, data, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        Drawable drawable = ContextCompat.getDrawable(_mActivity, R.drawable.line_divider);
        DividerItemDecoration decoration = new DividerItemDecoration(_mActivity, drawable, 1);
        recycler.addItemDecoration(decoration);
        recycler.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        // The tapped position indexes data directly. The detail page gets the item id and that
        // position, and it is started through the parent fragment, so the parent must be a
        // MyCollectFragment for the cast to hold.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MyCollectFragment) getParentFragment()).start(QuestionDetailFragment.newInstance(data.get(position).getId() + "", position));
            }
        });
        getData();
    }

    private void setRefreshLayout(){
        // Only pull-up loading is enabled. Because refresh is off, a pull-down never reaches the
        // onRefresh branch that resets page to 1, and paging grows only through onLoadMore.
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
        Client.getApiService().getAcademyCollectionInfo(page+"")
                .compose(RxsRxSchedulers.<BaseBean<List<StudyBean>>> io_main())
                .compose(dialogTransformer.<BaseBean<List<StudyBean>>> transformer())
                .subscribe(new ApiServiceResult<List<StudyBean>>(getComposite()) {
            @Override
            public void onFinish(BaseBean<List<StudyBean>> bean) {
                // Both indicators are stopped because either gesture may have started this
                // request. This happens before the null check, so a reply without data still ends
                // the spinner.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // A null list leaves page unchanged, so the next pull-up asks for the same page
                // again. Example: with page at 3, a reply with data moves page to 4, while a null
                // reply keeps it at 3.
                if (bean.getData() == null) {
                    return;
                }
                page++;
                setData(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void setData(BaseBean<List<StudyBean>> bean) {
        data.addAll(bean.getData());
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleEvent(final CancleEvent event) {
        // An event whose position is -1 is ignored here.
        if (event.getPosition() == -1) return;
        // The reported position may be stale, so fall back to looking the item up by id
        if (event.getId() != data.get(event.getPosition()).getId()) {
            // The scan removes only the first item whose id matches and then stops; if nothing
            // matches, the list is left as it was. Example: the event has position 2 and id 15,
            // data[2] has id 20 and data[1] has id 15, so index 1 is removed.
            for (int i = 0; i < data.size(); i++) {
                if (event.getId() == data.get(i).getId()) {
                    data.remove(i);
                    adapter.notifyItemRemoved(i);
                    return;
                }
            }
        }  else {
            data.remove(event.getPosition());
            adapter.notifyItemRemoved(event.getPosition());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
