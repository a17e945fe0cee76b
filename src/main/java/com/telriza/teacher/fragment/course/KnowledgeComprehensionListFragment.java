/*
 * Shows a paged, pull-to-refresh list of thoughts on the knowledge point given by loreId, loaded
 * from getCollegeLoreThinkInfo. initData builds the adapter over the data list, opens the detail
 * page on item click and calls getData. The refresh layout calls getData again: pulling down first
 * resets page to 1, while load more keeps the current page. The fragment is registered with
 * EventBus from onCreate until onDestroy, and both events it subscribes to reload the list from
 * page 1. The send button opens SendFragment after a login check.
 */
package com.telriza.teacher.fragment.course;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.KnowledgeComprehensionListFragmentAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.KnowledgeInspirationDeleteEvent;
import com.telriza.teacher.bean.SpecialBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.event.SendKnowledgeInspirationEvent;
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
 * 知识点的全部感悟，分页加载
 */
public class KnowledgeComprehensionListFragment extends BaseBackFragment {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_send)
    TextView tvSend;

    /**
     * Bundle key under which newInstance stores the toolbar title.
     */
    private static final String ARG_FROM = "arg_from";
    private String mTitle;
    private String loreId;
    /**
     * The adapter is given this same list, so every clear and addAll here shows up in the adapter
     * after notifyDataSetChanged. The list is created in onCreate, before initData hands it to the
     * adapter.
     */
    private List<SpecialItemBean> data;
    private KnowledgeComprehensionListFragmentAdapter mAdapter;

    public static KnowledgeComprehensionListFragment newInstance(String mTitle, String loreId) {
        Bundle args = new Bundle();
        args.putString(ARG_FROM, mTitle);
        args.putString("loreId", loreId);
        KnowledgeComprehensionListFragment fragment = new KnowledgeComprehensionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscription alive
        // while another page is started on top, so posts from pages opened by this one still
        // reload the list.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(ARG_FROM);
            loreId = args.getString("loreId");
        }
        data = new ArrayList<>();
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected int statusBarColor() {
        return R.color.c_fbfbfc;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_inspiration;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(mTitle);
        tvSend.setText(getResources().getString(R.string.send_knowledge_inspiration));
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        mAdapter = new KnowledgeComprehensionListFragmentAdapter(_mActivity, this, data);
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item id is turned into a string by concatenation, for example 42 becomes
                // "42". The detail page also receives the clicked position.
                start(KnowledgeComprehensionDetailsFragment.newInstance(loreId, data.get(position).getId() + "", position));
            }
        });
        setRefreshLayout();
        getData();
    }

    private void setRefreshLayout() {
        // Both pull-to-refresh and load more are enabled, and over-scroll is turned off.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes onFinish clear the old rows. Load more leaves page as it
                // is, because after each success page already points at the next page.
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
        Client.getApiService().getCollegeLoreThinkInfo(loreId, page + "")
                .compose(RxsRxSchedulers.<BaseBean<SpecialBean>>io_main())
                .compose(dialogTransformer.<BaseBean<SpecialBean>>transformer())
                .subscribe(new ApiServiceResult<SpecialBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<SpecialBean> bean) {
                        // Both spinners are stopped on every response, whichever gesture started
                        // the request.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // With no data or no list, the method returns before page++, so the next
                        // load asks for the same page again.
                        if (bean.getData() == null || bean.getData().getList() == null) {
                            return;
                        }
                        // Worked case: the first success with page 1 clears the list and moves
                        // page to 2; load more then requests page 2 and appends; pulling down sets
                        // page back to 1 and replaces everything.
                        if (page == 1) {
                            data.clear();
                        }
                        // page advances even when the returned list is empty.
                        page++;
                        for (SpecialItemBean itemBean : bean.getData().getList()) {
                            // Every item is tagged with the same view type before it is added to
                            // the adapter.
                            itemBean.setType(KnowledgeComprehensionListFragmentAdapter.TYPE_KNOWLEDGESPECIAL_5);
                        }
                        data.addAll(bean.getData().getList());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure page is unchanged, so the same page is requested next time;
                        // only the spinners are stopped.
                        super.onError(e);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    @OnClick(R.id.tv_send)
    void send() {
        // When toLogin() returns true, the method stops without opening the send page.
        if (toLogin()) {
            return;
        }
        // SendFragment receives the title, the endpoint path for releasing a thought, and loreId.
        start(SendFragment.newInstance(getResources().getString(R.string.send_knowledge_inspiration),
                "api/College/ReleaseCollegeLoreCommentInfo", loreId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendKnowledgeInspirationEvent(SendKnowledgeInspirationEvent event) {
        // A new thought reloads the whole list from the first page.
        page = 1;
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void knowledgeInspirationDeleteEvent(KnowledgeInspirationDeleteEvent event) {
        // A deleted thought also reloads from the first page instead of removing a single row.
        page = 1;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the subscription that started in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
