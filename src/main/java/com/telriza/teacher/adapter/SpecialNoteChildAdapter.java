/*
 * Shows topic notes as a grouped list. Header rows show a lore heading, and note rows show a
 * heading, a text preview and a creation time, with delete and edit buttons. Edit opens an
 * EditFragment through the parent StudyNoteFragment. Delete asks for confirmation in a dialog,
 * calls delCollegeNote, and on success removes rows from mData and listFlag at the same indexes,
 * so the delete code treats listFlag as parallel to mData. Nothing in this class adds to listFlag;
 * other code fills it through getListFlag. The dialog field is set by showPop and cleared by the
 * cancel button or by a successful delete.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.MySpecialNoteListBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.fragment.course.EditFragment;
import com.telriza.teacher.fragment.main.my.SpecialNoteChildFragment;
import com.telriza.teacher.fragment.main.my.StudyNoteFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DialogUtils;
import com.telriza.teacher.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题笔记Adapter
 */
public class SpecialNoteChildAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type values passed to addItemType; an item's getItemType must return one of them to
     * pick its layout. Level 2 has a layout but no case in convert, so its rows are inflated and
     * left as laid out.
     */
    public static final int SPECIALNOTE_TYPE_LEVEL_0 = 1;
    public static final int SPECIALNOTE_TYPE_LEVEL_1 = 0;
    public static final int SPECIALNOTE_TYPE_LEVEL_2 = 3;

    private Context mContext;
    /**
     * Confirmation dialog now on screen, or null; showPop sets it, and the cancel listener and the
     * delete callback both close it.
     */
    private AlertDialog dialog;
    private SpecialNoteChildFragment fragment;

    public SpecialNoteChildAdapter(Context context, List<MultiItemEntity> data, SpecialNoteChildFragment fragment) {
        super(data);
        this.mContext = context;
        this.fragment = fragment;
        addItemType(SPECIALNOTE_TYPE_LEVEL_0, R.layout.item_special_thought_child_0);
        addItemType(SPECIALNOTE_TYPE_LEVEL_1, R.layout.item_special_note_child_1);
        addItemType(SPECIALNOTE_TYPE_LEVEL_2, R.layout.item_special_thought_child_2);
        listFlag = new ArrayList<>();
    }

    /**
     * One string per row of mData. When a note is deleted, these strings are compared with its
     * collegeid. The constructor leaves the list empty.
     */
    private List<String> listFlag;

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // Dispatch is on the holder's view type, and each case casts the item to the bean it
        // expects for that type.
        switch (holder.getItemViewType()) {
            case SPECIALNOTE_TYPE_LEVEL_0:
                MySpecialNoteListBean.CollegeNoteInfoBean collegeNoteInfoBean = (MySpecialNoteListBean.CollegeNoteInfoBean) item;
                holder.setText(R.id.tv_title, collegeNoteInfoBean.getLore_heading());
                break;
            case SPECIALNOTE_TYPE_LEVEL_1:
                final SpecialItemBean noteBean = (SpecialItemBean) item;
                holder.setText(R.id.tv_title, noteBean.getHeading());
                StringBuffer buffer = new StringBuffer();
                List<String> stringList = StringUtils.cutStringByImgTag(noteBean.getContent());
                for (int i = 0; i < stringList.size(); i++) {
                    String content = stringList.get(i);
                    if (content.contains("<img") && content.contains("src=") && content.contains("http")) {
                        content = "[图片]";
                    }
                    buffer.append(content);
                }
                holder.setText(R.id.tv_content, buffer.toString());
                holder.setText(R.id.tv_time, noteBean.getCreate_time());
                // Listeners are set again on every bind so a recycled holder acts on the note now
                // bound; getAdapterPosition is read when the button is tapped, not at bind time.
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPop(holder.getAdapterPosition(), noteBean.getId() + "");
                    }
                });
                holder.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edit(holder.getAdapterPosition(), noteBean.getId() + "", noteBean.getContent(), noteBean.getHeading());
                    }
                });
                break;
        }
    }

    /**
     * The hosting fragment's parent must be a StudyNoteFragment, or the cast throws. Its start
     * opens the editor with the note's position, id, content and heading.
     */
    private void edit(int position, String id, String content, String heading) {
        ((StudyNoteFragment) fragment.getParentFragment()).start(EditFragment.newInstance(mContext.getResources().getString(R.string.change_special_note), position, id, content, heading));
    }

    /**
     * Confirm only starts the request, and the dialog stays open until onItemDissmiss succeeds.
     * Cancel rebinds the row at position and closes the dialog.
     */
    private void showPop(final int position, final String id) {
        View deleteView = View.inflate(mContext, R.layout.delete, null);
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

    /**
     * position is the value read when delete was tapped, used again once the request returns.
     */
    private void onItemDissmiss(final int position, final String id) {
        Client.getApiService().delCollegeNote(id)
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<BaseBean>(mContext).transformer())
                .subscribe(new ApiServiceResult(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        dialog.dismiss();
                        dialog = null;
                        // The flag goes first, then the loop counts the remaining flags equal to
                        // the deleted note's collegeid. mData.get(position) still returns the
                        // deleted note, because mData is trimmed only after the loop.
                        listFlag.remove(position);
                        int count = 0;
                        for (String flag : listFlag) {
                            if (TextUtils.equals(flag, ((SpecialItemBean) mData.get(position)).getCollegeid())) {
                                count++;
                            }
                        }
                        mData.remove(position);
                        notifyItemRemoved(position);
                        // When two or fewer flags with that collegeid remain, the row now at
                        // position and the row before it are also removed from both lists.
                        // Example: rows 4, 5 and 6 are flagged "c1" and the note at 5 is deleted;
                        // flags at 4 and 5 still match, so count is 2, and the row that moved to 5
                        // and then row 4 are removed. Removing the higher index first keeps
                        // position - 1 on the same row.
                        if (count <= 2) {
                            listFlag.remove(position);
                            listFlag.remove(position - 1);
                            mData.remove(position);
                            notifyItemRemoved(position);
                            mData.remove(position - 1);
                            notifyItemRemoved(position - 1);
                        }
                    }
                });
    }

    /**
     * Returns the live list, not a copy, so callers fill the same list the delete code reads.
     */
    public List<String> getListFlag() {
        return listFlag;
    }
}
