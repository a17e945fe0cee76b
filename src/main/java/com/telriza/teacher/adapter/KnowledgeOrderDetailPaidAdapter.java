/*
 * Binds the detail screen of a paid order: the same course rows as the unpaid detail, a head row
 * with only the title, and a bottom row that adds the pay time and offers only a delete button,
 * which forwards to the owning KnowledgeOrderDetailPaidFragment.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.orderBean.Order1Item;
import com.telriza.teacher.fragment.main.my.KnowledgeOrderDetailPaidFragment;

import java.util.List;

public class KnowledgeOrderDetailPaidAdapter  extends BaseMultiItemQuickAdapter<Order1Item, BaseViewHolder> {
    /**
     * 订单
     */
    public static final int TYPE_KNOWLEDGEORDERDETAIL_HEAD = 0;
    public static final int TYPE_KNOWLEDGEORDERDETAIL = 1;
    public static final int TYPE_KNOWLEDGEORDERDETAIL_BOTTOM = 2;
    private Context mContext;
    private KnowledgeOrderDetailPaidFragment fragment;
    public KnowledgeOrderDetailPaidAdapter(Context context, List<Order1Item> data, KnowledgeOrderDetailPaidFragment fragment) {
        super(data);
        this.mContext = context;
        this.fragment =fragment;
        // Head and bottom rows use paid layouts, while course rows reuse the unpaid detail's child
        // layout, so both screens show courses alike.
        addItemType(TYPE_KNOWLEDGEORDERDETAIL_HEAD, R.layout.item_knowledgeorderdetailpaid_head);
        addItemType(TYPE_KNOWLEDGEORDERDETAIL,R.layout.item_knowledgeorderdetail_child);
        addItemType(TYPE_KNOWLEDGEORDERDETAIL_BOTTOM,R.layout.item_knowledgeorderdetailpaid_bottom);

    }

    @Override
    protected void convert(BaseViewHolder holder, final Order1Item item) {
        switch (holder.getItemViewType()){
            case TYPE_KNOWLEDGEORDERDETAIL_HEAD:
                // Unlike the unpaid head row, no remaining time is computed here.
                holder.setText(R.id.tv_title, item.getBottomTitle());
                break;
            case TYPE_KNOWLEDGEORDERDETAIL_BOTTOM:
                // All three amount fields show the same getMoney value.
                holder.setText(R.id.tv_curriculum_money, item.getMoney());
                holder.setText(R.id.tv_order_money, item.getMoney());
                holder.setText(R.id.tv_actual_payment, item.getMoney());
                holder.setText(R.id.tv_order_number, item.getOrderNo());
                holder.setText(R.id.tv_create_time, item.getTime());
                holder.setText(R.id.tv_pay_time,item.getPayTime());

                // The row holds no order id; the fragment does the deletion.
                holder.getView(R.id.tv_delete_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.delete();
                    }
                });
                break;
            case TYPE_KNOWLEDGEORDERDETAIL:
                holder.setText(R.id.tv_title, item.getSubject_heading());
                holder.setText(R.id.tv_money, "" + item.getPrice());
                break;
        }
    }
}
