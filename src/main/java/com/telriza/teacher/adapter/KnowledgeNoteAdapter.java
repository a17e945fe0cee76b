/*
 * Lists a course's knowledge notes grouped under section titles: text notes, audio notes, more and
 * divider rows, and an empty placeholder. Text notes can be edited, which opens EditFragment
 * through the CourseDetailFragment two levels up the fragment tree. Text and audio notes can be
 * deleted after a confirmation dialog, and the jump icon posts a JumpCourseEvent carrying the
 * note. Deleting runs in order through showPop, which stores the dialog, and onItemDissmiss, which
 * calls the server. When the request finishes, it closes that dialog, drops the row from the data
 * and posts KnowledgeNoteDeleteEvent with the note id.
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
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.course.EditFragment;
import com.telriza.teacher.fragment.course.KnowledgeNoteFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DialogUtils;
import com.telriza.teacher.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程详情笔记Adapter
 */
public class KnowledgeNoteAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Type 0 is a section title, 1 a text note, 2 an audio note, 3 a more row, 4 a divider line
     * and 5 the empty placeholder.
     */
    public static final int TYPE_NOTE_0 = 0;
    public static final int TYPE_NOTE_1 = 1;
    public static final int TYPE_NOTE_2 = 2;
    public static final int TYPE_NOTE_3 = 3;
    public static final int TYPE_NOTE_4 = 4;
    public static final int TYPE_EMPTY = 5;
    /**
     * The open delete dialog. showPop sets it, and both cancel and a finished delete dismiss it
     * and clear it.
     */
    private AlertDialog dialog;
    /**
     * Supplies the composite for requests and the fragment tree that edit climbs to find
     * CourseDetailFragment.
     */
    private KnowledgeNoteFragment fragment;


    public KnowledgeNoteAdapter(Context mContext, List<MultiItemEntity> list, KnowledgeNoteFragment fragment) {
        super(list);
        this.mContext = mContext;
        this.fragment = fragment;
        addItemType(TYPE_NOTE_0, R.layout.item_knowledge_note_title);
        addItemType(TYPE_NOTE_1, R.layout.item_knowledge_note_text);
        addItemType(TYPE_NOTE_2, R.layout.item_knowledge_note_audio);
        addItemType(TYPE_NOTE_3, R.layout.item_more);
        addItemType(TYPE_NOTE_4, R.layout.item_line2);
        addItemType(TYPE_EMPTY, R.layout.item_empty);
    }

    private Context mContext;

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_NOTE_0:
                final KnowledgeNoteListBean.CollegeLoreInfoBean lv0 = (KnowledgeNoteListBean.CollegeLoreInfoBean) item;
                holder.setText(R.id.title, lv0.getLore_heading());
                break;
            case TYPE_NOTE_1:
                final KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean = (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) item;
                holder.setText(R.id.tv_title, noteDataBean.getHeading());
                // lore_mark 3 marks a page-based note, shown as "第5页" for page 5; any other mark
                // shows the pop_time text.
                if (noteDataBean.getLore_mark() == 3) {
                holder.setText(R.id.tv_time, "第" + noteDataBean.getPop_page() + "页");
                } else {
                    holder.setText(R.id.tv_time, noteDataBean.getPop_time());
                }

                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPop(holder.getAdapterPosition(), noteDataBean.getId() + "");
                    }
                });
                StringBuffer content = new StringBuffer();
                // Same preview rule as the topic list: each img-tag piece that contains an http
                // source becomes [图片].
                List<String> list = StringUtils.cutStringByImgTag(noteDataBean.getContent());
                for (int j = 0; j < list.size(); j++) {
                    String value = list.get(j);
                    if (value.contains("<img") && value.contains("src=") && value.contains("http")) {
                        value = "[图片]";
                    }
                    content.append(value);
                }
                holder.setText(R.id.tv_content, content.toString());
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPop(holder.getAdapterPosition(), noteDataBean.getId() + "");
                    }
                });

                holder.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the raw content, img tags included, not the preview text, so the
                        // editor gets the full note.
                        edit(holder.getAdapterPosition(), noteDataBean.getId() + "", noteDataBean.getContent(), noteDataBean.getHeading());
                    }
                });

                holder.getView(R.id.iv_jump).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new JumpCourseEvent(noteDataBean));
                    }
                });
                break;
            case TYPE_NOTE_2:
                final KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteDataBean1 = (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) item;
                // voice_time is in seconds and is shown as zero-padded mm:ss with minutes taken
                // modulo 60. For example, 125 gives "02:05", and 3725 also gives "02:05" because
                // the hour is dropped.
                holder.setText(R.id.tv_time, ((noteDataBean1.getVoice_time() / 60) % 60 > 9 ? "" + (noteDataBean1.getVoice_time() / 60) % 60 : "0" + (noteDataBean1.getVoice_time() / 60) % 60)
                        + ":" + (noteDataBean1.getVoice_time() % 60 > 9 ? "" + noteDataBean1.getVoice_time() % 60 : "0" + noteDataBean1.getVoice_time() % 60));
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPop(holder.getAdapterPosition(), noteDataBean1.getId() + "");
                    }
                });

                holder.getView(R.id.iv_jump).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new JumpCourseEvent(noteDataBean1));
                    }
                });
                break;
            case TYPE_EMPTY:
                holder.setText(R.id.text, "暂无相关笔记");
                break;
        }
    }

    /**
     * 编辑
     *
     * @param position
     * @param id
     */
    private void edit(final int position, String id, String content, String title) {
        // The cast needs this fragment's grandparent to be a CourseDetailFragment; any other
        // parent fragment makes the cast throw.
        EditFragment editFragment = EditFragment.newInstance(mContext.getResources().getString(R.string.change_knowledge_note), position, id, content, title);
        ((CourseDetailFragment) (fragment.getParentFragment().getParentFragment())).startBrotherFragment(editFragment);
    }


    /**
     * 显示删除dialog
     */
    private void showPop(final int position, final String id) {
        // A fresh dialog view is inflated for each request, so its buttons capture this note's
        // position and id.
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
                // Rebinds the row before closing, then clears the field so no dialog reference is
                // kept.
                notifyItemChanged(position);
                dialog.dismiss();
                dialog = null;
            }
        });
        // The shown dialog is kept so the server callback in onItemDissmiss can close it.
        dialog = new DialogUtils().showDialog(mContext, view, true);
    }

    /**
     * 删除笔记
     *
     * @param position
     * @param id
     */
    private void onItemDissmiss(final int position, final String id) {
        // The note id is sent as a String; position is the one read when the delete icon was
        // tapped.
        Client.getApiService().delCollegeLoreNote(id)
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer(mContext).transformer())
                .subscribe(new ApiServiceResult(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        dialog.dismiss();
                        dialog = null;
                        // The note is removed from the local data by the position captured at tap
                        // time, and its id is then posted for other listeners.
                        mData.remove(position);
                        EventBus.getDefault().post(new KnowledgeNoteDeleteEvent(id));

                    }
                });
    }

}
