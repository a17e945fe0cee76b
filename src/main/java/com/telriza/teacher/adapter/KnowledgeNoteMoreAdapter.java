/*
 * Binds the same four kinds of knowledge-note rows as the child list, for
 * KnowledgeNoteMoreFragment. Text notes show their content as stored, with no image-tag filtering,
 * and a page-based time shows the bare page number. Edit starts EditFragment straight from the
 * owning fragment, while jump posts a JumpCourseEvent instead of navigating itself. Delete
 * confirms in a dialog held in the dialog field, calls the delete API and then removes just that
 * one row before posting a KnowledgeNoteDeleteEvent.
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
import com.telriza.teacher.bean.KnowledgeNoteListBean;
import com.telriza.teacher.event.JumpCourseEvent;
import com.telriza.teacher.event.KnowledgeNoteDeleteEvent;
import com.telriza.teacher.fragment.course.EditFragment;
import com.telriza.teacher.fragment.course.KnowledgeNoteMoreFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KnowledgeNoteMoreAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Row type ids, each registered to a layout in the constructor; rows of any other type fall to
     * the default branch of convert and stay unbound.
     */
    public static final int TYPE_NOTE_0 = 0;
    public static final int TYPE_NOTE_1 = 1;
    public static final int TYPE_NOTE_2 = 2;
    public static final int TYPE_NOTE_4 = 4;

    private Context mContext;
    private KnowledgeNoteMoreFragment fragment;
    /**
     * The open delete dialog, set by showPop and dismissed and cleared by either the cancel button
     * or a finished delete.
     */
    private AlertDialog dialog;

    public KnowledgeNoteMoreAdapter(Context context, List<MultiItemEntity> data, KnowledgeNoteMoreFragment fragment) {
        super(data);
        this.mContext = context;
        this.fragment = fragment;

        addItemType(TYPE_NOTE_0, R.layout.item_knowledge_note_title);
        addItemType(TYPE_NOTE_1, R.layout.item_knowledge_note_text);
        addItemType(TYPE_NOTE_2, R.layout.item_knowledge_note_audio);
        addItemType(TYPE_NOTE_4, R.layout.item_line2);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case KnowledgeNoteMoreAdapter.TYPE_NOTE_0:
                KnowledgeNoteListBean.CollegeLoreInfoBean loreBean = (KnowledgeNoteListBean.CollegeLoreInfoBean) item;
                holder.setText(R.id.title, loreBean.getLore_heading());
                break;

            case KnowledgeNoteMoreAdapter.TYPE_NOTE_1:
                final KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteBean = (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) item;
                holder.setText(R.id.tv_title, noteBean.getHeading());
                // Unlike the child adapter, the content is set as stored, tags included.
                holder.setText(R.id.tv_content, noteBean.getContent());
                // With lore_mark 3 the time slot shows only the page number, e.g. pop_page 12
                // shows 12; otherwise pop_time.
                if (noteBean.getLore_mark() == 3) {
                    holder.setText(R.id.tv_time, "" + noteBean.getPop_page());
                } else {
                    holder.setText(R.id.tv_time, noteBean.getPop_time());
                }

                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is read when tapped; the id becomes a string for the delete
                        // API.
                        showPop(holder.getAdapterPosition(), "" + noteBean.getId());
                    }
                });

                holder.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        edit(holder.getAdapterPosition(), "" + noteBean.getId(), noteBean.getContent(), noteBean.getHeading());
                    }
                });

                // 查看知识笔记详情
                holder.getView(R.id.iv_jump).setOnClickListener(new View.OnClickListener() {
                    // Navigation is left to whoever subscribes to JumpCourseEvent; the adapter
                    // only hands over the note.
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new JumpCourseEvent(noteBean));
                    }
                });

                break;

            case KnowledgeNoteMoreAdapter.TYPE_NOTE_2:
                final KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean audioBean = (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) item;
                // Seconds to mm:ss with two-digit padding: 59 gives 00:59, 600 gives 10:00;
                // minutes wrap at 60.
                holder.setText(R.id.tv_time, (audioBean.getVoice_time() / 60 % 60 > 9 ? (audioBean.getVoice_time() / 60 % 60) : ("0" + audioBean.getVoice_time() / 60 % 60)) + ":" + (audioBean.getVoice_time() % 60 > 9 ? (audioBean.getVoice_time() % 60) : ("0" + audioBean.getVoice_time() % 60)) + "");

                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPop(holder.getAdapterPosition(), "" + audioBean.getId());
                    }
                });

                // 查看知识笔记详情
                holder.getView(R.id.iv_jump).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new JumpCourseEvent(audioBean));
                    }
                });

                break;

            default:
                break;
        }
    }

    /**
     * The edit page is pushed onto the owning fragment and gets the edit title, the row position
     * and the note's id, content and heading.
     */
    private void edit(int position, String id, String content, String heading) {
        fragment.start(EditFragment.newInstance(mContext.getResources().getString(R.string.change_knowledge_note), position, id, content, heading));
    }

    private void showPop(final int position, final String id) {
        View view = View.inflate(mContext, R.layout.delete, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemDissmiss(position, id);
            }
        });

        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinds the row the dialog was opened for, then closes and clears the dialog.
                notifyItemChanged(position);
                dialog.dismiss();
                dialog = null;
            }
        });

        dialog = new DialogUtils().showDialog(mContext, view, true);
    }

    /**
     * Sends the delete by note id; onFinish closes the confirm dialog, removes the row at the
     * position fixed when the dialog opened, and only then announces the deletion on the default
     * EventBus.
     */
    private void onItemDissmiss(final int position, final String id) {
        Client.getApiService().delCollegeLoreNote(id)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer(mContext).<BaseBean>transformer())
                .subscribe(new ApiServiceResult<BaseBean>(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean data) {
                        dialog.dismiss();
                        dialog = null;

                        mData.remove(position);
                        notifyItemRemoved(position);
                        EventBus.getDefault().post(new KnowledgeNoteDeleteEvent(id));
                    }
                });
    }

}
