/*
 * Binds received comments and replies, and builds a two-coloured "who did what" line for each by
 * measuring span offsets from the reply user's name. Type 1 reads "X 评论了： info", and type 2 reads
 * "X 回复 我 info", with "我" coloured.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.CommentBean;
import com.telriza.teacher.utils.GlideUtils;

import java.util.List;

/**
 * 收到留言
 *
 * Both reply types use the same layout. Only the coloured tv_describe prefix differs between them.
 */
public class ReciveCommentAdapter extends BaseMultiItemQuickAdapter<CommentBean, BaseViewHolder>{
    private Context mContext;
    /**
     * The type values are 1 and 2, not 0 and 1, so each CommentBean's item type must use these
     * numbers.
     */
    public static final int TYPE_RECOVE_0=1;
    public static final int TYPE_RECOVE_1=2;
    public ReciveCommentAdapter(Context mContext, List<CommentBean> data) {
        super(data);
        this.mContext = mContext;
        addItemType(TYPE_RECOVE_0, R.layout.item_recive_comment_1);
        addItemType(TYPE_RECOVE_1, R.layout.item_recive_comment_1);
    }
    @Override
    protected void convert(BaseViewHolder holder, CommentBean item) {
        // These fields are filled for both types before the type-specific prefix is built.
        ImageView iv_head=holder.getView(R.id.iv_head);
        GlideUtils.loadCircleImagView(mContext,item.getPortrait(),iv_head);
        holder.setText(R.id.tv_grade,item.getDegreename());
        holder.setText(R.id.tv_name,item.getReplyUser());
        holder.setText(R.id.tv_content,item.getContent());
        String str="";
        switch (holder.getItemViewType()){
            case TYPE_RECOVE_0:
                str=item.getReplyUser()+" 评论了： ";
                SpannableString spannableString=new SpannableString(str+item.getReplyInfo());
                ForegroundColorSpan textColor1=new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_4186f4));
                ForegroundColorSpan textColor2=new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_454b5e));
                // For the user name "AB", 0 to 2 colours the name, and 2 to 7 covers " 评论了：" (five
                // characters) in the second colour. The trailing space and the reply info keep the
                // default colour.
                spannableString.setSpan(textColor1,0,item.getReplyUser().length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(textColor2,item.getReplyUser().length(),(item.getReplyUser()+" 评论了：").length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_describe,spannableString);
                break;
            case TYPE_RECOVE_1:
                str=item.getReplyUser()+" 回复 ";
                SpannableString spannableString1=new SpannableString(str+"我 "+item.getReplyInfo());
                ForegroundColorSpan textColor3=new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_4186f4));
                ForegroundColorSpan textColor4=new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_4186f4));
                spannableString1.setSpan(textColor3,0,item.getReplyUser().length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // For "AB", the prefix "AB 回复 " is 6 characters long, so 6 to 7 colours exactly
                // "我". Both spans use the same colour.
                spannableString1.setSpan(textColor4,(item.getReplyUser()+" 回复 ").length(),(item.getReplyUser()+" 回复 我").length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_describe,spannableString1);
                break;
        }
    }

}
