/*
 * Shows the detail page of one knowledge order passed in the arguments, with actions to cancel or
 * pay it. initData sets up the list, and getData fetches the order's goods, which setData wraps
 * between a head row and a bottom row built from the order's own fields. cancle and pay call the
 * server and, on success, post an event carrying the list position this page was opened with, then
 * press back one second later. pay only runs from the confirmation dialog that payCommit shows,
 * and onDestroyView closes that dialog if it is still open.
 */
package com.telriza.teacher.fragment.main.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telriza.teacher.R;
import com.telriza.teacher.adapter.KnowledgeOrderDetailAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.orderBean.Order0Item;
import com.telriza.teacher.bean.orderBean.Order1Item;
import com.telriza.teacher.event.CancleOrder;
import com.telriza.teacher.event.PayOrderEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DialogUtils;
import com.telriza.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 知识订单详情页面
 */
public class KnowledgeOrderDetailFragment extends BaseBackFragment {

    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * The order being shown. Its id drives getData and cancle, and its order number is what pay
     * sends.
     */
    Order0Item order0Item;
    /**
     * The row index of this order in the list that opened the page. It is sent back in CancleOrder
     * and PayOrderEvent so that list can remove the row.
     */
    int position;
    @BindView(R.id.ll_root)
    View llRoot;
    /**
     * Rows for the adapter in order: head, goods, bottom, filled once by setData.
     */
    List<Order1Item> data;
    KnowledgeOrderDetailAdapter adapter;
    /**
     * The open pay confirmation dialog, or null. payCommit, the cancel button, pay's success
     * handler and onDestroyView each dismiss it and clear the field.
     */
    private AlertDialog payDialog;


    public static KnowledgeOrderDetailFragment newInstance(Order0Item order0Item, int position) {
        KnowledgeOrderDetailFragment instance = new KnowledgeOrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("order0Item", order0Item);
        bundle.putInt("position", position);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Both values are read once here and used by every later request and event on this page.
        if (bundle != null) {
            order0Item = bundle.getParcelable("order0Item");
            position = bundle.getInt("position");
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recycler;
    }

    @Override
    protected int statusBarColor() {
        return R.color.white;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.knowledge_order));
        initToolbarNav(toolbar);
        llRoot.setBackgroundColor(getResources().getColor(R.color.c_fbfbfc));
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        data = new ArrayList<>();
        adapter = new KnowledgeOrderDetailAdapter(_mActivity, data, this);
        recycler.setAdapter(adapter);
        getData();
    }

    private void getData() {
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        // Only the order id is sent; the goods come back as Order1Item rows.
        Client.getApiService().getOrderGoodsInfo(order0Item.getId())
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<List<Order1Item>>(getComposite()) {
            @Override
            public void onFinish(BaseBean<List<Order1Item>> bean) {
                // A null or empty goods list leaves the page with no rows at all, not even the
                // head or bottom.
                if(bean!=null&&bean.getData()!=null&&!bean.getData().isEmpty()){
                    setData(bean.getData());
                }

            }
        });
    }

    private void setData(List<Order1Item> data) {
        // setData appends to this.data without clearing it; initData calls getData once per view.
        // The head and bottom rows copy the same order fields, and only the bottom also carries
        // the order id.
        Order1Item head = new Order1Item(KnowledgeOrderDetailAdapter.TYPE_KNOWLEDGEORDERDETAIL_HEAD);
        head.setBottomTitle(order0Item.getCollege_heading());
        head.setTime(order0Item.getCreate_time());
        head.setMoney(order0Item.getOrder_money());
        head.setOrderNo(order0Item.getOrder_no());
        this.data.add(head);
        for (Order1Item order1Item : data) {
            // Every goods row is retyped for the detail adapter, whatever type it arrived with.
            order1Item.setType(KnowledgeOrderDetailAdapter.TYPE_KNOWLEDGEORDERDETAIL);
            this.data.add(order1Item);
        }

        Order1Item bottom = new Order1Item(KnowledgeOrderDetailAdapter.TYPE_KNOWLEDGEORDERDETAIL_BOTTOM);
        bottom.setId(order0Item.getId());
        bottom.setBottomTitle(order0Item.getCollege_heading());
        bottom.setTime(order0Item.getCreate_time());
        bottom.setMoney(order0Item.getOrder_money());
        bottom.setOrderNo(order0Item.getOrder_no());
        this.data.add(bottom);
        adapter.notifyDataSetChanged();
    }

    public void cancle() {
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        // Cancelling sends the order id. The CancleOrder event that follows is acted on only by
        // the mFrom 0 order list.
        Client.getApiService().cancelOrderInfo(order0Item.getId())
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        // The event is posted before the page closes, so the list removes the row
                        // while this page is still on screen.
                        EventBus.getDefault().post(new CancleOrder(position));

                        // onBackPressed is called on the main thread one second later, after the
                        // user has had a moment to see the result.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                _mActivity.onBackPressed();
                            }
                        }, 1000);
                    }
                });

    }

    /**
     * Builds and shows the confirmation dialog. The caller formats the amount, which is shown
     * after a space and a ¥ sign; pay now sends the order number, and cancel only closes the
     * dialog.
     */
    public void payCommit(String format) {
        View inflate = View.inflate(_mActivity, R.layout.pay_commit, null);
        TextView payNub = (TextView) inflate.findViewById(R.id.tv_money);
        payNub.setText(" ¥" + format);
        inflate.findViewById(R.id.tv_pay_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(order0Item.getOrder_no());
            }
        });
        inflate.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing payDialog tells pay's success handler there is nothing left to close.
                payDialog.dismiss();
                payDialog = null;

            }
        });
        // A second tap on pay replaces the open dialog instead of leaving it behind.
        if (payDialog != null) payDialog.dismiss();
        payDialog = new DialogUtils().showDialog(_mActivity, inflate, true);
    }

    private void pay(String orderNo) {
        // Each payment gets its own new DialogTransformer instead of the shared field that getData
        // and cancle use.
        Client.getApiService().payCollegeInfo(orderNo)
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<>(_mActivity).transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        // The pay dialog may already be gone: cancelled, or replaced by a
                        // second one that was cancelled.
                        if (payDialog != null) {
                            payDialog.dismiss();
                            payDialog = null;
                        }
                        ToastUtils.showMyToast(getResources().getString(R.string.pay_succeed));
                        // PayOrderEvent makes the mFrom 0 list drop this row and the mFrom 1 list
                        // reload.
                        EventBus.getDefault().post(new PayOrderEvent(position));
                        // Back is pressed one second later, as in cancle.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                _mActivity.onBackPressed();
                            }
                        }, 1000);
                    }
                });
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still showing when the view goes away is dismissed, so it does not stay on
        // screen after the page is gone.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
            payDialog = null;
        }
    }
}
