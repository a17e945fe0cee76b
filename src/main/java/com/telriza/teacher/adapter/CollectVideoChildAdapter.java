/*
 * Lists collected course items with a cover image, subject, date, view count and video or document
 * icons, and lets the user remove one from the collection. convert binds each SchoolBean and hooks
 * the cancel control to cancle with the row's current position and id. cancle sends
 * cancelKeepCollegeLore and, on success, removes that position from mData and notifies the
 * removal. The subscriber is tied to the fragment's composite.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.SchoolBean;
import com.telriza.teacher.fragment.main.my.collect.CollectVideoChildFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.GlideUtils;

import java.util.List;

public class CollectVideoChildAdapter extends BaseMultiItemQuickAdapter<SchoolBean, BaseViewHolder> {
    public static final int TYPE_SCHOOL2 = 0;
    private Context mContext;
    private CollectVideoChildFragment fragment;

    public CollectVideoChildAdapter(Context context, List<SchoolBean> data, CollectVideoChildFragment fragment) {
        super(data);
        mContext = context;
        this.fragment=fragment;
        addItemType(TYPE_SCHOOL2, R.layout.item_school2);
    }

    @Override
    protected void convert(final BaseViewHolder helper,final SchoolBean item) {
        ImageView imageView = helper.getView(R.id.image);
        helper.setText(R.id.tv_title,item.getHeading());
        helper.setText(R.id.tv_content,item.getContent());
        helper.setText(R.id.tv_name,item.getSubjectname());
        // An empty or null create_time shows a fixed placeholder. Any other value keeps only its
        // first 10 characters, so YYYY-MM-DD hh:mm:ss becomes YYYY-MM-DD. substring(0, 10) throws
        // if a non-empty value is shorter than 10 characters.
        helper.setText(R.id.tv_time,TextUtils.isEmpty(item.getCreate_time())?"少时间" :item.getCreate_time().substring(0,10));
        // The view count is appended straight after the browse label string.
        helper.setText(R.id.tv_browse_number, mContext.getResources().getString(R.string.browse)+item.getHostz());
        GlideUtils.loadImagView(mContext,item.getPortrait(),imageView);
        // setGone(id, true) shows a view and false removes it from the layout. Mark 1 shows only
        // the video icon, 2 shows both icons, and 3 shows only the document icon. Any other mark
        // leaves both icons as the recycled view had them.
        switch (item.getMark()) {
            case 1:
                helper.setGone(R.id.iv_video,true);
                helper.setGone(R.id.iv_document,false);
                break;
            case 2:
                helper.setGone(R.id.iv_video,true);
                helper.setGone(R.id.iv_document,true);
                break;
            case 3:
                helper.setGone(R.id.iv_video,false);
                helper.setGone(R.id.iv_document,true);
                break;
        }

        helper.getView(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, so it reflects where the row sits
                // at that moment.
                cancle(helper.getAdapterPosition(),item.getId()+"");
            }
        });
    }
    /**
     * The row is removed only in onFinish, so a failed request leaves the list unchanged. A tap
     * on a row that is already being removed has no position (-1) and sends nothing.
     */
    private void cancle(final int position,String id) {
        if (position < 0) {
            return;
        }
        Client.getApiService()
                .cancelKeepCollegeLore(id)
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(new DialogTransformer<BaseBean>(mContext).transformer())
                .subscribe(new ApiServiceResult(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean resultBean) {
                        mData.remove(position);
                        notifyItemRemoved(position);
                    }
                });


    }
}
