/*
 * Binds one unpaid order's detail screen from a flat list of Order1Item rows: a head row with the
 * title and remaining time, course rows with name and price, and a bottom row with amounts, order
 * number, creation time and the cancel and pay buttons. The buttons only forward to the owning
 * KnowledgeOrderDetailFragment, which carries out the action.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.orderBean.Order1Item;
import com.telriza.teacher.fragment.main.my.KnowledgeOrderDetailFragment;
import com.telriza.teacher.utils.TimeUtils;

import java.util.List;

public class KnowledgeOrderDetailAdapter extends BaseMultiItemQuickAdapter<Order1Item, BaseViewHolder> {
    /**
     * 订单
     */
    public static final int TYPE_KNOWLEDGEORDERDETAIL_HEAD = 0;
    public static final int TYPE_KNOWLEDGEORDERDETAIL = 1;
    public static final int TYPE_KNOWLEDGEORDERDETAIL_BOTTOM = 2;
    private Context mContext;
    private KnowledgeOrderDetailFragment fragment;
    public KnowledgeOrderDetailAdapter(Context context, List<Order1Item> data, KnowledgeOrderDetailFragment fragment) {
        super(data);
        this.mContext = context;
        this.fragment =fragment;
        addItemType(TYPE_KNOWLEDGEORDERDETAIL_HEAD, R.layout.item_knowledgeorderdetail_head);
        addItemType(TYPE_KNOWLEDGEORDERDETAIL,R.layout.item_knowledgeorderdetail_child);
        addItemType(TYPE_KNOWLEDGEORDERDETAIL_BOTTOM,R.layout.item_knowledgeorderdetail_bottom);

    }

    @Override
    protected void convert(BaseViewHolder holder, final Order1Item item) {
        switch (holder.getItemViewType()){
            case TYPE_KNOWLEDGEORDERDETAIL_HEAD:
                holder.setText(R.id.tv_title, item.getBottomTitle());
                long millis = TimeUtils.string2Millis(item.getTime());
                // The deadline is two days after the order time: 24*60*60*1000*2 is 172,800,000
                // ms, which still fits an int before it is added to the long. Example: an order at
                // 10:00 gives a deadline of 10:00 two days later.
                long nextTime = millis + 24 * 60 * 60 * 1000 * 2;
                // The span from now to the deadline is shown with precision 2; when the helper
                // returns empty text, 1小时 is shown instead, so the span is computed once for the
                // test and again for the text.
                holder.setText(R.id.tv_time, TextUtils.isEmpty(TimeUtils.getFitTimeSpanByNow(TimeUtils.millis2String(nextTime), 2, "yyyy-MM-dd HH:mm:ss"))
                        ? "1小时" : TimeUtils.getFitTimeSpanByNow(TimeUtils.millis2String(nextTime), 2, "yyyy-MM-dd HH:mm:ss"));

                break;
            case TYPE_KNOWLEDGEORDERDETAIL_BOTTOM:
                // All three amount fields show the same getMoney value.
                holder.setText(R.id.tv_curriculum_money, item.getMoney());
                holder.setText(R.id.tv_order_money, item.getMoney());
                holder.setText(R.id.tv_actual_payment, item.getMoney());
                holder.setText(R.id.tv_order_number, item.getOrderNo());
                holder.setText(R.id.tv_create_time, item.getTime());
                // Cancelling and paying happen in the fragment; payCommit gets the same money text
                // shown in this row.
                holder.getView(R.id.tv_cancle_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.cancle();
                    }
                });

                holder.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.payCommit(item.getMoney());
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
