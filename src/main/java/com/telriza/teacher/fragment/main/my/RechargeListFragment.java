/*
 * Shows the user's recharge records as a paged list, optionally filtered by a date range chosen
 * with two date pickers. initData sets up the recycler and adapter over the shared data list,
 * enables load-more and issues the first request. getData sends the current page, plus the range
 * when both ends are set; page 1 clears the list first, and each successful response appends rows
 * and advances the page. Picking an end date stores it, resets to page 1 and reloads. dateTo
 * refuses to open until the from label holds a date.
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

public class RechargeListFragment extends BaseBackFragment {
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
    /**
     * data is the list the adapter shows. getData and its callbacks change it in place and then
     * notify the adapter.
     */
    private AccountListAdapter adapter;
    private List<AccountBean> data;
    private TimePickerView pvFromTime, pvToTime;
    /**
     * The range sent to the server, in yyyy-MM-dd form. Each end is null until picked, and the
     * range is sent only when both are set.
     */
    private String timeStart, timeEnd;

    public static RechargeListFragment newInstance() {
        return new RechargeListFragment();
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
        title.setText(getResources().getString(R.string.recharge));
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        // The expense-list label in this layout is hidden on this screen.
        tvExpenseList.setVisibility(View.GONE);
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.addItemDecoration(new DividerItemDecoration(_mActivity, ContextCompat.getDrawable(_mActivity, R.drawable.line_divider), 1));
        data = new ArrayList<>();
        adapter = new AccountListAdapter(_mActivity, data, "recharge");
        recycler.setAdapter(adapter);
        // The empty layout is set as the adapter's empty view before the first request is made.
        View empty = View.inflate(_mActivity, R.layout.empty, null);
        adapter.setEmptyView(empty);
        setRefreshLayout();
        getData();
    }

    private void setRefreshLayout() {
        // Only load-more is switched on; pull-down refresh and overscroll are off, so onLoadMore
        // is the path that fetches further pages.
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

    /**
     * Builds the query from page. A range with only one end set is left out entirely, so picking
     * just a from date does not filter.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        if (!TextUtils.isEmpty(timeEnd) && !TextUtils.isEmpty(timeStart)) {
            map.put("TimeStart", timeStart);
            map.put("TimeEnd", timeEnd);
        }
        // On page 1 the list is cleared and the adapter notified at once, so rows from an earlier
        // range disappear before the new request returns.
        if (page == 1) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        Client.getApiService().getMineRechargeInfo(map)
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<List<AccountBean>>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<List<AccountBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<AccountBean>> bean) {
                        // page advances on every successful response, even an empty one. For
                        // example, after page 1 loads, page is 2 and the next scroll requests page
                        // 2.
                        page++;
                        data.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // Both indicators are stopped whichever one started the request. onError
                        // does the same, so a failed load does not leave the footer spinning.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    @OnClick(R.id.tv_date_from)
    void dateFrom(){
        // The from picker takes no lower bound from another field, so thisDate is null.
        pickerTime(pvFromTime,tvDateFrom,null,"from");

    }

    @OnClick(R.id.tv_date_to)
    void dateTo(){
        // The end picker's lower bound is parsed from this label, so it must already hold a picked
        // date. An empty label shows a toast and opens no picker.
        String from=tvDateFrom.getText().toString().trim();
        if(TextUtils.isEmpty(from)){
            ToastUtils.showShortToast(getResources().getString(R.string.picker_from_time));
            return;
        }
        pickerTime(pvToTime,tvDateTo,from,"to");
    }
    /**
     * Builds a year-month-day picker when pickerView is null, then shows it. flag chooses the
     * lower bound: from allows any date back to a fixed early start, while to starts at thisDate,
     * parsed with the same pattern the labels are written in. Both pickers end at the current
     * moment and open on today.
     */
    private void pickerTime(TimePickerView pickerView, final TextView textView, String thisDate, final String flag) {
        if (pickerView == null) {
            //时间选择器
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            if(TextUtils.equals(flag,"from")){
                startDate.set(1900, 0, 1);
            }else {
                startDate.setTime(TimeUtils.string2Date(thisDate, "yyyy年MM月dd日"));
            }

            Calendar endDate = Calendar.getInstance();
            pickerView = new TimePickerBuilder(_mActivity, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(final Date date, View v) {//选中事件回调
                    // The label and the range fields are updated on the UI thread, because the
                    // label is a view.
                    _mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText(TimeUtils.date2String(date, "yyyy年MM月dd日"));
                            if(TextUtils.equals(flag,"from")){
                                // Choosing a from date only stores it; no request is made until a
                                // to date is picked.
                                timeStart=TimeUtils.date2String(date, "yyyy-MM-dd");
                            }else {
                                timeEnd=TimeUtils.date2String(date, "yyyy-MM-dd");
                                // Choosing a to date resets page to 1, so getData clears the list
                                // and fetches the first page of the new range. For example, with
                                // page at 3 after two loads, the next request asks for page 1.
                                page = 1;
                                getData();
                            }
                        }
                    });
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("", "月", "日", "时", "分", "秒")
                    .setTitleText(getResources().getString(R.string.select_date))
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(getResources().getColor(R.color.c_4186f4))
                    .setCancelColor(Color.BLACK)
                    .setDividerColor(getResources().getColor(R.color.c_4186f4))

                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .build();

        }
        pickerView.show();
    }
}
