/*
 * Binds message rows in one of two layouts per item. Each row gets its content, time, a red dot
 * flag, and a title and icon picked from the message type. Each row's delete button sends the
 * message id to the server. Once that call finishes, the row is removed locally through
 * onItemDissmiss, and a MessageReadEvent is posted when the deleted message had is_read equal to
 * 1. The network call is tied to the composite of the fragment passed in, so that fragment must be
 * able to supply it.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.MessageBean;
import com.telriza.teacher.event.MessageReadEvent;
import com.telriza.teacher.fragment.main.my.MessageFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageAdapter extends BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder> {
    private Context mContext;
    /**
     * View types 0 and 1 each map to a layout in the constructor, and the view type each
     * MessageBean reports selects which layout its row gets.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_MESSAGE_OHTER = 1;
    private MessageFragment fragment;

    public MessageAdapter(Context context, List<MessageBean> data, MessageFragment fragment) {
        super(data);
        this.mContext = context;
        this.fragment=fragment;
        addItemType(TYPE_MESSAGE, R.layout.item_message);
        addItemType(TYPE_MESSAGE_OHTER, R.layout.item_message_ohter);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MessageBean item) {
        // The listener is set again on each bind. The position is read at click time, not captured
        // now, so it stays right after earlier rows are removed and the rows below shift up.
        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageAdapter.this.delete(holder.getAdapterPosition(),item.getId());
            }
        });
        holder
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getCreate_time());
        // Visibility is set in both branches because holders are reused; otherwise a recycled row
        // would keep the dot of the message it showed before.
        if (item.getIs_read() == 1) {
            holder.setVisible(R.id.red, true);
        } else {
            holder.setVisible(R.id.red, false);
        }
        // Type codes 1 to 7 each get a title and icon. Codes 6 and 7 reuse the icon of code 1, and
        // any other code, such as 0 or 8, shows the same title and icon as code 1.
        switch (item.getType()) {
            case 1:
                holder
                        .setText(R.id.tv_title, "系统通知")
                        .setImageResource(R.id.image, R.mipmap.msg);
                break;
            case 2:
                holder
                        .setText(R.id.tv_title, "问题通知")
                        .setImageResource(R.id.image, R.mipmap.msg_question);
                break;
            case 3:
                holder
                        .setText(R.id.tv_title, "创作申请通知")
                        .setImageResource(R.id.image, R.mipmap.msg_create);
                break;
            case 4:
                holder
                        .setText(R.id.tv_title, "会员通知")
                        .setImageResource(R.id.image, R.mipmap.msg_vip);
                break;
            case 5:
                holder
                        .setText(R.id.tv_title, "反馈通知")
                        .setImageResource(R.id.image, R.mipmap.msg_feedback);
                break;
            case 6:
                holder
                        .setText(R.id.tv_title, "订单通知")
                        .setImageResource(R.id.image, R.mipmap.msg);
                break;
            case 7:
                holder
                        .setText(R.id.tv_title, "接单审核通知")
                        .setImageResource(R.id.image, R.mipmap.msg);
                break;
                default:
                    holder
                            .setText(R.id.tv_title, "系统通知")
                            .setImageResource(R.id.image, R.mipmap.msg);
                    break;
        }

    }
    /**
     * The row is removed only after the server call finishes, so the list never drops a message
     * the server still holds. A tap on a row that is already being removed has no position (-1)
     * and sends nothing.
     */
    private void delete(final int adapterPosition,int id) {
        if (adapterPosition < 0) {
            return;
        }
        // The id is sent as a string, so 42 becomes "42". The result is delivered through io_main,
        // and the request is wrapped by the dialog transformer built on this adapter's context.
        Client.getApiService()
                .delMineMessageInfo(id+"")
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<BaseBean>(mContext).transformer())
                .subscribe(new ApiServiceResult(fragment.getComposite()){
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        // An unread message's deletion posts a MessageReadEvent so other screens
                        // can lower their unread count.
                        if (mData.get(adapterPosition).getIs_read() == 1) {
                            EventBus.getDefault().post(new MessageReadEvent(false));
                        }
                        // The read flag is checked before this removal because the item is gone
                        // from mData afterwards.
                        MessageAdapter.this.onItemDissmiss(adapterPosition);
                    }
                });
    }
        private void onItemDissmiss(int pos) {

        // mData is changed before notifyItemRemoved so that RecyclerView already sees a list
        // matching the removal it animates.
        mData.remove(pos);
        notifyItemRemoved(pos);


    }
}
