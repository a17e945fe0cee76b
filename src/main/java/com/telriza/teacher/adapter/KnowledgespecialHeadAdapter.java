/*
 * Draws a row of numbered step markers, one per KnowledgeSpecialBean, joined by connector lines,
 * with the marker at selectPosition highlighted. The number shown is the adapter position plus
 * one.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.KnowledgeSpecialBean;

import java.util.List;

/**
 *  知识专场顶部适配器
 */

public class KnowledgespecialHeadAdapter extends BaseMultiItemQuickAdapter<KnowledgeSpecialBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Index of the highlighted marker; it starts at 0, so the first marker is highlighted until
     * another index is set.
     */
    private int selectPosition;

    public KnowledgespecialHeadAdapter(Context context, List<KnowledgeSpecialBean> data) {
        super(data);
        this.mContext = context;
        // Only this type's layout is registered, so each bean must report TYPE_KNOWLEDGESPECIAL_2
        // as its item type.
        addItemType(KnowledgeSpecialAdapter.TYPE_KNOWLEDGESPECIAL_2, R.layout.item_knowledgespecial_child);
    }


    @Override
    protected void convert(BaseViewHolder helper, KnowledgeSpecialBean item) {
        // Lines depend on position and list size: a lone item hides both, the first hides its left
        // line, the last hides its right line, and middle items show both. With three items, the
        // first shows only its right line, the middle both, the last only its left.
        if (helper.getAdapterPosition()==0){
            helper.getView(R.id.left_line).setVisibility(View.GONE);//如果是第一位也不显示左侧下划线
            if (mData.size() == 1) {
                helper.getView(R.id.right_line).setVisibility(View.GONE);//如果这一级有一项内容，隐藏右侧下划线
            }else {
                helper.getView(R.id.right_line).setVisibility(View.VISIBLE);//如果这一级有2项及以上内容，显示右侧下划线
            }
        } else if (helper.getAdapterPosition() == mData.size() - 1) {//如果这是这级的最后一项
            helper.getView(R.id.left_line).setVisibility(View.VISIBLE);//显示左侧下划线
            helper.getView(R.id.right_line).setVisibility(View.GONE);//但不显示右侧下划线
        }else{
            helper.getView(R.id.left_line).setVisibility(View.VISIBLE);//显示左侧下划线
            helper.getView(R.id.right_line).setVisibility(View.VISIBLE);//显示右侧下划线
        }
        TextView tvNumber = helper.getView(R.id.tv_number);
        View cyclo = helper.getView(R.id.cyclo);
        // The selected marker gets the filled backgrounds and white text; every other marker gets
        // a transparent background and the c_606e82 color.
        if (selectPosition == helper.getAdapterPosition()) {
            cyclo.setBackgroundResource(R.drawable.cyclo_knowledgespecial);
            tvNumber.setBackgroundResource(R.drawable.cyclo_4186f4);
            tvNumber.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            cyclo.setBackgroundResource(R.drawable.cyclo_knowledgespecial2);
            tvNumber.setBackgroundResource(R.color.transparent);
            tvNumber.setTextColor(mContext.getResources().getColor(R.color.c_606e82));
        }
        helper.setText(R.id.tv_number, (helper.getAdapterPosition() + 1) + "");
    }


    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Only stores the index; rows already bound keep their look until the caller refreshes the
     * adapter.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
