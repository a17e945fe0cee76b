/*
 * Binds each application record to the single item_apply layout, showing its kind, review status
 * and creation date.
 */
package com.telriza.teacher.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.ApplyBean;

import java.util.List;

public class MyApplyAdapter extends BaseMultiItemQuickAdapter<ApplyBean, BaseViewHolder> {

    private Context mContext;

    public MyApplyAdapter(Context context, List<ApplyBean> data) {
        super(data);
        this.mContext = context;
        setDefaultViewTypeLayout(R.layout.item_apply);
    }

    @Override
    protected void convert(BaseViewHolder holder, ApplyBean item) {
        // Type 1 shows the image_text string and any other type shows the file string. Statuses 1,
        // 2 and 3 map to three fixed labels, and any other status leaves the text empty. The date
        // is the create time up to its first space, so "a b" gives "a", and a value without a
        // space is shown whole.
        holder
                .setText(R.id.tv_type, item.getType() == 1 ? mContext.getResources().getString(R.string.image_text) : mContext.getResources().getString(R.string.file))
                .setText(R.id.tv_state, item.getStatus() == 1 ? "未审核" : item.getStatus() == 2 ? "已通过" : item.getStatus() == 3 ? "已拒绝" : "")
                .setText(R.id.tv_date, item.getCreate_time().split(" ")[0]);
    }
}
