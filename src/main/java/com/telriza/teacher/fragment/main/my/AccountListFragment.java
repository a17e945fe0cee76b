/*
 * Shows a paged list of the account's consumption records, optionally narrowed to a date range.
 * initData sets up the recycler, the adapter and a refresh layout that allows only load-more, then
 * calls getData for the first page. Each successful response appends to the shared data list and
 * advances page. Tapping the start label opens a picker that only records timeStart. Tapping the
 * end label needs a start date already on screen, opens a picker bounded below by that date, and
 * on selection records timeEnd, resets page to 1 and reloads.
 */
package com.telriza.teacher.fragment.main.my;

import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.AccountListAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.AccountBean;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DividerItemDecoration;
import com.telriza.teacher.utils.TimeUtils;
import com.telriza.teacher.utils.ToastUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountListFragment extends BaseBackFragment {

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
    @BindView(R.id.tv_date_from)
    TextView tvDateFrom;
    @BindView(R.id.tv_date_to)
    TextView tvDateTo;
    @BindView(R.id.tv_recharge_source)
    TextView tvRechargeSource;
    @BindView(R.id.tv_expense_list)
    TextView tvExpenseList;


    private AccountListAdapter adapter;
    /**
     * The adapter is given this same list, so any change to it has to be followed by
     * notifyDataSetChanged for the rows to match.
     */
    private List<AccountBean> data;
    /**
     * Filter bounds in yyyy-MM-dd form; they stay null until the matching picker is used.
     */
    private String timeStart, timeEnd;
    private TimePickerView pvFromTime, pvToTime;

    public static AccountListFragment newInstance() {
        return new AccountListFragment();
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_accout_child;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.consumption));
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        // Hides the recharge-source label; the adapter below is created in "consumption" mode.
        tvRechargeSource.setVisibility(View.GONE);
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.addItemDecoration(new DividerItemDecoration(_mActivity, ContextCompat.getDrawable(_mActivity, R.drawable.line_divider), 1));
        data = new ArrayList<>();
        adapter = new AccountListAdapter(_mActivity, data, "consumption");
        recycler.setAdapter(adapter);
        View empty = View.inflate(_mActivity, R.layout.empty, null);
        // The adapter shows this view whenever data is empty, for example right after a page-1
        // reload clears the list and before the response arrives.
        adapter.setEmptyView(empty);
        setRefreshLayout();
        getData();
    }

    private void setRefreshLayout() {
        // Only pull-up load-more is enabled; pull-down refresh and overscroll are turned off.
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
                // Loads the value page already holds, because onFinish advanced it after the
                // previous success; after the first load, page is 2.
                getData();
            }
        });

    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        // The range is sent only when both ends are set, so picking just a start date leaves the
        // results unfiltered until an end date is picked.
        if (!TextUtils.isEmpty(timeEnd) && !TextUtils.isEmpty(timeStart)) {
            params.put("TimeStart", timeStart);
            params.put("TimeEnd", timeEnd);
        }
        // A page-1 request clears the old rows first, so results for a new filter replace the list
        // instead of being appended to it.
        if (page == 1) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        Client.getApiService()
                .getAccountDetails(params)
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<List<AccountBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<AccountBean>> bean) {
                        // page advances only on success, so a failed load-more retries the same
                        // page next time.
                        page++;
                        data.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // Both indicators are stopped, because the same callback serves refresh
                        // and load-more.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps the base error handling, then stops the indicators so the layout
                        // does not stay in a loading state.
                        super.onError(e);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });

    }

    @OnClick(R.id.tv_date_from)
    void dateFrom() {
        pickerTime(pvFromTime, tvDateFrom, null, "from");

    }


    @OnClick(R.id.tv_date_to)
    void dateTo() {
        // The start date is read back from the label in its display format; pickerTime parses it
        // with that same pattern.
        String from = tvDateFrom.getText().toString().trim();
        // An empty label means no start date has been chosen yet, so a prompt toast is shown and
        // no picker opens.
        if (TextUtils.isEmpty(from)) {
            ToastUtils.showShortToast(getResources().getString(R.string.picker_from_time));
            return;
        }
        pickerTime(pvToTime, tvDateTo, from, "to");
    }

    /**
     * Shows a date picker; the "to" picker starts its range at the chosen start date
     * and reloads the list once a date is picked.
     */
    private void pickerTime(TimePickerView pvTime, TextView label, String startTime, String flag) {
        // A new picker is built when the passed picker is null; otherwise the passed one is shown
        // as it is.
        if (pvTime == null) {
            Calendar selected = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            if (TextUtils.equals(flag, "from")) {
                // The start picker ranges from 1 January 1900 (Calendar months count from 0) up to
                // today.
                startDate.set(1900, 0, 1);
            } else {
                // The end picker's lower bound is the chosen start date, so an end date earlier
                // than the start cannot be selected.
                startDate.setTime(TimeUtils.string2Date(startTime, "yyyy年MM月dd日"));
            }
            Calendar endDate = Calendar.getInstance();
            // Only the year, month and day columns are enabled, and the picker opens on today's
            // date.
            pvTime = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(final Date date, View v) {
                    // View updates and the reload run on the UI thread.
                    _mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            label.setText(TimeUtils.date2String(date, "yyyy年MM月dd日"));
                            // Picking a start date only stores it; picking an end date stores it
                            // and reloads from page 1 with both bounds set.
                            if (TextUtils.equals(flag, "from")) {
                                timeStart = TimeUtils.date2String(date, "yyyy-MM-dd");
                            } else {
                                timeEnd = TimeUtils.date2String(date, "yyyy-MM-dd");
                                page = 1;
                                getData();
                            }
                        }
                    });
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("", "月", "日", "时", "分", "秒")
                    .setTitleText(getResources().getString(R.string.select_date))
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(getResources().getColor(R.color.c_4186f4))
                    .setCancelColor(Color.BLACK)
                    .setDividerColor(getResources().getColor(R.color.c_4186f4))
                    .setDate(selected)
                    .setRangDate(startDate, endDate)
                    .build();
        }
        pvTime.show();
    }

}
