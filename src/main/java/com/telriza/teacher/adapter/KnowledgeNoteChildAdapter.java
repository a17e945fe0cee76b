/*
 * Binds a mixed list of knowledge-note rows (lore headings, text notes, audio notes and divider
 * lines) to four layouts by item type, and wires delete, edit and jump buttons on the note rows.
 * Delete opens a confirm dialog held in the dialog field; confirming calls the delete API and, in
 * onFinish, prunes mData and listFlag by the same index, so listFlag must stay in step with mData
 * row for row. Edit and jump push new fragments through the parent StudyNoteFragment, and a
 * finished delete is broadcast as a KnowledgeNoteDeleteEvent.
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
import com.telriza.teacher.bean.KnowledgeNoteListBean;
import com.telriza.teacher.event.KnowledgeNoteDeleteEvent;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.course.EditFragment;
import com.telriza.teacher.fragment.main.my.KnowledgeNoteChildFragment;
import com.telriza.teacher.fragment.main.my.StudyNoteFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DialogUtils;
import com.telriza.teacher.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KnowledgeNoteChildAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Row type ids registered to layouts in the constructor; a row of any other view type reaches
     * the default branch of convert and is left unbound.
     */
    public static final int TYPE_NOTE_0 = 0;
    public static final int TYPE_NOTE_1 = 1;
    public static final int TYPE_NOTE_2 = 2;
    public static final int TYPE_NOTE_4 = 4;

    private Context mContext;
    private KnowledgeNoteChildFragment fragment;
    private AlertDialog dialog;
    /**
     * One string per row, removed by the same index as mData; nothing in this class adds to it, so
     * callers fill it through getListFlag with values comparable to a note's getLoreid() + "".
     */
    private List<String> listFlag;

    public KnowledgeNoteChildAdapter(Context context, List<MultiItemEntity> data, KnowledgeNoteChildFragment fragment) {
        super(data);
        this.mContext = context;
        this.fragment = fragment;

        addItemType(TYPE_NOTE_0, R.layout.item_knowledge_note_title);
        addItemType(TYPE_NOTE_1, R.layout.item_knowledge_note_text);
        addItemType(TYPE_NOTE_2, R.layout.item_knowledge_note_audio);
        addItemType(TYPE_NOTE_4, R.layout.item_line2);
        listFlag = new ArrayList<>();
    }

    public List<String> getListFlag() {
        return listFlag;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case KnowledgeNoteChildAdapter.TYPE_NOTE_0:
                KnowledgeNoteListBean.CollegeLoreInfoBean loreBean = (KnowledgeNoteListBean.CollegeLoreInfoBean) item;
                holder.setText(R.id.title, loreBean.getLore_heading());
                break;

            case KnowledgeNoteChildAdapter.TYPE_NOTE_1:
                KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean noteBean = (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) item;
                holder.setText(R.id.tv_title, noteBean.getHeading());

                // 过滤<img></img>标签
                StringBuffer sb = new StringBuffer();
                // Any piece holding an img tag with an http src becomes the placeholder [图片], so
                // the preview shows text around images only.
                List<String> contents = StringUtils.cutStringByImgTag(noteBean.getContent());//内容
                for (int k = 0; k < contents.size(); k++) {
                    String text = contents.get(k);
                    if (text.contains("<img") && text.contains("src=") && text.contains("http")) {
                        text = "[图片]";
                    }
                    sb.append(text);
                }

                holder.setText(R.id.tv_content, sb.toString());
                // When lore_mark is 3 the row shows the page, e.g. pop_page 12 gives 第12页; any
                // other mark shows pop_time as given.
                if (noteBean.getLore_mark() == 3) {
                    holder.setText(R.id.tv_time, "第" + noteBean.getPop_page() + "页");
                } else {
                    holder.setText(R.id.tv_time, noteBean.getPop_time());
                }

                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, so it reflects moves
                        // since binding; the id becomes a string for the delete API.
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
                    // Navigation goes through the parent fragment, so the hosting
                    // KnowledgeNoteChildFragment must sit inside a StudyNoteFragment; the detail
                    // page gets the college id and the note itself.
                    @Override
                    public void onClick(View v) {
                        ((StudyNoteFragment) fragment.getParentFragment()).start(CourseDetailFragment.newInstance(noteBean.getCollegeid(), null, noteBean));
                    }
                });

                break;

            case KnowledgeNoteChildAdapter.TYPE_NOTE_2:
                final KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean audioBean = (KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) item;
                // Voice time is in seconds and shown as mm:ss with two-digit padding: 125 gives
                // 02:05. Minutes are taken mod 60, so 3725 seconds also shows as 02:05.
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
                        ((StudyNoteFragment) fragment.getParentFragment()).start(CourseDetailFragment.newInstance(audioBean.getCollegeid(), null, audioBean));
                    }
                });

                break;

            default:
                break;
        }
    }

    private void edit(int position, String id, String content, String heading) {
        ((StudyNoteFragment) fragment.getParentFragment()).start(EditFragment.newInstance(mContext.getResources().getString(R.string.change_knowledge_note), position, id, content, heading));
    }

    /**
     * The dialog is kept in the field because both the cancel button and onItemDissmiss dismiss
     * and clear it; position and id are fixed when it opens.
     */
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
                // Rebinds the row before the dialog is closed and dropped.
                notifyItemChanged(position);
                dialog.dismiss();
                dialog = null;
            }
        });

        dialog = new DialogUtils().showDialog(mContext, view, true);
    }

    private void onItemDissmiss(final int position, final String id) {
        Client.getApiService().delCollegeLoreNote(id)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer(mContext).<BaseBean>transformer())
                .subscribe(new ApiServiceResult<BaseBean>(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean data) {
                        dialog.dismiss();
                        dialog = null;

                        // The flag goes first, and the lore id is read from the note still in
                        // mData, so numFlag counts the other rows tagged with that lore.
                        listFlag.remove(position);
                        int numFlag = 0;
                        for (String flag : listFlag) {
                            if (TextUtils.equals(flag, ((KnowledgeNoteListBean.CollegeLoreInfoBean.NoteDataBean) mData.get(position)).getLoreid() + "")) {
                                numFlag++;
                            }
                        }

                        mData.remove(position);
                        notifyItemRemoved(position);
                        // With two or fewer rows left on this lore, the neighbours of the deleted
                        // note (now at position and position - 1) go too, higher index first so
                        // the lower stays valid. Example: rows [heading, note, line] with flags
                        // ["5","5","5"]; deleting the note at 1 leaves two flags, numFlag 2, so
                        // rows 1 and 0 go and the list empties.
                        if (numFlag <= 2) {
                            listFlag.remove(position);
                            listFlag.remove(position - 1);
                            mData.remove(position);
                            notifyItemRemoved(position);
                            mData.remove(position - 1);
                            notifyItemRemoved(position - 1);
                        }

                        // Other subscribers learn of the deletion by note id through the default
                        // EventBus.
                        EventBus.getDefault().post(new KnowledgeNoteDeleteEvent(id));
                    }
                });
    }
}
