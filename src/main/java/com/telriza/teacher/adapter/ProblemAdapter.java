/*
 * Shows a problem's options as checkboxes and keeps the chosen ones in selectList, keyed by option
 * text. A click handler outside the adapter calls setClickPositon, which updates the selection and
 * rebinds every row. getSelectList hands back that same live list.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.Problem;

import java.util.ArrayList;
import java.util.List;

public class ProblemAdapter extends BaseMultiItemQuickAdapter<Problem, BaseViewHolder> {
    /**
     * This list holds option texts, not positions, so two rows with equal option text are checked
     * and unchecked together.
     */
    private List<String> selectList;
    private Context mContext;

    public ProblemAdapter(Context mContext, List<Problem> data) {
        super(data);
        this.mContext = mContext;
        selectList = new ArrayList<>();
        setDefaultViewTypeLayout(R.layout.item_problem);
    }

    @Override
    protected void convert(BaseViewHolder helper, Problem item) {
        helper.setText(R.id.checkbox, item.getOption());
        CheckBox mCheckBox = helper.getView(R.id.checkbox);
        // The checked state is set in both branches because a reused checkbox would otherwise keep
        // the previous row's state.
        if (selectList.contains(item.getOption())) {
            mCheckBox.setChecked(true);
        } else {
            mCheckBox.setChecked(false);
        }
    }

    /**
     * Only the length of arr is read. Length 1 means single choice, where the clicked option
     * replaces whatever was selected. Any other length toggles the clicked option, so clicking "A"
     * twice adds it and then removes it.
     */
    public void setClickPositon(String[] arr, int position) {
        if (arr.length == 1) {//单选
            if (selectList.size() == 0) {//集合为空，添加
                selectList.add(mData.get(position).getOption());
            } else {//替换
                selectList.clear();
                selectList.add(mData.get(position).getOption());
            }
        } else {//多选
            if (selectList.contains(mData.get(position).getOption())) {//包含，移除
                selectList.remove(mData.get(position).getOption());
            } else {//不包含，添加
                selectList.add(mData.get(position).getOption());
            }
        }
        // A full refresh is needed because in single choice the previously checked row, wherever
        // it is, must be unchecked too.
        notifyDataSetChanged();
    }

    public List<String> getSelectList() {
        return selectList;
    }

}
