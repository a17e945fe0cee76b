/*
 * Shows the user's applications as a paged list with dividers and an empty view; tapping a row
 * opens CreationDetiailFragment with that application's id. initData builds the adapter over data,
 * installs load-more on the refresh layout and requests the first page. Each later load-more
 * requests the next page through getData.
 */
package com.telriza.teacher.fragment.main.my;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.MyApplyAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.ApplyBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DividerItemDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的申请：创作申请的分页列表，点一项看审核详情
 */
public class MyApplyFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Backing list shared with the adapter; pages are appended to it and it is never cleared here.
     */
    private List<ApplyBean> data;
    private MyApplyAdapter adapter;

    public static MyApplyFragment newInstance() {
        return new MyApplyFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recycler2;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.my_apply));
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        Drawable drawable = ContextCompat.getDrawable(_mActivity, R.drawable.line_divider);
        recycler.addItemDecoration(new DividerItemDecoration(_mActivity, drawable, 1));
        data = new ArrayList<>();
        adapter = new MyApplyAdapter(_mActivity, data);
        recycler.setAdapter(adapter);
        adapter.setEmptyView(View.inflate(_mActivity, R.layout.empty, null));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The id is converted to its string form before being handed to the detail page.
                start(CreationDetiailFragment.newInstance(data.get(position).getId() + ""));
            }
        });
        // Load-more is installed after the adapter exists, and the first page is requested right
        // away without any gesture.
        setRefreshLayout();
        getData();
    }

    private void getData() {
        // The transformer is created once, on the first request, and reused for later pages.
        if (dialogTransformer == null)
            dialogTransformer = new DialogTransformer(_mActivity);
        Map<String, String> map = new HashMap<>();
        // The page number is sent as a string value under the key page.
        map.put("page", page + "");
        Client.getApiService().getMineAplicationsListInfo(map)
                .compose(RxsRxSchedulers.<BaseBean<List<ApplyBean>>>io_main())
                .compose(dialogTransformer.<BaseBean<List<ApplyBean>>>transformer())
                .subscribe(new ApiServiceResult<List<ApplyBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<ApplyBean>> listBaseBean) {
                        // Spinners are stopped before the empty check, so an empty or final page
                        // still ends the loading state.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // An empty page leaves page unchanged, so the next load-more asks for the
                        // same page again; after a non-empty page 2, the next request is for page
                        // 3.
                        if (listBaseBean.getData() == null || listBaseBean.getData().isEmpty()) return;
                        page++;
                        // New rows are appended after the existing ones, then the whole list is
                        // redrawn.
                        data.addAll(listBaseBean.getData());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    private void setRefreshLayout() {
        // Pull-down refresh is disabled and only onLoadMore is overridden, so pulling up past the
        // end fetches the next page.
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

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }
}
