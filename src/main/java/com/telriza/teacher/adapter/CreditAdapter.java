/*
 * Shows credit progress as one flat list that mixes three row kinds. A DegreeBean header carries a
 * progress bar, CollegeloreBean child rows show the credit each one earned, and a bottom row binds
 * nothing. convert picks the branch from the holder's view type, so each item's reported type has
 * to match its class for the casts to hold.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.DegreeBean;

import java.util.List;

public class CreditAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_CREDIT = 1;
    public static final int TYPE_CREDIT_CHILD = 2;
    public static final int TYPE_CREDIT_BOTTOM = 3;
    private Context mContext;

    public CreditAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        mContext = context;
        addItemType(TYPE_CREDIT, R.layout.item_credit);
        addItemType(TYPE_CREDIT_CHILD, R.layout.item_credit_child);
        addItemType(TYPE_CREDIT_BOTTOM, R.layout.item_credit_bottom);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_CREDIT:
                DegreeBean dataBean = (DegreeBean) item;
                helper.setText(R.id.tv_title, dataBean.getHeading());
                // The text reads score over total; for example, a score of 30 out of 120 shows
                // "30/120".
                helper.setText(R.id.tv_progerss, dataBean.getScoreSum() + "/" + dataBean.getCollegeSumScore());
                ProgressBar progress = helper.getView(R.id.progress);
                // Max is set before progress because ProgressBar clamps progress to the current
                // max. With the default max of 100, a score of 150 set first would be clamped to
                // 100.
                progress.setMax(dataBean.getCollegeSumScore());
                progress.setProgress(dataBean.getScoreSum());
                break;
            case TYPE_CREDIT_CHILD:
                DegreeBean.CollegeloreBean collegeloreBean = (DegreeBean.CollegeloreBean) item;
                helper.setText(R.id.tv_title, collegeloreBean.getHeading());
                // The earned score is wrapped in fixed text on both sides.
                helper.setText(R.id.tv_credit, "获得" + collegeloreBean.getDegree_score() + "学分");
                break;
            case TYPE_CREDIT_BOTTOM:
                break;
        }

    }
}
