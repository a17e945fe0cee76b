/*
 * Binds comment rows in two layouts, one for view type 1 and one for view type 2. Each row gets
 * its comment text and a description line that names the other user in a highlight color. Type 1
 * builds a "commented" sentence and type 2 a "replied" sentence, each followed by the reply info.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.CommentBean;

import java.util.List;

public class MyCommentAdapter extends BaseMultiItemQuickAdapter<CommentBean, BaseViewHolder> {

    private Context mContext;
    public static final int TYPE_RECOVE_0 = 1;
    public static final int TYPE_RECOVE_1 = 2;

    public MyCommentAdapter(Context context ,List<CommentBean> data) {
        super(data);
        this.mContext = context;
        addItemType(TYPE_RECOVE_0, R.layout.item_comment_1);
        addItemType(TYPE_RECOVE_1, R.layout.item_comment_2);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean item) {
        holder
                .setText(R.id.tv_content, item.getContent());
        switch (holder.getItemViewType()) {
            case TYPE_RECOVE_0:

                String commentedUser = item.getReplyUser();

                SpannableString str = new SpannableString("我 评论了："+commentedUser+" " + item.getReplyInfo());


                // Two separate span objects are needed because one span instance attaches to only
                // one range in a SpannableString; setting the same object twice would move it.
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_4186f4));

                ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_4186f4));


                // The first character, "我", gets the highlight. SPAN_INCLUSIVE_EXCLUSIVE means
                // text inserted at the span's start would join it, while text inserted at its end
                // would not.
                str.setSpan(span, 0, "我".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // The second span runs from the end of the 6-character prefix to 6 plus the user
                // name length. Putting the name before the prefix gives the same total, so for a
                // name "Ann" the span covers indices 6 to 9, exactly the name.
                str.setSpan(span2, ("我 评论了：").length(), (commentedUser+"我 评论了：").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                holder.setText(R.id.tv_describe,str);
                break;
            case TYPE_RECOVE_1:
                String repliedUser = item.getReplyUser();

                SpannableString str2 = new SpannableString("我 回复 "+repliedUser+" " + item.getReplyInfo());


                ForegroundColorSpan spans = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_4186f4));

                ForegroundColorSpan span2s = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_4186f4));


                str2.setSpan(spans, 0, "我".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // This prefix is 5 characters, counting both spaces, so a name "Ann" is
                // highlighted at indices 5 to 8. The reply info after the following space keeps
                // the default color.
                str2.setSpan(span2s, ("我 回复 ").length(), ("我 回复 "+repliedUser).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


                holder.setText(R.id.tv_describe,str2);
                break;
                default:
                    break;
        }


    }
}
