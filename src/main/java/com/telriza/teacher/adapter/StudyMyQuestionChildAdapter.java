/*
 * Shows the user's own questions as StudyBean rows. Types 1 and 2 share a layout that has a
 * collect button, and type 0 uses a separate layout with only a delete button. convert fills the
 * text, images and status icon that every row shares, then attaches click listeners for the row's
 * type. Those listeners call collect or delete, which send a request through Client's API service,
 * pass it through RxsRxSchedulers.io_main and a DialogTransformer, and subscribe with the hosting
 * fragment's composite. Only a successful response changes the bean, the list or the views, so a
 * failed request leaves the row as it was.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.base.MySupportFragment;
import com.telriza.teacher.bean.StudyBean;
import com.telriza.teacher.event.CollectEvent;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.utils.StringUtils;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudyMyQuestionChildAdapter extends BaseMultiItemQuickAdapter<StudyBean, BaseViewHolder> {

    /**
     * Row types matched against each row's type; 1 and 2 both inflate item_myquestion and differ
     * only in which delete endpoint their delete button calls.
     */
    public final static int TYPE_MYQUESTION0 = 0;
    public final static int TYPE_MYQUESTION1 = 1;
    public final static int TYPE_MYQUESTION2 = 2;
    private Context mContext;
    private MySupportFragment fragment;

    public StudyMyQuestionChildAdapter(Context context, List<StudyBean> data, MySupportFragment fragment) {
        super(data);
        this.mContext = context;
        this.fragment = fragment;
        addItemType(TYPE_MYQUESTION2, R.layout.item_myquestion);
        addItemType(TYPE_MYQUESTION1, R.layout.item_myquestion);
        addItemType(TYPE_MYQUESTION0, R.layout.item_myquestion3);
    }

    @Override
    protected void convert(BaseViewHolder holder, StudyBean item) {
        holder.setText(R.id.tv_title, item.getHeading());
        StringBuffer stringBuffer = new StringBuffer();
        // The content is split around img tags, and any piece that holds "<img", "src=" and "http"
        // is replaced by the placeholder, so the preview shows the text with a marker for each
        // image rather than raw markup.
        List<String> list = StringUtils.cutStringByImgTag(item.getContent());
        for (int i = 0; i < list.size(); i++) {
            String content = list.get(i);
            if (content.contains("<img")
                    && content.contains("src=")
                    && content.contains("http")) {
                content = "[图片]";
            }
            stringBuffer.append(content);
        }
        holder.setText(R.id.tv_content, stringBuffer.toString());
        // Numbers are joined with "" so the String overload of setText is used; an int alone would
        // be taken as a string resource id.
        holder.setText(R.id.tv_same_number, item.getSamequestion() + "");
        holder.setText(R.id.tv_receiving_number, item.getOrdertaking() + "");
        holder.setText(R.id.tv_name, item.getDegreename());

        ImageView ivImage = holder.getView(R.id.image);
        ImageView ivHead = holder.getView(R.id.iv_head);
        GlideUtils.loadImagView(mContext, item.getPortrait_image(), ivImage);
        GlideUtils.loadCircleImagView(mContext, item.getPortrait(), ivHead);

        ImageView ivType = holder.getView(R.id.iv_type);
        // Only statuses 1, 2 and 3 set an icon; for any other value the icon view keeps whatever
        // background it already had.
        switch (item.getStatus()) {
            case 1:
                ivType.setBackgroundResource(R.mipmap.questioning);
                break;
            case 2:
                ivType.setBackgroundResource(R.mipmap.receiving);
                break;
            case 3:
                ivType.setBackgroundResource(R.mipmap.answered);
                break;
        }

        switch (holder.getItemViewType()) {
            case TYPE_MYQUESTION2:
            case TYPE_MYQUESTION1:
                holder.setText(R.id.tv_collect_number, item.getKeep() + "");
                ImageView ivCollect = holder.getView(R.id.iv_collect);
                TextView tvCollectNumber = holder.getView(R.id.tv_collect_number);
                // A row that is already collected has its click listener cleared, so collecting
                // cannot be undone from this list, and a recycled view keeps no listener from an
                // earlier row.
                if (item.getIs_keep() == 1) {
                    ivCollect.setSelected(true);
                    ivCollect.setOnClickListener(null);
                } else {
                    ivCollect.setSelected(false);
                    ivCollect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            collect(item, ivCollect, tvCollectNumber);
                        }
                    });
                }
                // The position is read when the button is tapped, not at bind time, so it reflects
                // rows moved since binding; type 1 calls delMyAcademySame and type 2 calls
                // delMyAcademy.
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getItemViewType() == TYPE_MYQUESTION1) {
                            delete(Client.getApiService().delMyAcademySame(item.getId() + ""), holder.getAdapterPosition());
                        } else {
                            delete(Client.getApiService().delMyAcademy(item.getId() + ""), holder.getAdapterPosition());
                        }
                    }
                });
                break;
            // Type 0 rows have no collect button, and their delete always calls delMyAcademy.
            case TYPE_MYQUESTION0:
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(Client.getApiService().delMyAcademy(item.getId() + ""), holder.getAdapterPosition());
                    }
                });
                break;
        }
    }


    /**
     * Removes the row only after the server call succeeds. The position is the one captured at
     * click time, so another removal that finishes first can shift which row it points to. A tap
     * on a row that is already being removed has no position (-1) and sends nothing.
     */
    private void delete(Observable<BaseBean> observable, final int position) {
        if (position < 0) {
            return;
        }
        observable.compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<>(mContext).transformer())
                .subscribe(new ApiServiceResult<BaseBean>(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        // The same index is used both to shrink mData and to notify the
                        // RecyclerView, so the adapter's item count and the animation stay in
                        // step.
                        mData.remove(position);
                        notifyItemRemoved(position);
                    }
                });
    }

    /**
     * On success the bean is marked kept and its count goes up by one (for example, 4 becomes 5).
     * The views captured at bind time are updated directly instead of rebinding the row. The icon
     * is made unclickable so it cannot fire again before the next bind, which then clears its
     * listener. A CollectEvent carrying 0 and the id tells other screens about the change.
     */
    private void collect(final StudyBean item, final ImageView ivCollect, final TextView tvCollectNumber) {
        Client.getApiService().addKeepQuestion(item.getId() + "")
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<>(mContext).transformer())
                .subscribe(new ApiServiceResult<BaseBean>(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        item.setIs_keep(1);
                        item.setKeep(item.getKeep() + 1);
                        tvCollectNumber.setText(item.getKeep() + "");
                        ivCollect.setSelected(true);
                        ivCollect.setClickable(false);
                        EventBus.getDefault().post(new CollectEvent(0, item.getId()));
                    }
                });
    }


}
