/*
 * Shows the membership page for the user passed to newInstance, lets the user pick a plan from a
 * server-loaded list, and pays for it from the account balance. initData fills the header from the
 * argument UserBean and builds the list with a header and a footer. getData then loads the plans,
 * selects one and calls getUserData, which refreshes the status text, stores the user in
 * AppConfig.USERBEAN and posts a UserDataEvent. The fields position and vipRegId hold the current
 * selection and are shared by the tap listener, the load callback and the payment dialogs. Paying
 * runs payNow, pay, payCommit and payMoneyNow in turn, with each dialog held in the single dialog
 * field that onDestroyView dismisses.
 */
package com.telriza.teacher.fragment.main.my;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.VipAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.AccountBean;
import com.telriza.teacher.bean.UserBean;
import com.telriza.teacher.bean.VipBean;
import com.telriza.teacher.event.UserDataEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DialogUtils;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.utils.TimeUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VipFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_renew)
    TextView tvRenew;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pay_now)
    TextView tvPayNow;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;


    /**
     * User shown on the page: read from the arguments in onCreate, then replaced with fresh server
     * data in getUserData.
     */
    private UserBean userBean;
    private VipAdapter adapter;
    /**
     * Plans backing the adapter; getData appends to this same list object and then notifies the
     * adapter.
     */
    private List<VipBean> data;
    /**
     * Plan id sent to payUserVIP; for members it starts as their current regularId, and after that
     * it follows the selected plan.
     */
    private String vipRegId;
    /**
     * Index of the selected plan in data; it starts at 0, so the first plan is preselected unless
     * getData finds the member's own plan.
     */
    private int position;
    private String payMoney;
    private String[] payMoneys;
    /**
     * The open payment dialog; each dialog method overwrites it, and the close handlers and
     * onDestroyView dismiss and clear it.
     */
    private AlertDialog dialog;

    /**
     * Stores the user as a Parcelable argument under the "userBean" key, which onCreate reads
     * back.
     */
    public static VipFragment newInstance(UserBean bean) {
        VipFragment fragment = new VipFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built through newInstance, which sets this argument.
        userBean = getArguments().getParcelable("userBean");
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected int statusBarColor() {
        return R.color.c_353535;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_vip;
    }

    @Override
    protected void initView() {
        // Turns off refresh, load-more and overscroll, so the list is filled only once, by
        // getData.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.vip));
        title.setTextColor(getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.c_353535));
        // White navigation icon to match the white title on the dark toolbar.
        initToolbarNav(toolbar, getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        GlideUtils.loadCircleImagView(_mActivity, userBean.getPortrait(), ivHead);
        tvName.setText(userBean.getName());
        // vip == 1 means the user has no membership
        if (userBean.getVip() == 1) {
            tvContent.setText(getResources().getString(R.string.no_vip));
            tvRenew.setVisibility(View.GONE);
        } else {
            // Members keep their current plan id so getData can preselect the matching plan.
            vipRegId = userBean.getRegularId();
            // The span from now to the validity date is checked as text; an empty result or
            // exactly "1天" gives the expiring message, and any other value shows the count from
            // getDueDate.
            String time = TimeUtils.getFitTimeSpanByNow(userBean.getValidity(), 1, "yyyy-MM-dd");
            if (TextUtils.isEmpty(time) || TextUtils.equals(time, "1天")) {
                tvContent.setText("您的" + userBean.getDetail() + "即将到期");
            } else {
                tvContent.setText("您的" + userBean.getDetail() + "还有 " + userBean.getDueDate() + " 天到期");
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(manager);
        data = new ArrayList<>();
        adapter = new VipAdapter(_mActivity, data);
        recycler.setAdapter(adapter);
        View view = View.inflate(_mActivity, R.layout.item_vip_head, null);
        adapter.addHeaderView(view);
        View footView = View.inflate(_mActivity, R.layout.item_vip_foot, null);
        // The footer links open WebFragment with type "3" or "2", which it passes to
        // getStaticFinanceInfo to choose the page content.
        footView.findViewById(R.id.tv_privilege).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(WebFragment.newInstance(getResources().getString(R.string.vip_privilege), "3"));
            }
        });
        footView.findViewById(R.id.tv_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(WebFragment.newInstance(getResources().getString(R.string.vip_protocol), "2"));
            }
        });
        adapter.addFooterView(footView);
        // A tap updates three things that must stay in step: the adapter highlight, position (read
        // by the pay dialogs for price and heading) and vipRegId (sent to payUserVIP).
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VipFragment.this.adapter.setSelectPosition(position);
               // The qualifier picks the field, since the parameter has the same name.
               VipFragment.this. position = position;
                vipRegId = data.get(position).getId()+"";
                tvMoney.setText(data.get(position).getPrice());
            }
        });
        // Called last because its callback uses the adapter, data and tvMoney set up above.
        getData();
    }

    private void getData() {
        Client.getApiService().getRegularBuymemberInfo()
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<List<VipBean>>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<List<VipBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<VipBean>> bean) {
                        data.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // For members (vip 2), position moves to the plan whose id matches
                        // regularId. For example, with plan ids 5, 7, 9 and regularId "7",
                        // position becomes 1. With no match, position keeps its current value.
                        if (userBean.getVip() == 2) {
                            for (int i = 0; i < data.size(); i++) {
                                if(TextUtils.equals(data.get(i).getId()+"", vipRegId)){
                                    position = i;
                                    break;
                                }
                            }
                        }
                        // Applies the selection the same way a tap does, then reloads the user so
                        // the status text matches the server.
                        adapter.setSelectPosition(position);
                        vipRegId = data.get(position).getId() + "";
                        tvMoney.setText(data.get(position).getPrice());
                        getUserData();
                    }
                });
    }

    /**
     * Renewing goes through the same payment flow as a first purchase.
     */
    @OnClick(R.id.tv_renew)
    void renew() {
        payNow();
    }

    @OnClick(R.id.tv_pay_now)
    void payNow() {
        // dialogTransformer is an inherited field created on first use, so repeated taps reuse one
        // transformer.
        if(dialogTransformer==null){
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService().getAccountBalanceInfo()
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<AccountBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<AccountBean> bean) {
                        // The balance text goes straight into the summary dialog.
                        pay(bean.getData().getMoneybag());
                    }
                });
    }

    /**
     * Summary dialog showing the selected plan's price and heading and the balance. Its three
     * buttons close it, pay from the balance (payCommit) or top up (pay(), which opens
     * AccountFragment).
     */
    private void pay(String balance) {
        View view = View.inflate(_mActivity, R.layout.pay_vip, null);
        TextView money = view.findViewById(R.id.tv_money);
        TextView name = view.findViewById(R.id.tv_name);
        TextView tvBalance = view.findViewById(R.id.tv_balance);
        money.setText(data.get(position).getPrice());
        name.setText(getResources().getString(R.string.your_pay) + data.get(position).getHeading());
        tvBalance.setText(getResources().getString(R.string.balance_of_account) + " ¥" + balance);
        view.findViewById(R.id.iv_shut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clearing the field lets onDestroyView skip a dialog that is already gone.
                dialog=null;
            }
        });
        view.findViewById(R.id.tv_pay_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is not cleared here because payCommit assigns a new dialog right away.
                dialog.dismiss();
                payCommit();
            }
        });
        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pay();
            }
        });
        // The listeners above read the dialog field only when clicked, which is after this
        // assignment.
        dialog = new DialogUtils().showDialog(_mActivity, view, true);
    }

    /**
     * Confirmation dialog; its confirm button leaves it open so that payMoneyNow can close it once
     * the request ends.
     */
    private void payCommit() {
        View view = View.inflate(_mActivity, R.layout.pay_commit, null);
        TextView money = view.findViewById(R.id.tv_money);
        money.setText(" ¥" + data.get(position).getPrice());
        view.findViewById(R.id.tv_pay_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMoneyNow();
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog=null;
            }
        });
        dialog = new DialogUtils().showDialog(_mActivity, view, true);
    }

    private void payMoneyNow() {
        // On success and on error the confirmation dialog is dismissed and cleared; on success the
        // user is reloaded to show the new membership.
        Client.getApiService().payUserVIP(vipRegId+"")
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        dialog.dismiss();
                        dialog=null;
                        getUserData();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // The base error handling runs first, then the dialog is closed.
                        super.onError(ex);
                        dialog.dismiss();
                        dialog=null;
                    }
                });
    }


    private void getUserData() {
        Client.getApiService().getUsersData()
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<UserBean>(_mActivity).transformer())
                .subscribe(new ApiServiceResult<UserBean>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<UserBean> bean) {
                        // Updates the global AppConfig.USERBEAN and this fragment's copy in one
                        // step.
                        AppConfig.USERBEAN = userBean = bean.getData();
                        if (userBean.getVip() == 1) {
                            tvContent.setText(getResources().getString(R.string.no_vip));
                            tvRenew.setVisibility(View.GONE);
                        } else {
                            vipRegId = userBean.getRegularId();
                            String time = TimeUtils.getFitTimeSpanByNow(userBean.getValidity(), 1, "yyyy-MM-dd");
                            if (TextUtils.isEmpty(time) || TextUtils.equals(time, "1天")) {
                                tvContent.setText("您的" + userBean.getDetail() + "即将到期");
                            } else {
                                tvContent.setText("您的" + userBean.getDetail() + "还有 " + userBean.getDueDate() + " 天到期");
                            }
                            // Unlike initData, this shows the renew button again, since after
                            // paying a user may have become a member.
                            tvRenew.setVisibility(View.VISIBLE);
                        }
                        // Lets other subscribers update their copy of the user data.
                        EventBus.getDefault().post(new UserDataEvent(userBean));
                    }
                });
    }


    /**
     * Top-up path from the summary dialog, opening the account screen.
     */
    public void pay() {
        start(AccountFragment.newInstance());
    }

    private void payWay() {
        View view = View.inflate(_mActivity, R.layout.pay_way, null);
        TextView tvPay = view.findViewById(R.id.tv_pay_now);
        tvPay.setText(getResources().getString(R.string.commit_pay)+payMoney);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog = new DialogUtils().showDialog(_mActivity, view, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a payment dialog that is still showing so it does not outlive the fragment's
        // views.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog=null;
        }

    }
}
