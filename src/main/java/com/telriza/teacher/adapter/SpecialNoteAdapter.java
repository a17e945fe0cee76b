/*
 * Binds the note list of a special topic. The list holds note cards with edit and delete actions,
 * answer records with an image and a pass or no-pass icon, "more" rows and an empty placeholder.
 * Edit opens an EditFragment through the CourseDetailFragment two parent levels above the host
 * fragment. Delete opens a confirm dialog. On confirm it calls the delete API, and on success
 * removes the item from mData and posts a SpecialNoteDeleteEvent carrying the note id. The dialog
 * field is shared between showPop and both paths that close the dialog.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.ProblemBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.event.SpecialNoteDeleteEvent;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.course.EditFragment;
import com.telriza.teacher.fragment.course.SpecialNoteFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.DialogUtils;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpecialNoteAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private Context mContext;
    /**
     * The host fragment supplies the CompositeDisposable for requests and the parent chain used by
     * edit.
     */
    private SpecialNoteFragment fragment;
    public static final int TYPE_NOTE_0 = 0;
    /**
     * TYPE_NOTE_2 and TYPE_NOTE_3 have layouts but no case in convert, so their rows are only
     * inflated.
     */
    public static final int TYPE_NOTE_2 = 2;
    public static final int TYPE_NOTE_3 = 3;
    public static final int TYPE_NOTE_4 = 4;
    public static final int TYPE_EMPTY = 5;
    /**
     * Holds the delete dialog currently on screen. showPop sets it, and cancel or a successful
     * delete closes it and sets it back to null.
     */
    private AlertDialog dialog;

    public SpecialNoteAdapter(Context context, List<MultiItemEntity> data, SpecialNoteFragment fragment) {
        super(data);
        this.mContext = context;
        this.fragment = fragment;
        addItemType(TYPE_NOTE_0, R.layout.item_special_note2);
        addItemType(TYPE_NOTE_2, R.layout.item_more);
        addItemType(TYPE_NOTE_3, R.layout.item_note_text);
        addItemType(TYPE_NOTE_4, R.layout.item_answer_the_questions_on_record);
        addItemType(TYPE_EMPTY, R.layout.item_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_NOTE_0:
                // Rows of TYPE_NOTE_0 must hold a SpecialItemBean, and rows of TYPE_NOTE_4 a
                // ProblemBean.
                final SpecialItemBean bean = (SpecialItemBean) item;
                helper.setText(R.id.tv_title, bean.getHeading());
                StringBuffer buffer = new StringBuffer();
                // Each image-tag piece with an http source becomes a placeholder, so the card
                // shows a text-only preview.
                List<String> strings = StringUtils.cutStringByImgTag(bean.getContent());
                for(int i = 0;i<strings.size();i++){
                    String s = strings.get(i);
                    if(s.contains("<img") && s.contains("src=") && s.contains("http")) {
                        s = "[图片]";
                    }
                    buffer.append(s);
                }
                helper.setText(R.id.tv_content, buffer.toString());
                helper.setText(R.id.tv_time, bean.getCreate_time());
                helper.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position and id are read at click time and kept for the dialog and
                        // for the delete request.
                        showPop(helper.getAdapterPosition(),bean.getId()+"");
                    }
                });
                helper.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The editor gets the full content, image tags included, not the preview
                        // text.
                        edit(helper.getAdapterPosition(),bean.getId()+"",bean.getContent(),bean.getHeading());
                    }
                });
                break;
            case TYPE_NOTE_4:
                ProblemBean bean4 = (ProblemBean) item;
                helper.setText(R.id.tv_time, bean4.getCreate_time());
                ImageView ivImage = helper.getView(R.id.image);
                GlideUtils.loadImagView(mContext,bean4.getFilepath(),ivImage);
                // An is_adopt value of 1 shows the pass icon, and any other value shows the
                // no-pass icon.
                if(bean4.getIs_adopt() ==1){
                    helper.setImageResource(R.id.iv_status,R.mipmap.pass);
                }else {
                    helper.setImageResource(R.id.iv_status,R.mipmap.nopass);
                }
                break;
            case TYPE_EMPTY:
                helper.setText(R.id.text,"暂无相关笔记");
                break;
        }
    }

    private void edit(int position, String id, String content, String heading) {
        // The host fragment must sit two parent levels below a CourseDetailFragment, or the cast
        // or a null parent will throw.
        CourseDetailFragment parentFragment = (CourseDetailFragment) fragment.getParentFragment().getParentFragment();
        // The edit screen receives its title, the row position, the note id, the content and the
        // heading.
        parentFragment.startBrotherFragment(EditFragment.newInstance(mContext.getResources().getString(R.string.change_special_note),position,id,content,heading));
    }

    /**
     * Inflates the delete confirmation layout and wires its two buttons, then keeps the shown
     * dialog so the callbacks can close it.
     */
    private void showPop(final int position, final String id) {
        View view = View.inflate(mContext, R.layout.delete, null);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onItemDissmiss(position,id);
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebinds the row at the stored position before closing the dialog.
                notifyItemChanged(position);
                dialog.dismiss();
                dialog = null;
            }
        });
        dialog = new DialogUtils().showDialog(mContext,view,true);
    }

    private void onItemDissmiss(final int position, final String id) {
        // The dialog stays open while the request runs, and is closed only in onFinish after the
        // server confirms the delete.
        Client.getApiService().delCollegeNote(id)
                .compose(RxsRxSchedulers.<BaseBean<String>>io_main())
                .compose(new DialogTransformer<BaseBean<String>>(mContext).<BaseBean<String>>transformer())
                .subscribe(new ApiServiceResult<String>(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean<String> stringBaseBean) {
                        dialog.dismiss();
                        dialog = null;
                        // The note is removed from the adapter's data at the position stored when
                        // delete was tapped. The event carries the id so that other subscribers
                        // can react to the delete.
                        mData.remove(position);
                        EventBus.getDefault().post(new SpecialNoteDeleteEvent(id));
                    }
                });
    }
}
