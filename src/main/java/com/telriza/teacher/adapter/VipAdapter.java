/*
 * Lists VipBean plans in one layout and highlights a single selected row. selectPosition holds a
 * data index that starts at 0, the first plan. setSelectPosition stores a new index and rebinds
 * every row, which clears the old highlight.
 */
package com.telriza.teacher.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.VipBean;

import java.util.List;

public class VipAdapter extends BaseMultiItemQuickAdapter<VipBean, BaseViewHolder> {

    private Context mContext;

    public VipAdapter(Context context, List<VipBean> data) {
        super(data);
        this.mContext = context;
        setDefaultViewTypeLayout(R.layout.item_vip);
    }

    private int selectPosition = 0;

    @Override
    protected void convert(BaseViewHolder holder, VipBean item) {
        // The header count is subtracted to turn the adapter position into a data index; with one
        // header, adapter position 1 maps to index 0, which is selected by default.
        if (selectPosition ==
                (holder.getAdapterPosition() - getHeaderLayoutCount())) {
            holder.getView(R.id.ll_root).setSelected(true);
        } else {
            holder.getView(R.id.ll_root).setSelected(false);
        }
        holder.setText(R.id.tv_name, item.getHeading());
        holder.setText(R.id.tv_describe, item.getContent());
        holder.setText(R.id.tv_money, item.getPrice());
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
