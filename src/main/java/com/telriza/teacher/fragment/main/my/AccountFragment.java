/*
 * Shows the account balance and runs a two-step recharge. pay() opens a dialog of preset amounts,
 * and confirming an amount opens payWay(), where the user picks WeChat or Alipay. The chosen
 * method asks the server for payment data with that amount and hands the reply to the matching pay
 * helper. The amount, its position and the current dialog live in fields shared by these steps,
 * and payment events from EventBus reload the balance through getData().
 */
package com.telriza.teacher.fragment.main.my;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telriza.teacher.R;
import com.telriza.teacher.adapter.RechangeMoneyAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.AccountBean;
import com.telriza.teacher.bean.WeChatBean;
import com.telriza.teacher.event.AlipayEvent;
import com.telriza.teacher.event.WeChatPayEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.ListItemClickListener;
import com.telriza.teacher.pay.AlipayUtil;
import com.telriza.teacher.pay.WeChatPayUtil;
import com.telriza.teacher.utils.DialogUtils;
import com.telriza.teacher.utils.ToastUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户
 */

public class AccountFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.tv_money)
    TextView tv_money;

    /**
     * Preset amounts shown in the recharge grid; the chosen entry is copied into payMoney as-is.
     */
    private String[] payMoneys;
    /**
     * Empty means no amount has been picked. pay() resets it each time, so a choice from an
     * earlier dialog is not reused.
     */
    private String payMoney;
    /**
     * Holds whichever dialog is showing: first the amount dialog, then, after payWay(), the method
     * dialog that wechatPay and alipay close.
     */
    private AlertDialog dialog;
    private int payPosition;

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_accout;
    }

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroyView, which EventBus needs because a subscriber
        // cannot be registered twice.
        EventBus.getDefault().register(this);
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.account));
        initToolbarNav(toolbar);
    }

    @Override
    protected void initData() {
        payMoneys = new String[]{"1","6","12","60","158","618"};
        getData();
    }

    private void getData() {
        // The transformer is created once and kept, so repeated balance reloads after payment
        // events reuse it.
        if(dialogTransformer == null) {
            dialogTransformer = new DialogTransformer(_mActivity);
        }
        Client.getApiService()
            .getAccountBalanceInfo()
            .compose(RxsRxSchedulers.io_main())
            .compose(dialogTransformer.transformer())
            .subscribe(new ApiServiceResult<AccountBean>(getComposite()) {
                @Override
                public void onFinish(BaseBean<AccountBean> bean) {
                    // The balance is shown with a yuan sign in front, e.g. a moneybag of 12.5 is
                    // displayed as "¥12.5".
                    tv_money.setText("¥"+bean.getData().getMoneybag());
                }
            });
    }

    @OnClick(R.id.tv_pay)
    public void pay() {
        payMoney = "";
        View view = View.inflate(_mActivity, R.layout.pay_rechange_money, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        // Three columns lay the six preset amounts out as two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        RechangeMoneyAdapter adapter = new RechangeMoneyAdapter(_mActivity, Arrays.asList(payMoneys));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListItemClickListener<String>() {
            @Override
            public void onItemClick(View v, int position, String data) {
                // The position and the amount come from the same index, so they always describe
                // the same entry.
                payPosition = position;
                payMoney = payMoneys[position];
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These listeners read the dialog field at click time, after it has been assigned
                // at the end of pay().
                dialog.dismiss();
                dialog = null;
            }
        });
        view.findViewById(R.id.tv_pay_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming without a selection only shows a toast and keeps the dialog open.
                if(TextUtils.isEmpty(payMoney)) {
                    ToastUtils.showShortToast("请选择支付金额");
                    return;
                }
                dialog.dismiss();
                payWay();
            }
        });
        dialog = new DialogUtils().showDialog(_mActivity, view, false);
    }

    /**
     * 选择支付方式
     */
    private void payWay() {
        View view = View.inflate(_mActivity, R.layout.pay_way, null);
        final TextView payNow = view.findViewById(R.id.tv_pay_now);
        // The label is the commit-pay text followed by the amount, e.g. "60" appended for the 60
        // entry.
        payNow.setText(getResources().getString(R.string.commit_pay) + payMoney);
        final RadioButton rbWechatPay = view.findViewById(R.id.rb_wechat_pay);
        final RadioButton alipayRadio = view.findViewById(R.id.rb_alpay);
        payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay is used whenever the WeChat option is not checked, including when neither
                // option is checked.
                if(rbWechatPay.isChecked()) {
                    wechatPay();
                } else {
                    alipay();
                }
            }
        });
        dialog = new DialogUtils().showDialog(_mActivity, view, false);
    }

    private void wechatPay() {
        // Sends the chosen amount with the platform tag "android". On success it closes the method
        // dialog if it is still showing and passes the returned WeChatBean to WeChatPayUtil.
        Client.getApiService()
            .wxPay(payMoney, "android")
            .compose(RxsRxSchedulers.io_main())
            .compose(new DialogTransformer(_mActivity).transformer())
            .subscribe(new ApiServiceResult<WeChatBean>(getComposite()) {
                @Override
                public void onFinish(BaseBean<WeChatBean> bean) {
                    if(dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    new WeChatPayUtil(_mActivity, bean.getData()).pay();
                }
            });
    }

    private void alipay() {
        // Same request shape as wechatPay; here the returned string is passed to AlipayUtil, and
        // payV2() is called on it.
        Client.getApiService()
            .aliPay(payMoney, "android")
            .compose(RxsRxSchedulers.io_main())
            .compose(new DialogTransformer(_mActivity).transformer())
            .subscribe(new ApiServiceResult<String>(getComposite()) {
                @Override
                public void onFinish(BaseBean<String> bean) {
                    if(dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    new AlipayUtil(_mActivity, bean.getData()).payV2();
                }
            });
    }

    @OnClick(R.id.tv_consumption)
    public void consumption() {
        start(AccountListFragment.newInstance());
    }

    @OnClick(R.id.tv_recharge)
    public void recharge() {
        start(RechargeListFragment.newInstance());
    }
    
    /**
     * Any Alipay event reloads the balance, without looking at the event's content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alipayEvent(AlipayEvent event) {
        getData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatPayEvent(WeChatPayEvent event) {
        // Only a successful WeChat payment reloads the balance.
        if(event.isSucceed()) {
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // A dialog that is still showing is closed here, so it does not stay attached to the
        // activity window after the view is destroyed.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
