/*
 * Lists the user's messages page by page and opens a screen chosen by the type of the tapped
 * message. getdata asks for the current page. setData tags each item's row type and either
 * replaces the list (page 1) or appends to it, and then page advances. A tap marks an unread item
 * read on the server and locally, posts an event, and opens a detail, question, creation, member,
 * order or degree screen. Order messages first fetch the order to choose between two order
 * screens. A toolbar menu, added once the first page has items, lets the user clear all messages
 * after confirming in a bottom dialog.
 */
package com.telriza.teacher.fragment.main.my;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telriza.teacher.R;
import com.telriza.teacher.adapter.MessageAdapter;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.BaseMainFragment;
import com.telriza.teacher.bean.MessageBean;
import com.telriza.teacher.bean.orderBean.Order0Item;
import com.telriza.teacher.event.MessageReadEvent;
import com.telriza.teacher.fragment.main.study.QuestionDetailFragment;
import com.telriza.teacher.fragment.main.study.QuestionDetailFragment2;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.listener.DialogItemListener;
import com.telriza.teacher.utils.DividerItemDecoration;
import com.telriza.teacher.view.BottomMenuDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends BaseMainFragment implements Toolbar.OnMenuItemClickListener {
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
     * Next page to request. It starts at 1 and grows by one after each non-empty response.
     */
    private int page = 1;
    private MessageAdapter adapter;
    /**
     * Backing list shared with the adapter. It is only changed in place, so the adapter keeps the
     * same reference.
     */
    private List<MessageBean> data;
    private View emptyView;
    /**
     * Set once the clear menu is added, so later first-page loads do not inflate it again.
     */
    private boolean inflateMenu;
    /**
     * Built on the first clear request and reused afterwards.
     */
    private BottomMenuDialog dialog;


    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected void initView() {
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.message));
        initToolbarNav(toolbar, getResources().getColor(R.color.c_606e82));
        toolbar.setOnMenuItemClickListener(this);
        // Inflated here and given to the adapter in initData, which shows it while the list is
        // empty.
        emptyView = View.inflate(_mActivity, R.layout.empty, null);
    }

    /**
     * Tints the back icon with the given color and makes the navigation button behave like the
     * back key.
     */
    protected void initToolbarNav(Toolbar toolbar, int color) {
        Drawable drawable = _mActivity.getResources().getDrawable(R.mipmap.back);
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));

        Drawable drawable = ContextCompat.getDrawable(_mActivity, R.drawable.line_divider);
        recycler.addItemDecoration(new DividerItemDecoration(_mActivity, drawable, 1));

        data = new ArrayList<>();
        adapter = new MessageAdapter(_mActivity, data, this);
        recycler.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // An is_read value of 1 marks an unread item. Only then is the server told and a
                // MessageReadEvent(false) posted. The item is set to 2 in every case, so its row
                // redraws as read.
                if (data.get(position).getIs_read() == 1) {
                    setRead(data.get(position).getId() + "");
                    EventBus.getDefault().post(new MessageReadEvent(false));
                }
                data.get(position).setIs_read(2);
                adapter.notifyItemChanged(position);
                // Types 1, 5 and 8 open the detail screen by message id. Types 2, 3, 6 and 7 use
                // the message's data string as the target id, and types 4 and 10 both open the
                // member screen. Unlisted types only mark the item read.
                switch (data.get(position).getType()) {
                    case 1:
                        start(MessageDetailFragment.newInstance(data.get(position).getId() + ""));
                        break;
                    case 2:
                        start(QuestionDetailFragment.newInstance(data.get(position).getData(), -1));
                        break;
                    case 3:
                        start(CreationDetiailFragment.newInstance(data.get(position).getData()));
                        break;
                    case 4:
                        start(VipFragment.newInstance(AppConfig.USERBEAN));
                        break;
                    case 5:
                        start(MessageDetailFragment.newInstance(data.get(position).getId() + ""));
                        break;
                    case 6:
                        getOrderData(data.get(position).getData());
                        break;
                    case 7:
                        start(QuestionDetailFragment2.newInstance(data.get(position).getData(), -1, true));
                        break;
                    case 8:
                        start(MessageDetailFragment.newInstance(data.get(position).getId() + ""));
                        break;
                    case 9:
                        start(DegreeFragment.newInstance());
                        break;
                    case 10:
                        start(VipFragment.newInstance(AppConfig.USERBEAN));
                        break;
                }
            }
        });
        setRefreshLayout();
        getdata();
    }

    /**
     * Nothing waits on this request: it has no dialog and its result is ignored.
     */
    private void setRead(String messageId) {
        Client.getApiService()
                .setMineMessageRead(messageId)
                .compose(RxsRxSchedulers.io_main())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                    }
                });
    }

    private void getOrderData(String orderId) {
        Client.getApiService()
                .getOrderOneInfo(orderId)
                .compose(RxsRxSchedulers.<BaseBean<Order0Item>>io_main())
                .compose(new DialogTransformer<BaseBean<Order0Item>>(_mActivity).<BaseBean<Order0Item>>transformer())
                .subscribe(new ApiServiceResult<Order0Item>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<Order0Item> data) {
                        if (data != null && data.getData() != null) {
                            // Order state 1 opens KnowledgeOrderDetailFragment and every other
                            // state opens KnowledgeOrderDetailPaidFragment. A null body opens
                            // nothing.
                            if (data.getData().getOrderstate() == 1) {
                                start(KnowledgeOrderDetailFragment.newInstance(data.getData(), -1));
                            } else {
                                start(KnowledgeOrderDetailPaidFragment.newInstance(data.getData(), -1));
                            }
                        }

                    }
                });
    }

    private void setRefreshLayout() {
        //设置刷新和加载
        refreshLayout.setEnableLoadmore(true);
        // Pull-to-refresh is off, so data loads through the first request and through load-more at
        // the bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setHeaderHeight(55);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resets paging so the next response replaces the list instead of appending to it.
                page = 1;
                getdata();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                getdata();
            }
        });
    }

    private void getdata() {
        // The dialog transformer is made once and reused for every page load.
        if (dialogTransformer == null) {
            dialogTransformer = new DialogTransformer<BaseBean<List<MessageBean>>>(_mActivity);
        }
        Client.getApiService()
                .getMineMessageList(page + "")
                .compose(RxsRxSchedulers.<BaseBean<List<MessageBean>>>io_main())
                .compose(dialogTransformer.<BaseBean<List<MessageBean>>>transformer())
                .subscribe(new ApiServiceResult<List<MessageBean>>(getComposite()) {
                    @Override
                    public void onFinish(BaseBean<List<MessageBean>> data) {
                        // page advances only after a non-empty page. For example, after page 1
                        // loads, page is 2. If page 2 comes back empty, page stays 2 and the next
                        // load-more asks for page 2 again.
                        if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                            setData(data.getData());
                            page++;
                        }
                        // Both indicators are stopped on success and on error, so no spinner is
                        // left running, whichever action started the load.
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

    private void setData(List<MessageBean> data) {
        // Type 1 messages use one row layout and every other type uses the other.
        for (MessageBean bean : data) {
            if (bean.getType() == 1) {
                bean.setItemType(MessageAdapter.TYPE_MESSAGE);
            } else {
                bean.setItemType(MessageAdapter.TYPE_MESSAGE_OHTER);
            }
        }
        // page still holds the number of the page just received, because getdata increments it
        // only after this call.
        if (page == 1) {
            this.data.clear();
            this.data.addAll(data);
            if (!this.data.isEmpty() && !inflateMenu) {
                inflateMenu = true;
                // The menu is added only here, so the clear action appears once the first page
                // returns at least one message.
                toolbar.inflateMenu(R.menu.message);
            }
        } else {
            this.data.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        if (item.getItemId() == R.id.action_clear_message) {
            showClearDialog(item);
        }
        // Returns true for every item, which marks the click as handled.
        return true;
    }

    private void showClearDialog(final MenuItem item) {
        if (dialog == null) {
            dialog = new BottomMenuDialog<String>(_mActivity)
                    .setOnItemClickListener(new DialogItemListener<String>() {
                        @Override
                        public void onItemClick(String data) {
                            // Only the choice whose value is "1" clears the messages. Other
                            // choices do nothing here.
                            if (TextUtils.equals("1", data)) {
                                clear(item);
                            }
                        }
                    })
                    .buildClear(getResources().getString(R.string.clear_message), null);
        }
        dialog.show();
    }

    private void clear(final MenuItem item) {
        Client.getApiService()
                .clearMineMessageInfo()
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(_mActivity).<BaseBean>transformer())
                .subscribe(new ApiServiceResult(getComposite()) {
                    @Override
                    public void onFinish(BaseBean data) {
                        // On success the read-state event carries true. The local list is emptied
                        // so the empty view shows, and the clear item is hidden.
                        EventBus.getDefault().post(new MessageReadEvent(true));
                        MessageFragment.this.data.clear();
                        adapter.notifyDataSetChanged();
                        item.setVisible(false);
                    }
                });
    }

    @Override
    protected View setStatusBarView() {
        return paddingView;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recycler2;
    }
}
