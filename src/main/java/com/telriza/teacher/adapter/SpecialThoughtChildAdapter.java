/*
 * Shows topic reflections as a grouped list. Header rows show a lore heading, and reflection rows
 * show a heading, a text preview, like and comment counts, a time and a delete button. Delete asks
 * in a dialog with its own prompt, calls delCollegeKeepInfo, and on success hands the position to
 * disposeData. disposeData trims mData and listFlag together at the same indexes. listFlag starts
 * empty, nothing here adds to it, and getListFlag hands out that same list. disposeData is public,
 * so other code can run the same removal for a given position.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.SpecialThoughtBean;
import com.telriza.teacher.fragment.main.my.SpecialThoughtChildFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DialogUtils;
import com.telriza.teacher.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题感悟Adapter
 */
public class SpecialThoughtChildAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type values given to addItemType; level 2 has a layout but no case in convert, so its
     * rows are shown unbound.
     */
    public static final int SPECIAL_THOUGHT_TYPE_LEVEL_0 = 1;
    public static final int SPECIAL_THOUGHT_TYPE_LEVEL_1 = 2;
    public static final int SPECIAL_THOUGHT_TYPE_LEVEL_2 = 3;
    private Context mContext;
    /**
     * The open confirmation, or null after cancel or a successful delete.
     */
    private AlertDialog dialog;
    private SpecialThoughtChildFragment fragment;

    public SpecialThoughtChildAdapter(Context context, List<MultiItemEntity> data, SpecialThoughtChildFragment fragment) {
        super(data);
        this.mContext = context;
        this.fragment = fragment;
        addItemType(SPECIAL_THOUGHT_TYPE_LEVEL_0, R.layout.item_special_thought_child_0);
        addItemType(SPECIAL_THOUGHT_TYPE_LEVEL_1, R.layout.item_special_thought_child_1);
        addItemType(SPECIAL_THOUGHT_TYPE_LEVEL_2, R.layout.item_special_thought_child_2);
        listFlag = new ArrayList<>();
    }

    /**
     * One string per row of mData, matched against a reflection's subjectid when rows are removed.
     */
    private List<String> listFlag;

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case SPECIAL_THOUGHT_TYPE_LEVEL_0:
                SpecialThoughtBean.CollegeThinkInfoBean collegeThinkInfoBean = (SpecialThoughtBean.CollegeThinkInfoBean) item;
                holder.setText(R.id.tv_title, collegeThinkInfoBean.getLore_heading());
                break;
            case SPECIAL_THOUGHT_TYPE_LEVEL_1:
                final SpecialThoughtBean.CollegeThinkInfoBean.ThinkDataBean thinkDataBean = (SpecialThoughtBean.CollegeThinkInfoBean.ThinkDataBean) item;
                holder.setText(R.id.tv_title, thinkDataBean.getHeading());
                StringBuffer buffer = new StringBuffer();
                List<String> stringList = StringUtils.cutStringByImgTag(thinkDataBean.getContent());
                for (int i = 0; i < stringList.size(); i++) {
                    String content = stringList.get(i);
                    if (content.contains("<img") && content.contains("src=") && content.contains("http")) {
                        content = "[图片]";
                    }
                    buffer.append(content);
                }
                holder.setText(R.id.tv_content, buffer.toString());
                // Counts are joined with "" so setText gets text; a bare int would be taken as a
                // string resource id.
                holder.setText(R.id.tv_zan, thinkDataBean.getParse_sum() + "");
                holder.setText(R.id.tv_comment, thinkDataBean.getDiscuss_sum() + "");
                holder.setText(R.id.tv_time, thinkDataBean.getCreate_time());
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPop(holder.getAdapterPosition(), thinkDataBean.getId() + "");
                    }
                });
                break;
        }
    }

    private void showPop(final int position, final String id) {
        // The shared delete layout is reused, with its R.id.text prompt replaced by one asking
        // about a reflection.
        View deleteView = View.inflate(mContext, R.layout.delete, null);
        ((TextView) deleteView.findViewById(R.id.text)).setText("确定删除感悟么？");
        deleteView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemDissmiss(position, id);
            }
        });
        deleteView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemChanged(position);
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog = new DialogUtils().showDialog(mContext, deleteView, true);
    }

    private void onItemDissmiss(final int position, final String id) {
        // Uses the reflection delete endpoint. The dialog closes only on success, and position is
        // the value read when delete was tapped.
        Client.getApiService().delCollegeKeepInfo(id)
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<BaseBean>(mContext).transformer())
                .subscribe(new ApiServiceResult(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        dialog.dismiss();
                        dialog = null;
                        disposeData(position);
                    }
                });
    }

    /**
     * Removes the reflection at position from listFlag and mData. When two or fewer remaining
     * flags equal its subjectid, it also removes the row now at position and the row before it, so
     * position must be at least 1 in that case.
     */
    public void disposeData(int position) {
        listFlag.remove(position);
        int count = 0;
        for (String id : listFlag) {
            // subjectid is turned into a string with "" to compare with the string flags. The bean
            // is read before mData.remove, so it is still the reflection being deleted.
            if (TextUtils.equals(id, "" + ((SpecialThoughtBean.CollegeThinkInfoBean.ThinkDataBean) mData.get(position)).getSubjectid())) {
                count++;
            }
        }
        mData.remove(position);
        notifyItemRemoved(position);
        // Example: flags at 2, 3 and 4 equal "7", and the reflection at 3 is removed; flags at 2
        // and 3 still match, so count is 2. The row that moved to 3 and then row 2 are removed.
        // The higher index goes first so position - 1 still names the same row.
        if (count <= 2) {
            listFlag.remove(position);
            listFlag.remove(position - 1);
            mData.remove(position);
            notifyItemRemoved(position);
            mData.remove(position - 1);
            notifyItemRemoved(position - 1);
        }
    }

    /**
     * Live list, not a copy.
     */
    public List<String> getListFlag() {
        return listFlag;
    }
}
