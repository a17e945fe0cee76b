/*
 * Shows collected question posts and lets the user drop one from the collection. convert fills
 * each row from a StudyBean and binds a cancel listener that passes the row's current position and
 * id to cancle. cancle sends cancelAcademyKeep, and once onFinish is called it removes that
 * position from mData and notifies the removal. The subscriber is registered with the fragment's
 * composite, so fragment must be non-null when a cancel is tapped.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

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

import java.util.List;

public class CollectQuestionChildAdapter extends BaseMultiItemQuickAdapter<StudyBean, BaseViewHolder> {
    public static final int TYPE_NORMAL = 0;
    private Context mContext;
    private MySupportFragment fragment;

    public CollectQuestionChildAdapter(Context context, List<StudyBean> data, MySupportFragment fragment) {
        super(data);
        mContext = context;
        this.fragment=fragment;
        addItemType(TYPE_NORMAL, R.layout.item_receiving2);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StudyBean item) {
        helper.setText(R.id.tv_title, item.getHeading());
        helper.setText(R.id.tv_content, item.getContent());
        // The counts are concatenated with "" because setText given an int reads it as a string
        // resource id, not as text.
        helper.setText(R.id.tv_same_number, item.getSamequestion() + "");
        helper.setText(R.id.tv_name, item.getDegreename());
        ImageView imageView = helper.getView(R.id.image);
        ImageView iv_head = helper.getView(R.id.iv_head);
        GlideUtils.loadImagView(mContext, item.getPortrait_image(), imageView);
        GlideUtils.loadCircleImagView(mContext, item.getPortrait(),iv_head);
        helper.setText(R.id.tv_collect_number, item.getKeep() + "");
        ImageView iv_collect= helper.getView(R.id.iv_collect);
        // Every row here is already collected, so the collect icon is always drawn selected and
        // cannot be clicked; the cancel control is the only way to leave the list.
        iv_collect.setSelected(true);
        iv_collect.setClickable(false);

        ImageView iv_type=helper.getView(R.id.iv_type);
        // Status 1, 2 and 3 each set their own background; any other status leaves whatever
        // background the recycled view already had.
        switch (item.getStatus()){
            case 1:
                iv_type.setBackgroundResource(R.mipmap.receiving);
                break;
            case 2:
                iv_type.setBackgroundResource(R.mipmap.questioning);
                break;
            case 3:
                iv_type.setBackgroundResource(R.mipmap.answered);
                break;
        }

        helper.getView(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so a row that moved after
                // binding still reports its current index.
                cancle(helper.getAdapterPosition(),item.getId()+"");
            }
        });


    }


    private void cancle(final int position,String id) {
        Client.getApiService()
                .cancelAcademyKeep(id)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(mContext).transformer())
                .subscribe(new ApiServiceResult(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean resultBean) {
                        // Removing the tapped index and calling notifyItemRemoved together keeps
                        // mData and the rows on screen in step.
                        mData.remove(position);
                        notifyItemRemoved(position);
                    }
                });


    }
}
