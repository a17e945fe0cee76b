/*
 * Binds the reply thread of a special topic as a multi-type list: top-level replies, nested
 * replies written as "from 回复 to content", replies that quote an earlier comment, and separator
 * rows. Every reply row has a touch listener that stores a copy of its latest ACTION_DOWN event in
 * one adapter-wide field. Its long-click listener then passes that stored event, the row's current
 * adapter position and the reply's id, content, user name and uid to the single registered
 * callback. Long clicks only reach the callback after setOnRecyclerViewItemLongClick has been
 * called.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.ReplyBean;
import com.telriza.teacher.http.AppConfig;

import java.util.List;

public class SpecialDetailsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    private Context mContext;
    /**
     * View-type keys: each item's type must match one of these values, and the constructor maps
     * each value to its layout.
     */
    public static final int TYPE_REPLY_1 = 1;
    public static final int TYPE_REPLY_2 = 2;
    public static final int TYPE_REPLY_3 = 3;
    public static final int TYPE_REPLY_LINE = 4;
    /**
     * Optional callback. While it is null, long presses are still seen but nothing is reported.
     */
    private OnRecyclerViewItemLongClick mOnRecyclerViewItemLongClick;
    /**
     * One field shared by all rows, overwritten on every press of any reply row. A long click
     * follows the down event on the same view, so the stored event belongs to the row being
     * long-pressed.
     */
    private MotionEvent event;
    public SpecialDetailsAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.mContext = context;
        addItemType(TYPE_REPLY_1, R.layout.item_reply_1);
        addItemType(TYPE_REPLY_2, R.layout.item_reply_2);
        addItemType(TYPE_REPLY_3, R.layout.item_reply_3);
        // Separator rows only inflate their layout; convert has no case for TYPE_REPLY_LINE, so
        // nothing is bound to them.
        addItemType(TYPE_REPLY_LINE, R.layout.line);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The row's view type decides the cast. Types 1 and 3 must hold a ReplyBean and type 2 a
        // ReplyBean.SonBean, or the cast throws ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_REPLY_1:
                final ReplyBean replyBean = (ReplyBean) item;
                helper.setText(R.id.tv_name,replyBean.getUserName());
                helper.setText(R.id.tv_content,replyBean.getContent());
                // Returns false so the touch still reaches the long-click handling; it only
                // records a copy of the down event (the framework recycles the event itself).
                helper.getView(R.id.ll_root1).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                            event = MotionEvent.obtain(motionEvent);
                        }
                        return false;
                    }
                });
                // Returning false leaves the long press unconsumed, so the view can still deliver
                // a normal click when the finger lifts.
                helper.getView(R.id.ll_root1).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if(mOnRecyclerViewItemLongClick!=null) {
                            // The position is read when the long click happens, not when the row
                            // was bound, so it follows later inserts or removals. The numeric uid
                            // is turned into a String by concatenating it with an empty string.
                            mOnRecyclerViewItemLongClick.onItemLongClick(view,event,helper.getAdapterPosition(),
                                    replyBean.getId(),replyBean.getContent(),replyBean.getUserName(),replyBean.getUid()+"");
                        }
                        return false;
                    }
                });
                break;
            case TYPE_REPLY_2:
                final ReplyBean.SonBean sonBean = (ReplyBean.SonBean) item;
                // targetNickName is the author being replied to. fromNickName is the author of
                // this reply.
                String targetNickName = sonBean.getPUserName();
                String fromNickName;
                // When the reply's uid matches the logged-in AppConfig.USERID, a fixed label
                // replaces the user's own name.
                if(TextUtils.equals(sonBean.getUid()+"", AppConfig.USERID)){
                    fromNickName = "我";
                }else {
                    fromNickName = sonBean.getUserName();
                }


                // The text is from + separator + target + space + content. For example, from "Ann"
                // (3 chars) gives a first span over 0..3. The 4-char separator then puts target
                // "Bo" at 7..9.
                SpannableString spannableString = new SpannableString(fromNickName+" 回复 "+targetNickName+" "+sonBean.getContent());
                // Two separate span objects are needed, because setting the same span instance a
                // second time moves it instead of adding a second range.
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_4186f4));
                ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_4186f4));
                spannableString.setSpan(blueSpan, 0, fromNickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(blueSpan2, (fromNickName+" 回复 ").length(),
                        (fromNickName+" 回复 "+targetNickName).length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_content,spannableString);
                helper.getView(R.id.ll_root2).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                            event = MotionEvent.obtain(motionEvent);
                        }
                        return false;
                    }
                });
                helper.getView(R.id.ll_root2).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if(mOnRecyclerViewItemLongClick!=null) {
                            mOnRecyclerViewItemLongClick.onItemLongClick(view,event,helper.getAdapterPosition(),
                                    sonBean.getId(),sonBean.getContent(),sonBean.getUserName(),sonBean.getUid()+"");
                        }
                        return false;
                    }
                });
                break;
            case TYPE_REPLY_3:
                final ReplyBean replyBean3 = (ReplyBean) item;
                helper.setText(R.id.tv_name,replyBean3.getUserName());
                helper.setText(R.id.tv_content,replyBean3.getContent());
                String quoteName = replyBean3.getQUserName();
                String quoteContent = replyBean3.getQuote();
                // The text is a one-char prefix, the quoted name, a label, then the quote in quote
                // marks. The span starts at 1 so that only the name is coloured. For example, name
                // "Ann" gives a span over 1..4.
                SpannableString spannableString3 = new SpannableString("自"+quoteName+"的评论“"+quoteContent+"”");
                ForegroundColorSpan blueSpan3 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_4186f4));
                spannableString3.setSpan(blueSpan3, 1, ("自"+quoteName).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_cite_content,spannableString3);
                helper.getView(R.id.ll_root3).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                            event = MotionEvent.obtain(motionEvent);
                        }
                        return false;
                    }
                });
                helper.getView(R.id.ll_root3).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if(mOnRecyclerViewItemLongClick!=null) {
                            mOnRecyclerViewItemLongClick.onItemLongClick(view,event,helper.getAdapterPosition(),
                                    replyBean3.getId(),replyBean3.getContent(),replyBean3.getUserName(),replyBean3.getUid()+"");
                        }
                        return false;
                    }
                });
                break;
        }
    }

    /**
     * Replaces any earlier listener, so only one callback receives long clicks; passing null turns
     * reporting off.
     */
    public void setOnRecyclerViewItemLongClick(OnRecyclerViewItemLongClick onRecyclerViewItemLongClick){
        this.mOnRecyclerViewItemLongClick = onRecyclerViewItemLongClick;
    }

    /**
     * The event given is the MotionEvent.obtain copy of the last down event, not the live one. The
     * position is the adapter position at the moment of the long click.
     */
    public interface OnRecyclerViewItemLongClick{
        void onItemLongClick(View view, MotionEvent event, int position,int id,String content,String name,String uid);
    }
}
