/*
 * Binds history records into one row layout and, in edit mode, tracks which rows the user has
 * ticked. The selection is kept in two parallel lists. One holds record ids, which convert checks
 * to restore each checkbox when a row is rebound. The other holds the beans, which the caller
 * reads back. setEdit shows or hides the checkboxes on every row, and setItemOnClicked flips one
 * record in both lists and rebinds only that row.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.HistoryBean;
import com.telriza.teacher.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史Adapter
 */

public class HistoryFragmentAdapter extends BaseMultiItemQuickAdapter<HistoryBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Record ids of ticked rows. convert checks membership here, so a checkbox shows the right
     * state even after its view is recycled for another record.
     */
    private List<Integer> selectList;
    /**
     * Beans of ticked rows, added and removed in step with selectList by setItemOnClicked.
     */
    private List<HistoryBean> selectDatas;
    private boolean isEdit;

    public HistoryFragmentAdapter(Context mContext, List<HistoryBean> list) {
        super(list);
        this.mContext = mContext;
        setDefaultViewTypeLayout(R.layout.item_history);
        selectList = new ArrayList<>();
        selectDatas = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder holder, HistoryBean item) {
        holder.setText(R.id.tv_title, item.getCollege_heading());
        holder.setText(R.id.tv_content, item.getHeading());
        holder.setText(R.id.tv_name, item.getSubjectname());
        holder.setText(R.id.tv_time, item.getCreate_time());
        ImageView ivImage = holder.getView(R.id.image);
        GlideUtils.loadImagView(mContext, item.getCollege_path(), ivImage);
        // mark decides which icon is gone and whether progress is time watched (1 and 2) or pages
        // read (3). Any other mark leaves these views as the recycled row last had them.
        switch (item.getMark()) {
            case 1://视频
                holder.setText(R.id.tv_browse_number, String.format("已观看%s", item.getPop_time()));
                holder.setGone(R.id.iv_video, true);
                holder.setGone(R.id.iv_document, false);
                break;
            case 2://图文
                holder.setText(R.id.tv_browse_number, String.format("已观看%s", item.getPop_time()));
                holder.setGone(R.id.iv_video, true);
                holder.setGone(R.id.iv_document, true);
                break;
            case 3://文档
                holder.setText(R.id.tv_browse_number, String.format("已观看%s页", item.getPop_page()));
                holder.setGone(R.id.iv_video, false);
                holder.setGone(R.id.iv_document, true);
                break;
        }
        if (isEdit) {
            holder.getView(R.id.checkbox).setVisibility(View.VISIBLE);
            CheckBox checkBox = holder.getView(R.id.checkbox);
            if (selectList.contains(new Integer(item.getRecordId()))) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            holder.getView(R.id.checkbox).setVisibility(View.GONE);
        }
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // A full refresh is needed so every visible row shows or hides its checkbox, not just the
        // tapped one.
        notifyDataSetChanged();
    }

    /**
     * The caller passes both the record id and the row position, and they are expected to describe
     * the same item. For example, with id 7 not yet ticked, the first call adds 7 and
     * mData.get(position); a second call removes both again.
     */
    public void setItemOnClicked(int reporeId, int position) {
        if (selectList.contains(new Integer(reporeId))) {
            // The id is boxed so List.remove removes by value; remove(int) would treat 7 as an
            // index.
            selectList.remove(new Integer(reporeId));
            selectDatas.remove(mData.get(position));
        } else {
            selectList.add(new Integer(reporeId));
            selectDatas.add(mData.get(position));
        }
        notifyItemChanged(position);
    }


    /**
     * Returns the adapter's own list, so changes made by the caller affect which rows convert
     * shows as ticked.
     */
    public List<Integer> getSelectList() {
        return selectList;
    }

    /**
     * Returns the adapter's own list of ticked beans, kept in step with getSelectList.
     */
    public List<HistoryBean> getSelectDatas() {
        return selectDatas;
    }
}
