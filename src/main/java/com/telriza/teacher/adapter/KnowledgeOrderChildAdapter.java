/*
 * Shows course orders as a flat list in which each order is an expandable header row, pending or
 * paid, followed by its course rows and a footer with action buttons. Footer taps pass the
 * footer's current position to payOrder, cancleOrder or deleteOrder, which walk up to the header.
 * Cancel and delete send the header's id to the server and, on success, removeItem takes the
 * header out together with its expanded child rows. Paying opens a confirmation dialog kept in the
 * shared dialog field and posts a PayOrderEvent once the server accepts. startNext resolves a
 * tapped row to its header the same way and opens a detail screen.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import androidx.annotation.IntRange;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.orderBean.Order0Item;
import com.telriza.teacher.bean.orderBean.Order1Item;
import com.telriza.teacher.event.PayOrderEvent;
import com.telriza.teacher.fragment.main.my.KnowledgeOrderChildFragment;
import com.telriza.teacher.fragment.main.my.KnowledgeOrderDetailFragment;
import com.telriza.teacher.fragment.main.my.KnowledgeOrderDetailPaidFragment;
import com.telriza.teacher.fragment.main.my.KnowledgeOrderFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DialogUtils;
import com.telriza.teacher.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程订单
 */

public class KnowledgeOrderChildAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * 订单
     */
    public static final int TYPE_KNOWLEDGEORDER = 1;
    /**
     * 订单已付款
     */
    public static final int TYPE_KNOWLEDGEORDER_PAID = 11;
    /**
     * 订单课程选项
     */
    public static final int TYPE_KNOWLEDGEORDER_CHILD = 2;
    /**
     * 订单底部待付款
     */
    public static final int TYPE_KNOWLEDGEORDER_BOTTOM = 3;
    /**
     * 订单底部已付款
     */
    public static final int TYPE_KNOWLEDGEORDER_PAID_BOTTOM = 4;
    private Context mContext;
    private KnowledgeOrderChildFragment fragment;
    /**
     * Chooses the detail screen in startNext: 0 opens the unpaid detail, any other value the paid
     * one.
     */
    private int mFrom;
    /**
     * Rebuilt before each cancel or delete request; the pay request builds its own transformer
     * instead.
     */
    private DialogTransformer dialogTransformer;
    /**
     * Confirmation dialog from the last pay(position, money, id); its cancel button and the pay
     * request's success callback both dismiss it and reset it to null.
     */
    AlertDialog dialog;


    /**
     * Both header types share item_knowledgeorder and differ only in the status text that convert
     * sets.
     */
    public KnowledgeOrderChildAdapter(Context context, KnowledgeOrderChildFragment fragment, int from, List<MultiItemEntity> data) {
        super(data);
        this.mContext = context;
        this.fragment = fragment;
        this.mFrom = from;
        addItemType(TYPE_KNOWLEDGEORDER, R.layout.item_knowledgeorder);
        addItemType(TYPE_KNOWLEDGEORDER_PAID, R.layout.item_knowledgeorder);
        addItemType(TYPE_KNOWLEDGEORDER_CHILD, R.layout.item_knowledgeorder_child);
        addItemType(TYPE_KNOWLEDGEORDER_BOTTOM, R.layout.item_knowledgeorder_bottom);
        addItemType(TYPE_KNOWLEDGEORDER_PAID_BOTTOM, R.layout.item_knowledgeorder_paid_bottom);

    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        // Header rows are cast to Order0Item and all other rows to Order1Item, so an item's
        // reported type must match its class or the cast throws.
        switch (holder.getItemViewType()) {
            case TYPE_KNOWLEDGEORDER:
                holder.setText(R.id.tv_show, mContext.getResources().getString(R.string.wait_buyer_payment));
                holder.setText(R.id.tv_title, ((Order0Item) item).getCollege_heading());
                break;
            case TYPE_KNOWLEDGEORDER_PAID:
                holder.setText(R.id.tv_show, mContext.getResources().getString(R.string.buyer_paid));
                holder.setText(R.id.tv_title, ((Order0Item) item).getCollege_heading());
                break;
            case TYPE_KNOWLEDGEORDER_BOTTOM:
                final Order1Item order1Item = ((Order1Item) item);
                holder.setText(R.id.tv_knowledge_number, order1Item.getBottomTitle());
                holder.setText(R.id.tv_money, "" + order1Item.getAllPrice());
                // The position is read when the button is tapped, not when the row was bound, so
                // it follows rows inserted or removed above it since then.
                holder.getView(R.id.tv_cancle_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancleOrder(holder.getAdapterPosition());
                    }
                });

                holder.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id sent to the server is this footer's order number; the walk in
                        // payOrder only finds the header position that ends up in the
                        // PayOrderEvent.
                        payOrder(holder.getAdapterPosition(), "" + order1Item.getAllPrice(), order1Item.getOrderNo());
                    }
                });
                break;
            case TYPE_KNOWLEDGEORDER_PAID_BOTTOM:
                Order1Item order1ItemPaid = ((Order1Item) item);
                holder.setText(R.id.tv_knowledge_number, order1ItemPaid.getBottomTitle());
                holder.setText(R.id.tv_money, "" + order1ItemPaid.getAllPrice());
                holder.getView(R.id.tv_delete_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteOrder(holder.getAdapterPosition());
                    }
                });
                break;
            case TYPE_KNOWLEDGEORDER_CHILD:
                Order1Item order1Item1 = (Order1Item) item;
                holder.setText(R.id.tv_title, order1Item1.getSubject_heading());
                holder.setText(R.id.tv_money, order1Item1.getPrice() + "");
                break;

        }
    }


    /**
     * 订单付款
     *
     * @param position
     * @param id
     */
    private void payOrder(int position, String money, String id) {
        // A footer or course row is not expandable, so this steps up one row at a time until it
        // reaches the order header. Example: footer at 5 with course rows at 4 and 3 and the
        // header at 2 resolves to 2. It stops below 0: a footer tapped while its row is removed
        // or rebound has no position (-1), and then nothing is paid.
        if (position >= 0 && !isExpandable(getItem(position))) {
            payOrder(position - 1, money, id);
        } else if (position >= 0) {
            pay(position, money, id);
        }
    }

    /**
     * Builds the confirmation view from pay_commit with the amount after a ¥ sign, shows it
     * through DialogUtils and keeps it in the dialog field so the request callback can close it.
     */
    private void pay(final int position, final String money, final String id) {
        View view = View.inflate(mContext, R.layout.pay_commit, null);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_money.setText(" ¥" + money);
        view.findViewById(R.id.tv_pay_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open while the request runs and is closed only on success.
                pay(position, id);
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog = new DialogUtils().showDialog(mContext, view, true);
    }

    /**
     * Sends the payment for the given id, with the subscription registered in the fragment's
     * composite. On success it closes the confirmation dialog, shows a toast and posts the header
     * position in a PayOrderEvent; this adapter itself leaves the list unchanged.
     */
    private void pay(final int position, String id) {
        Client.getApiService().payCollegeInfo(id)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(mContext).<BaseBean>transformer())
                .subscribe(new ApiServiceResult<BaseBean>(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        dialog.dismiss();
                        dialog = null;
                        ToastUtils.showMyToast(mContext.getResources().getString(R.string.pay_succeed));
                        EventBus.getDefault().post(new PayOrderEvent(position));
                    }
                });
    }

    /**
     * 删除订单
     *
     * @param adapterPosition
     */
    private void deleteOrder(final int adapterPosition) {
        if (adapterPosition >= 0 && !isExpandable(getItem(adapterPosition))) {
            deleteOrder(adapterPosition - 1);
        } else if (adapterPosition >= 0) {
            delete(adapterPosition);
        }
    }

    /**
     * 取消订单
     *
     * @param adapterPosition
     */
    private void cancleOrder(final int adapterPosition) {
        // Cancel and delete both resolve to the header row first, because the id they send comes
        // from the Order0Item there; like payOrder they stop below 0.
        if (adapterPosition >= 0 && !isExpandable(getItem(adapterPosition))) {
            cancleOrder(adapterPosition - 1);
        } else if (adapterPosition >= 0) {
            cancle(adapterPosition);
        }
    }

    /**
     * Reads the id from the Order0Item header at this position, asks the server to delete the
     * order and, on success, calls removeItem with the position captured when the request began.
     */
    private void delete(final int position) {
        dialogTransformer=new DialogTransformer(mContext);
        Client.getApiService().deleteOrderInfo(((Order0Item) mData.get(position)).getId())
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(dialogTransformer.<BaseBean>transformer())
                .subscribe(new ApiServiceResult<BaseBean>(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        removeItem(position);
                    }
                });
    }

    /**
     * Same flow as delete with the cancel call, so a cancelled order also leaves this list.
     */
    private void cancle(final int position) {
        dialogTransformer=new DialogTransformer(mContext);
        Client.getApiService().cancelOrderInfo(((Order0Item) mData.get(position)).getId())
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(dialogTransformer.<BaseBean>transformer())
                .subscribe(new ApiServiceResult<BaseBean>(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        removeItem(position);
                    }
                });
    }

    /**
     * 删除数据项
     *
     * @param position
     */
    public void removeItem(int position) {
        // Walks up from the given row until it reaches an expandable header, then removes that
        // header through remove. Example: a course row at 6 under a header at 4 checks 6, 5 and 4,
        // then removes 4.
        if (!isExpandable(getItem(position))) {
            removeItem(position - 1);
        } else {
            remove(position);
        }
    }

    /**
     * Resolves any row to its header like removeItem, then has the parent fragment start a detail
     * screen with the header item and its position; the parent must be a KnowledgeOrderFragment or
     * the cast throws.
     */
    public void startNext(final int position) {
        if (!isExpandable(getItem(position))) {
            startNext(position - 1);
        } else {
            if (mFrom == 0) {
                ((KnowledgeOrderFragment) fragment.getParentFragment()).start(KnowledgeOrderDetailFragment.newInstance((Order0Item) mData.get(position), position));
            } else {
                ((KnowledgeOrderFragment) fragment.getParentFragment()).start(KnowledgeOrderDetailPaidFragment.newInstance((Order0Item) mData.get(position), position));
            }
        }
    }

    /**
     * Delete the item and if it is have sub items, delete them too.<br/>
     * 重写删除操作，再删除当前主体时，如果它展开了子项，将子项先移除出列表
     *
     * @param position start from 0
     */
    @Override
    public void remove(@IntRange(from = 0) int position) {
        // A null list or a position outside 0 to size-1 is ignored instead of reaching
        // super.remove.
        if (mData == null || position < 0 || position >= mData.size()) {
            return;
        }
        MultiItemEntity item = mData.get(position);
        // Children go first, while the header still sits at position, so they are the rows at
        // position+1 onward.
        if (item instanceof IExpandable) {
            removeAllChild((IExpandable) item, position);
        }
        // For a child row this also takes it out of its header's sub-item list, so the header's
        // data no longer holds it.
        removeDataFromParent(item);
        super.remove(position);
    }

    /**
     * remove all child level items of this item. If you expect remove all items
     * recursively, you must recursively expand all items first.<br/>
     * 删除当前Item下所有的child item，如果期望递归删除所有child item，则必须预先递归展开所有item。
     *
     * @param item
     * @param position
     */
    protected void removeAllChild(IExpandable item, int position) {
        // Only an expanded item has its children in the list; for a collapsed one, or a null or
        // empty sub-item list, nothing is removed.
        if (item.isExpanded()) {
            List subList = item.getSubItems();
            if (subList == null || subList.size() == 0) {
                return;
            }
            // The count is read once before the loop because each nested remove can take a child
            // out of this same sub-item list through removeDataFromParent.
            int subItemCount = subList.size();
            // Example: a header at 2 with three children at 3, 4 and 5 calls remove(3) three
            // times, since each removal shifts the next child into 3.
            for (int i = 0; i < subItemCount; i++) {
                // always remove the next item
                remove(position + 1);
            }
        }
    }

    /**
     * remove current item data from its parent item.
     *
     * @param item
     */
    protected void removeDataFromParent(MultiItemEntity item) {
        // Only an item whose parent is found at a non-negative position is taken out of that
        // parent's sub-items; a header has none.
        int parentPosition = getParentPosition(item);
        if (parentPosition >= 0) {
            ((IExpandable) mData.get(parentPosition)).getSubItems().remove(item);
        }
    }
}
