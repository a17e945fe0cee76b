package com.telriza.teacher.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.MessageBean;

import java.util.List;

/**
 * Both layouts reuse MessageBean as the row data.
 */
public class NoteMoreAdapter extends BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder> {

    private Context mContext;
    public static final int TYPE_SPECIAL_NOTE = 0;
    public static final int TYPE_QUESTIONING = 1;

    public NoteMoreAdapter(Context mContext, List<MessageBean> data) {
        super(data);
        this.mContext = mContext;
        addItemType(TYPE_SPECIAL_NOTE, R.layout.item_special_note2);
        addItemType(TYPE_QUESTIONING, R.layout.item_questioning);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageBean item) {
        // Only special-note rows (type 0) have a delete button. Questioning rows bind nothing.
        switch (holder.getItemViewType()) {
            case TYPE_SPECIAL_NOTE:
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time so that earlier removals don't point
                        // this row at the wrong index.
                        NoteMoreAdapter.this.onItemDissmiss(holder.getAdapterPosition());
                    }
                });
                break;
            case TYPE_QUESTIONING:
                break;
        }


    }
    /**
     * The removal is local only. The data list is changed first and then the row removal is
     * announced. A second tap while the row is being removed has no position (-1) and removes
     * nothing.
     */
    private void onItemDissmiss(int pos) {
        if (pos < 0) {
            return;
        }
        mData.remove(pos);
        notifyItemRemoved(pos);


    }
}
