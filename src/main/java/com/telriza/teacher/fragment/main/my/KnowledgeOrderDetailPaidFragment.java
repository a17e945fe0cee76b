/*
 * Shows one paid knowledge order as a list: a header row, one row per course fetched from the
 * server, and a footer built from the order's own fields. newInstance stores the order and its
 * list position as arguments, and onCreate reads them back. initData creates the adapter over data
 * before calling getData. The adapter receives this fragment. delete removes the order on the
 * server, posts an EventBus event naming the position that went away, then leaves the page after a
 * second.
 */
package com.telriza.teacher.fragment.main.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telriza.teacher.R;
import com.telriza.teacher.adapter.KnowledgeOrderDetailPaidAdapter;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.orderBean.Order0Item;
import com.telriza.teacher.bean.orderBean.Order1Item;
import com.telriza.teacher.event.DeleteOrder;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已付款的知识订单详情页面：订单头、课程、底部（金额、订单号、时间和删除订单）
 */
public class KnowledgeOrderDetailPaidFragment extends BaseBackFragment {

    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_root)
    View llRoot;

    /**
     * Read from the arguments in onCreate; getData, setData and delete all read its id, so the
     * fragment needs the arguments that newInstance stores.
     */
    Order0Item order0Item;
    int position;
    /**
     * Backing list shared with the adapter; setData appends to it in place and then notifies, so
     * the adapter always sees this same instance.
     */
    List<Order1Item> data;
    KnowledgeOrderDetailPaidAdapter adapter;

    /**
     * position 是订单在列表里的位置，删除后随 DeleteOrder 发回给列表
     */
    public static KnowledgeOrderDetailPaidFragment newInstance(Order0Item order0Item, int position) {
        KnowledgeOrderDetailPaidFragment instance = new KnowledgeOrderDetailPaidFragment();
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
        // Without arguments the fields keep their defaults: order0Item stays null and position
        // stays 0.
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
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.knowledge_order));
        initToolbarNav(toolbar);
        llRoot.setBackgroundColor(getResources().getColor(R.color.c_fbfbfc));
    }

    @Override
    protected void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        data = new ArrayList<>();
        adapter = new KnowledgeOrderDetailPaidAdapter(_mActivity, data, this);
        recycler.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // The transformer is created on first use and kept in the field, so getData and delete
        // share one instance.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService().getOrderGoodsInfo(order0Item.getId())
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<List<Order1Item>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<Order1Item>> bean) {
                        // A null or empty course list adds nothing, so neither the header nor the
                        // footer appears.
                        if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                            setData(bean.getData());
                        }
                    }
                });
    }

    /**
     * 订单头（类型 0）、课程（类型 1）、底部（类型 2，带支付时间）
     */
    private void setData(List<Order1Item> data) {
        // Rows are appended without clearing this.data: for two courses the list becomes header,
        // course, course, footer, four rows in all.
        Order1Item head = new Order1Item(KnowledgeOrderDetailPaidAdapter.TYPE_KNOWLEDGEORDERDETAIL_HEAD);
        head.setBottomTitle(order0Item.getCollege_heading());
        this.data.add(head);
        for (Order1Item order1Item : data) {
            // Each server item's type is overwritten, so the adapter draws it as a course row
            // whatever type it arrived with.
            order1Item.setType(KnowledgeOrderDetailPaidAdapter.TYPE_KNOWLEDGEORDERDETAIL);
            this.data.add(order1Item);
        }
        Order1Item bottom = new Order1Item(KnowledgeOrderDetailPaidAdapter.TYPE_KNOWLEDGEORDERDETAIL_BOTTOM);
        // The footer copies the id, heading, creation and payment times, amount and order number
        // from order0Item, not from the fetched items.
        bottom.setId(order0Item.getId());
        bottom.setBottomTitle(order0Item.getCollege_heading());
        bottom.setTime(order0Item.getCreate_time());
        bottom.setPayTime(order0Item.getPay_time());
        bottom.setMoney(order0Item.getOrder_money());
        bottom.setOrderNo(order0Item.getOrder_no());
        this.data.add(bottom);
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除订单：成功后通知订单列表，1 秒后返回
     */
    public void delete() {
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        Client.getApiService().deleteOrderInfo(order0Item.getId())
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        // The event carries the position passed to newInstance, so a receiver can
                        // tell which list row the deleted order occupied.
                        EventBus.getDefault().post(new DeleteOrder(position));
                        // Leaving waits 1000 ms on the main looper, and it is scheduled only after
                        // the event has been posted.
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
}
