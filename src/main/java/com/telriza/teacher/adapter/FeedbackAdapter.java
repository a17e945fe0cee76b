/*
 * Lists feedback entries in item_feedback rows, and each row shows only the entry's heading in
 * tv_type. convert never reads the stored context.
 */
package com.telriza.teacher.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.FeedBackBean;

import java.util.List;

public class FeedbackAdapter extends BaseMultiItemQuickAdapter<FeedBackBean, BaseViewHolder> {
    private Context mContext;

    public FeedbackAdapter(Context context, List<FeedBackBean> data) {
        super(data);
        mContext = context;
        setDefaultViewTypeLayout(R.layout.item_feedback);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackBean item) {
        helper.setText(R.id.tv_type,item.getHeading());
    }
}
