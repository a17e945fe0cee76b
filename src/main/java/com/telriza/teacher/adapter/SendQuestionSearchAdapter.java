/*
 * Lists existing questions that match the text typed while asking a new one. Each row shows a
 * title, raw content, the same-question and order-taking counts, an image and a status icon.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBackFragment;
import com.telriza.teacher.bean.StudyBean;
import com.telriza.teacher.utils.GlideUtils;

import java.util.List;

/**
 * 提问搜索相同问题
 *
 * A single item type. Content is shown raw, without the "[图片]" replacement used elsewhere.
 */
public class SendQuestionSearchAdapter extends BaseMultiItemQuickAdapter<StudyBean, BaseViewHolder> {
    private Context mContext;
    public static final int TYPE_NONE=0;
    /**
     * Stored but not read in this adapter.
     */
    private BaseBackFragment fragment;

    public SendQuestionSearchAdapter(Context context, List<StudyBean> data, BaseBackFragment fragment) {
        super(data);
        mContext=context;
        this.fragment=fragment;
        addItemType(TYPE_NONE, R.layout.item_question_search);
    }

    @Override
    protected void convert(BaseViewHolder holder, StudyBean item) {
        holder.setText(R.id.tv_title,item.getHeading());
        holder.setText(R.id.tv_content,item.getContent());
        // The "" prefix picks the CharSequence overload of setText, so the count is not read as a
        // string resource id.
        holder.setText(R.id.tv_same_number,""+item.getSamequestion());
        holder.setText(R.id.tv_receiving_number,""+item.getOrdertaking());
        ImageView imageView=holder.getView(R.id.image);
        // Loads getImage(), while setStudyData in QuestionDetailAdapter loads portrait_image.
        GlideUtils.loadImagView(mContext,item.getImage(),imageView);
        ImageView imageView2=holder.getView(R.id.iv_type);
        // A status outside 1 to 3 keeps the recycled icon's previous background.
        switch (item.getStatus()){
            case 1://问题状态 1提问中 2接单中 3已回答
                imageView2.setBackgroundResource(R.mipmap.questioning);
                break;
            case 2:
                imageView2.setBackgroundResource(R.mipmap.receiving);
                break;
            case 3:
                imageView2.setBackgroundResource(R.mipmap.answered);
                break;
        }
    }

}
