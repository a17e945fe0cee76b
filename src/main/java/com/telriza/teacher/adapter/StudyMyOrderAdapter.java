/*
 * Binds question rows showing a heading, a text preview with images swapped for "[图片]", several
 * counts, a degree name, an image, a round avatar loaded through GlideUtils, a collect icon and a
 * status badge. Both view types use item_question and differ only in that TYPE_MYQUESTION rows
 * never get a collect listener. A tap on an uncollected icon calls addKeepQuestion. On success it
 * updates the bean and the bound views directly, without notifying the adapter.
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
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.utils.StringUtils;

import java.util.List;

/**
 * 问答接单Adapter
 */

public class StudyMyOrderAdapter extends BaseMultiItemQuickAdapter<StudyBean, BaseViewHolder> {
    /**
     * Both values map to the same layout; the type only decides whether collecting is offered.
     */
    public static final int TYPE_NONE = 3;
    public static final int TYPE_MYQUESTION = 4;

    private Context mContext;
    private MySupportFragment fragment;

    public StudyMyOrderAdapter(Context context, List<StudyBean> data, MySupportFragment fragment) {
        super(data);
        this.mContext = context;
        this.fragment = fragment;
        addItemType(TYPE_NONE, R.layout.item_question);
        addItemType(TYPE_MYQUESTION, R.layout.item_question);
    }

    @Override
    protected void convert(BaseViewHolder holder, StudyBean item) {
        holder.setText(R.id.tv_title, item.getHeading());
        StringBuffer buffer = new StringBuffer();
        List<String> stringList = StringUtils.cutStringByImgTag(item.getContent());
        for (int i = 0; i < stringList.size(); i++) {
            String content = stringList.get(i);
            if (content.contains("<img") && content.contains("src=") && content.contains("http")) {
                content = "[图片]";
            }
            buffer.append(content);
        }
        holder.setText(R.id.tv_content, buffer.toString());
        // Numbers are joined with "" so setText gets text instead of an int that would be taken as
        // a string resource id.
        holder.setText(R.id.tv_same_number, item.getSamequestion() + "");
        holder.setText(R.id.tv_receiving_number, item.getOrdertaking() + "");
        holder.setText(R.id.tv_name, item.getDegreename());
        ImageView imageView = holder.getView(R.id.image);
        ImageView headView = holder.getView(R.id.iv_head);
        // portrait_image goes into the plain image view and portrait into the circular head view.
        GlideUtils.loadImagView(mContext, item.getPortrait_image(), imageView);
        GlideUtils.loadCircleImagView(mContext, item.getPortrait(), headView);
        holder.setText(R.id.tv_collect_number, item.getKeep() + "");
        final ImageView ivCollect = holder.getView(R.id.iv_collect);
        final TextView tvCollectNumber = holder.getView(R.id.tv_collect_number);
        // Once collected there is no way to uncollect here, so the icon's listener is cleared
        // (a recycled holder would otherwise keep the one of an earlier bind).
        if (item.getIs_keep() == 1) {
            ivCollect.setSelected(true);
            ivCollect.setOnClickListener(null);
        } else {
            ivCollect.setSelected(false);
            // TYPE_MYQUESTION rows get no listener, so tapping their uncollected icon does
            // nothing. RecyclerView reuses holders only within one view type, so no listener from
            // a type-3 bind reaches them.
            if (holder.getItemViewType() != TYPE_MYQUESTION) {
                ivCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collect(item, ivCollect, tvCollectNumber);
                    }
                });
            }
        }

        ImageView ivType = holder.getView(R.id.iv_type);
        // Statuses 1 to 4 each pick a badge; any other value sets nothing, so the view keeps its
        // layout background or one from an earlier bind.
        switch (item.getStatus()) {
            case 1:
                ivType.setBackgroundResource(R.mipmap.auditing);
                break;
            case 2:
                ivType.setBackgroundResource(R.mipmap.audit_fail);
                break;
            case 3:
                ivType.setBackgroundResource(R.mipmap.receiving);
                break;
            case 4:
                ivType.setBackgroundResource(R.mipmap.answered);
                break;
        }
    }

    /**
     * On success the bean is marked collected and its count rises, for example keep 7 becomes 8 in
     * tvCollectNumber; the views passed in are those bound when the tap happened. Because the bean
     * changes, a later rebind takes the collected branch and clears the listener.
     */
    private void collect(final StudyBean item, final ImageView ivCollect, final TextView tvCollectNumber) {
        Client.getApiService().addKeepQuestion(item.getId() + "")
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer<BaseBean>(mContext).transformer())
                .subscribe(new ApiServiceResult(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean baseBean) {
                        item.setIs_keep(1);
                        item.setKeep(item.getKeep() + 1);
                        tvCollectNumber.setText(item.getKeep() + "");
                        ivCollect.setSelected(true);
                        ivCollect.setClickable(false);
                    }
                });
    }
}
