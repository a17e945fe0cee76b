/*
 * Lists a user's saved thoughts as a flattened tree of course heading rows, fragment heading rows
 * and thought rows, each bound by view type in convert. A thought's delete button opens a confirm
 * dialog in showPop. Confirming calls the delete API in onItemDissmiss, whose success dismisses
 * the shared dialog field and calls disposeData. listFlag is a key list exposed through
 * getListFlag; disposeData treats it as index-aligned with mData and removes the same positions
 * from both, so the two must match in length and order.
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
import com.telriza.teacher.bean.KnowledgeThoughtBean;
import com.telriza.teacher.fragment.main.my.KnowledgeThoughtChildFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DialogUtils;
import com.telriza.teacher.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识专场-知识感悟-子适配器
 */

public class KnowledgeThoughtChildAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * Level 3 has a layout but no case in convert, so its rows are inflated without binding.
     */
    public static final int KNOWLEDGE_THOUGHT_TYPE_LEVEL_0 = 1;//课程大纲
    public static final int KNOWLEDGE_THOUGHT_TYPE_LEVEL_1 = 2;//碎片
    public static final int KNOWLEDGE_THOUGHT_TYPE_LEVEL_2 = 3;//碎片具体感想
    public static final int KNOWLEDGE_THOUGHT_TYPE_LEVEL_3 = 4;//碎片单个感想
    private Context mContext;
    /**
     * One key per row, aligned with mData by index. disposeData splits keys that contain "-" and
     * compares the first part with a collegeid and the second with a loreid.
     */
    private List<String> listFlag;
    private KnowledgeThoughtChildFragment fragment;

    public KnowledgeThoughtChildAdapter(Context mContext, List<MultiItemEntity> dataList, KnowledgeThoughtChildFragment knowledgeThoughtChildFragment) {
        super(dataList);
        this.mContext = mContext;
        this.fragment = knowledgeThoughtChildFragment;
        addItemType(KNOWLEDGE_THOUGHT_TYPE_LEVEL_0, R.layout.item_knowledge_thought_child_0);
        addItemType(KNOWLEDGE_THOUGHT_TYPE_LEVEL_1, R.layout.item_special_thought_child_0);
        addItemType(KNOWLEDGE_THOUGHT_TYPE_LEVEL_2, R.layout.item_special_thought_child_1);
        addItemType(KNOWLEDGE_THOUGHT_TYPE_LEVEL_3, R.layout.item_special_thought_child_2);
        listFlag = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case KNOWLEDGE_THOUGHT_TYPE_LEVEL_0:
                KnowledgeThoughtBean.CollegeLoreThinkInfoBean collegeLoreThinkInfoBean = (KnowledgeThoughtBean.CollegeLoreThinkInfoBean) item;
                helper.setText(R.id.tv_title, collegeLoreThinkInfoBean.getCollege_heading());
                break;
            case KNOWLEDGE_THOUGHT_TYPE_LEVEL_1:
                KnowledgeThoughtBean.CollegeLoreThinkInfoBean.DataBean dataBean = (KnowledgeThoughtBean.CollegeLoreThinkInfoBean.DataBean) item;
                helper.setText(R.id.tv_title, dataBean.getLore_heading());
                break;
            case KNOWLEDGE_THOUGHT_TYPE_LEVEL_2:
                final KnowledgeThoughtBean.CollegeLoreThinkInfoBean.DataBean.ThinkDataBean thinkDataBean = (KnowledgeThoughtBean.CollegeLoreThinkInfoBean.DataBean.ThinkDataBean) item;
                helper.setText(R.id.tv_title, thinkDataBean.getHeading());
                // As in the inspiration list, content pieces that hold an http img tag are
                // replaced with [图片] to give a text-only preview.
                StringBuffer sb = new StringBuffer();
                List<String> list = StringUtils.cutStringByImgTag(thinkDataBean.getContent());
                for (int i = 0; i < list.size(); i++) {
                    String str = list.get(i);
                    if (str.contains("<img") && str.contains("src=") && str.contains("http")) {
                        str = "[图片]";
                    }
                    sb.append(str);
                }
                helper.setText(R.id.tv_content, sb.toString());

                helper.setText(R.id.tv_zan, thinkDataBean.getParse_sum() + "");
                helper.setText(R.id.tv_comment, thinkDataBean.getDiscuss_sum() + "");
                helper.setText(R.id.tv_time, thinkDataBean.getCreate_time());
                helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position and id are read at tap time, so the dialog acts on the row as
                        // it stands then.
                        showPop(helper.getAdapterPosition(), thinkDataBean.getId() + "");
                    }
                });
                break;

        }
    }

    /**
     * Shared by showPop and the delete callback: set when the dialog opens, then dismissed and
     * cleared by cancel or by a successful delete.
     */
    private AlertDialog dialog;

    private void showPop(final int position, final String id) {
        // A tap on a row that is already being removed has no position (-1): nothing to delete.
        if (position < 0) {
            return;
        }
        View view = View.inflate(mContext, R.layout.delete, null);
        TextView tvText = view.findViewById(R.id.text);
        tvText.setText("确定删除感悟么？");
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemDissmiss(position,id);
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel rebinds the row and closes the dialog without sending any request.
                notifyItemChanged(position);
                dialog.dismiss();
                dialog = null;
            }
        });
       // Stored so both the cancel button and the delete success callback can dismiss this same
       // dialog.
       dialog = new DialogUtils().showDialog(mContext, view, true);
    }

    /**
     * item移除
     */
    private void onItemDissmiss(final int position, String id) {
        // Deletes the thought by id on the server, on IO with results on the main thread behind a
        // progress dialog. Rows are removed locally only after success, using the position
        // captured when the dialog opened.
        Client.getApiService().
                delCollegeLoreKeepInfo(id).
                compose(RxsRxSchedulers.<BaseBean>io_main()).
                compose(new DialogTransformer<BaseBean>(mContext).transformer()).
                subscribe(new ApiServiceResult(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        dialog.dismiss();
                        dialog = null;
                        disposeData(position);
                    }
                });
    }

    /**
     * 处理数据
     */
    public void disposeData(int position) {
        //将自身移除
        listFlag.remove(position);
        // Counting happens after the key at position is removed but before its row leaves mData,
        // so mData.get(position) still yields the deleted thought's loreid and collegeid. A
        // remaining key with "-" adds to loreCount when its second part equals that loreid, and to
        // collegeCount when its first part equals that collegeid. For example, deleting a thought
        // of college 5, lore 9 with one other key "5-9" gives 1 and 1.
        int loreCount = 0;
        int collegeCount = 0;
        //查出所有的父集key
        for (String str : listFlag) {
            if (str.contains("-")) {
                String[] strs = str.split("-");
                if (TextUtils.equals(strs[1], ((KnowledgeThoughtBean.CollegeLoreThinkInfoBean.DataBean.ThinkDataBean) mData.get(position)).getLoreid() + "")) {
                    loreCount = loreCount + 1;
                }
                if (TextUtils.equals(strs[0], ((KnowledgeThoughtBean.CollegeLoreThinkInfoBean.DataBean.ThinkDataBean) mData.get(position)).getCollegeid() + "")) {
                    collegeCount = collegeCount + 1;
                }
            }
        }
        //移除自身,数据移除
        mData.remove(position);
        notifyItemRemoved(position);
        // With loreCount at most 1, the row just above (position - 1) is removed from both lists
        // as well.
        if (loreCount <= 1) {
            listFlag.remove(position - 1);
            mData.remove(position - 1);
            notifyItemRemoved(position - 1);
        }
        // With collegeCount at most 3, the rows at position - 1 and then position - 2 are removed.
        // If the branch above also ran, these indexes apply to the lists it already shortened; in
        // the earlier example both branches run.
        if (collegeCount <= 3) {
            listFlag.remove(position - 1);
            listFlag.remove(position - 2);
            mData.remove(position - 1);
            notifyItemRemoved(position - 1);
            mData.remove(position - 2);
            notifyItemRemoved(position - 2);
        }
    }


    /**
     * Returns the live list rather than a copy, so a caller filling it changes the keys
     * disposeData reads.
     */
    public List<String> getListFlag() {
        return listFlag;
    }
}
