/*
 * Shows the user's paged history list, with a multi-select edit mode for deleting records.
 * initData builds the list, wires item clicks and paging, then loads the first page; each
 * load-more calls getData, which appends a page and advances page only when data arrives. The
 * toolbar item toggles isEdit, the bottom bar and the adapter's mode. In edit mode, row taps
 * update the adapter's selection and keep the select-all checkbox and delete button color in step.
 * Delete sends the selected record ids, then drops those rows from data, which the adapter shares.
 */
package com.telriza.teacher.fragment.main.my;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.HistoryFragmentAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.HistoryBean;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DividerItemDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.checkbox)
    CheckBox checkbox;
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
    HistoryFragmentAdapter adapter;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    List<HistoryBean> data;
    boolean isEdit;
    MenuItem menuItem;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.history));
        initToolbarNav(toolbar);
        toolbar.inflateMenu(R.menu.feedback);
        // menuItem is kept so onMenuItemClick can read and flip its title, which doubles as the
        // edit-mode flag.
        menuItem = toolbar.getMenu().findItem(R.id.action_feedback);
        menuItem.setTitle("编辑");
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    protected void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        Drawable drawable = ContextCompat.getDrawable(_mActivity, R.drawable.line_divider);
        recycler.addItemDecoration(new DividerItemDecoration(_mActivity, drawable, 1));
        data = new ArrayList<>();
        adapter = new HistoryFragmentAdapter(_mActivity, data);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Outside edit mode a tap opens the course detail with the row's college id as a
                // string and its path.
                if (!isEdit)
                    start(CourseDetailFragment.newInstance(data.get(position).getCollegeid() + "", data.get(position).getCollege_path()));
                else {
                    adapter.setItemOnClicked(data.get(position).getRecordId(), position);
                    // The select-all checkbox is checked only when every row is selected: with 5
                    // rows, 3 selected leaves it unchecked, and 5 selected checks it.
                    if (adapter.getSelectList().size() != data.size())
                        checkbox.setChecked(false);
                    else checkbox.setChecked(true);
                    // The delete button takes color c_8795a8 while nothing is selected and
                    // c_4186f4 once anything is.
                    if (adapter.getSelectList().size() == 0) {
                        tvDelete.setBackgroundColor(getResources().getColor(R.color.c_8795a8));
                    } else tvDelete.setBackgroundColor(getResources().getColor(R.color.c_4186f4));
                }
            }
        });
        setRefreshLayout();
        getData();
    }

    @OnClick(R.id.checkbox)
    void checkbox() {
        // Both selection lists are cleared first, so the box's state after the click alone decides
        // the result: unchecked leaves nothing selected, and checked rebuilds the selection from
        // every row.
        adapter.getSelectList().clear();
        adapter.getSelectDatas().clear();
        if (!checkbox.isChecked()) {
            adapter.notifyDataSetChanged();
            tvDelete.setBackgroundColor(getResources().getColor(R.color.c_8795a8));
        } else {
            tvDelete.setBackgroundColor(getResources().getColor(R.color.c_4186f4));
            for (HistoryBean historyBean : data) {
                // Record ids and row objects are added in parallel, keeping getSelectList and
                // getSelectDatas the same length and order.
                adapter.getSelectList().add(new Integer(historyBean.getRecordId()));
                adapter.getSelectDatas().add(historyBean);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_delete)
    void delete() {
        // With nothing selected, no request and no dialog happen.
        if (adapter.getSelectList().isEmpty()) return;
        // The id list's string form is flattened to a comma list: ids 3, 7 and 12 give [3, 7, 12],
        // which becomes 3,7,12 once brackets and spaces are removed.
        Client.getApiService()
                .delCollegeLoreRecordInfo(adapter.getSelectList().toString().replace("[", "").replace("]", "").replaceAll(" ", ""))
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        // Rows are removed by the stored objects in getSelectDatas, then both
                        // selection lists are emptied so the next selection starts fresh.
                        data.removeAll(adapter.getSelectDatas());
                        adapter.notifyDataSetChanged();
                        adapter.getSelectList().clear();
                        adapter.getSelectDatas().clear();
                    }
                });
    }

    private void getData() {
        // One dialog transformer is reused for every page request, created on the first call.
        if (dialogTransformer == null)
            dialogTransformer = new DialogTransformer(_mActivity);
        Client.getApiService().getCollegeLoreRecordInfo(page + "")
                .compose(RxsRxSchedulers.<BaseBean<List<HistoryBean>>>io_main())
                .compose(dialogTransformer.<BaseBean<List<HistoryBean>>>transformer())
                .subscribe(new ApiServiceResult<List<HistoryBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<HistoryBean>> listBaseBean) {
                        // Both indicators are stopped before the null check, so a response without
                        // data still ends the loading animation.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        if (listBaseBean.getData() == null) return;
                        // page moves forward only after a page with data arrives, so a failed or
                        // empty response makes the next load-more ask for the same page again.
                        page++;
                        setData(listBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handler runs, the indicators are stopped here too so
                        // loading does not stay shown.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    private void setData(BaseBean<List<HistoryBean>> listBaseBean) {
        data.addAll(listBaseBean.getData());
        adapter.notifyDataSetChanged();
    }

    private void setRefreshLayout() {
        // Only load-more is enabled; pull-to-refresh and overscroll are turned off.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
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

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_feedback) {
            // The current title text is the mode flag: the initial title enters edit mode, and the
            // other title leaves it.
            if (TextUtils.equals(menuItem.getTitle().toString(), "编辑")) {
                menuItem.setTitle("完成");
                llBottom.setVisibility(View.VISIBLE);
                isEdit = true;
            } else {
                isEdit = false;
                menuItem.setTitle("编辑");
                llBottom.setVisibility(View.GONE);
            }
            // The adapter gets the new mode in both branches; leaving edit mode does not clear the
            // selection lists.
            adapter.setEdit(isEdit);
        }
        return true;
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }
}
