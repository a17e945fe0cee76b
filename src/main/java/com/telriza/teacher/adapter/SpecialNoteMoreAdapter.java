/*
 * Lists the notes of one topic, each showing heading, raw content and creation time, with delete
 * and edit buttons. Edit starts an EditFragment from the owning SpecialNoteMoreFragment. Delete
 * asks for confirmation in a dialog and calls delCollegeNote. On success it removes the row and
 * posts a SpecialNoteDeleteEvent with the id on the default EventBus, so other subscribers can
 * drop the same note. The dialog field holds the open confirmation until the cancel button or the
 * successful request closes it.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.event.SpecialNoteDeleteEvent;
import com.telriza.teacher.fragment.course.EditFragment;
import com.telriza.teacher.fragment.course.SpecialNoteMoreFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 专题笔记二级界面Adapter
 */
public class SpecialNoteMoreAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Only view type: every item must report 0 from getItemType to get item_special_note2.
     */
    public static final int TYPE_NOTE_0 = 0;

    private Context mContext;
    private AlertDialog dialog;
    private SpecialNoteMoreFragment fragment;

    public SpecialNoteMoreAdapter(Context context, List<MultiItemEntity> data, SpecialNoteMoreFragment fragment) {
        super(data);
        this.mContext = context;
        this.fragment = fragment;
        addItemType(TYPE_NOTE_0, R.layout.item_special_note2);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        final SpecialItemBean dataBean = (SpecialItemBean) item;
        holder.setText(R.id.tv_title, dataBean.getHeading());
        // Content is set unprocessed, so any img markup shows as text, unlike the child adapters,
        // which swap it for "[图片]".
        holder.setText(R.id.tv_content, dataBean.getContent());
        holder.setText(R.id.tv_time, dataBean.getCreate_time());
        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the button is pressed, so it reflects rows already
                // removed from mData.
                showPop(holder.getAdapterPosition(), dataBean.getId() + "");
            }
        });

        holder.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(holder.getAdapterPosition(), dataBean.getId() + "", dataBean.getContent(), dataBean.getHeading());
            }
        });
    }

    /**
     * The note's adapter position goes to EditFragment along with its id, content and heading.
     */
    private void edit(int position, String id, String content, String heading) {
        fragment.start(EditFragment.newInstance(mContext.getResources().getString(R.string.change_special_note), position, id, content, heading));
    }

    /**
     * Confirm keeps the dialog open until the request succeeds; cancel rebinds the row and closes
     * the dialog.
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

    private void onItemDissmiss(final int position, final String id) {
        Client.getApiService().delCollegeNote(id)
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<BaseBean>(mContext).transformer())
                .subscribe(new ApiServiceResult(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        dialog.dismiss();
                        dialog = null;
                        // The event is posted only after the row is gone, and it carries the same
                        // id string that was sent to the server.
                        mData.remove(position);
                        notifyItemRemoved(position);
                        EventBus.getDefault().post(new SpecialNoteDeleteEvent(id));
                    }
                });
    }
}
