/*
 * Shows one of two knowledge order lists, chosen by the int passed to newInstance: 0 requests
 * orders with orderstate "2", and any other value requests orderstate "1". getData fetches the
 * list, and formatData turns each order into an expandable group of goods rows followed by a
 * summary row, with row types that differ between the two lists. Cancel, delete and pay events
 * posted by other pages remove rows by position or reload the list. Each handler acts only in the
 * list it concerns, so both instances can listen to the same events.
 */
package com.telriza.teacher.fragment.main.my;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.KnowledgeOrderChildAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.orderBean.Order0Item;
import com.telriza.teacher.bean.orderBean.Order1Item;
import com.telriza.teacher.event.CancleOrder;
import com.telriza.teacher.event.DeleteOrder;
import com.telriza.teacher.event.PayOrderEvent;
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

public class KnowledgeOrderChildFragment extends MySupportFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    Unbinder unbinder;
    private List<MultiItemEntity> data;
    private View emptyView;
    private KnowledgeOrderChildAdapter adapter;
    /**
     * The value from newInstance. It picks orderstate in onCreate, the row types in formatData and
     * which events this instance reacts to.
     */
    private int mFrom;
    private String orderstate;

    private static final String ARG_FROM = "arg_from";

    public static KnowledgeOrderChildFragment newInstance(int from) {

        KnowledgeOrderChildFragment fragment = new KnowledgeOrderChildFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments mFrom keeps its default 0, so the fragment acts as the orderstate "2"
        // list.
        if (args != null) {
            mFrom = args.getInt(ARG_FROM);

        }
        if (mFrom == 0) {
            orderstate = "2";
        } else {
            orderstate = "1";
        }
        data = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the order events only reach a
        // fragment whose adapter exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_study_myquestion_child, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        emptyView = View.inflate(_mActivity, R.layout.empty, null);
        setRefreshLayout();
        // The list is recreated here before the adapter is built. formatData later mutates this
        // same field with clear and add.
        data = new ArrayList<>();
        adapter = new KnowledgeOrderChildAdapter(getActivity(), this, mFrom, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.expandAll();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KnowledgeOrderChildFragment.this.adapter.startNext(position);
            }
        });
        getData();
    }

    private void setRefreshLayout() {
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55.0f);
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

    private void getData() {
        // The transformer is created once and reused for every load, including the reload that
        // payOrderEvent starts.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<>(_mActivity);
        }
        // The request sends only orderstate. page is never passed, so load-more fetches the whole
        // list again, which replaces the rows.
        Client.getApiService().getOrderListInfo(orderstate)
                .compose(RxsRxSchedulers.io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult<List<Order0Item>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<Order0Item>> bean) {
                        // formatData treats a null list as empty, so a response without data
                        // clears the rows and shows the empty view.
                        formatData(bean.getData());
                        // Both finish calls run on success and on error, so the load-more
                        // indicator always stops.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Each response replaces the rows, so every fetch shows the list once.
     */
    private void formatData(List<Order0Item> bean) {
        data.clear();
        if (bean == null) bean = new ArrayList<>();
        // Group rows take this list's type, while goods rows use one child type in both lists.
        for (Order0Item order0Item : bean) {
            if (mFrom == 0) {
                order0Item.setType(KnowledgeOrderChildAdapter.TYPE_KNOWLEDGEORDER);
            } else {
                order0Item.setType(KnowledgeOrderChildAdapter.TYPE_KNOWLEDGEORDER_PAID);
            }
            // An order with no goods gets no children and no summary row, only its group row.
            if (order0Item.getGoodsList() != null && !order0Item.getGoodsList().isEmpty()) {
                // money is the plain sum of the goods prices. For example, goods priced 10.0 and
                // 5.5 give a summary with count 2 and total 15.5.
                double money = 0;
                for (Order1Item order1Item : order0Item.getGoodsList()) {
                    order1Item.setType(KnowledgeOrderChildAdapter.TYPE_KNOWLEDGEORDER_CHILD);
                    order0Item.addSubItem(order1Item);
                    money = money + order1Item.getPrice();
                }
                // summary row with goods count and total price
                Order1Item order1Item = new Order1Item(String.format(getResources().getString(R.string.all_order_num), order0Item.getGoodsList().size()), money, 2);
                // The summary row carries the order number, and its type differs by list, like the
                // group row's.
                order1Item.setOrderNo(order0Item.getOrder_no());
                if (mFrom == 0) {
                    order1Item.setType(KnowledgeOrderChildAdapter.TYPE_KNOWLEDGEORDER_BOTTOM);
                } else {
                    order1Item.setType(KnowledgeOrderChildAdapter.TYPE_KNOWLEDGEORDER_PAID_BOTTOM);
                }
                order0Item.addSubItem(order1Item);
            }
            data.add(order0Item);
        }
        // expandAll runs after the notify, so every rebuilt order shows its goods and summary rows
        // as soon as the list is drawn.
        adapter.notifyDataSetChanged();
        adapter.expandAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOrder(DeleteOrder order) {
        // Deletion applies only to the mFrom 1 list; the event carries the row index to remove.
        if (mFrom == 1) {
            adapter.removeItem(order.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleOrder(CancleOrder order) {
        // Cancellation applies only to the mFrom 0 list, using the position the detail page was
        // opened with.
        if (mFrom == 0) {
            adapter.removeItem(order.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payOrderEvent(PayOrderEvent event) {
        // Paying moves an order between lists: the mFrom 0 instance drops the row at the event's
        // position, and the mFrom 1 instance fetches its list again.
        if (mFrom == 0) {
            adapter.removeItem(event.getPosition());
        }
        if (mFrom == 1) {
            page = 1;
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and unregistering here pair with ButterKnife.bind and register in
        // onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
