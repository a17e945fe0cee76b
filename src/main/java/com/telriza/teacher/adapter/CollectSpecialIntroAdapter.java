/*
 * Lists collected special-inspiration posts, each with author info, a text preview, like and
 * comment counts, a like action and a cancel action. The constructor fixes which cancel endpoint
 * url this adapter uses. convert wires each row's like and cancel controls to zan and cancle. Both
 * requests subscribe with the fragment's composite, and on success they change the bean or mData
 * and notify the adapter, so the next bind shows the change.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.base.BaseBean;
import com.telriza.teacher.bean.SpecialItemBean;
import com.telriza.teacher.fragment.main.my.collect.CollectSpecialInspirationChildFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.utils.StringUtils;

import java.util.List;

public class CollectSpecialIntroAdapter extends BaseMultiItemQuickAdapter<SpecialItemBean, BaseViewHolder> {
    public static final int TYPE_SPECIALINTRO_2 = 0;
    private Context mContext;
    private CollectSpecialInspirationChildFragment fragment;
    private String url;
    /**
     * Created on the first like and then reused for every later like from this adapter; cancle
     * builds a new one on each call instead.
     */
    private DialogTransformer dialogTransformer;

    public CollectSpecialIntroAdapter(Context context, List<SpecialItemBean> data, CollectSpecialInspirationChildFragment fragment,int type) {
        super(data);
        mContext = context;
        this.fragment = fragment;
        addItemType(TYPE_SPECIALINTRO_2, R.layout.item_collect_special_inspiration);
        // Type 2 selects the CancelKeepCollegeThink path; every other type value selects
        // CancelKeepCollegeLoreThink.
        if (type==2){
            url="api/College/CancelKeepCollegeThink";
        }else {
            url="api/College/CancelKeepCollegeLoreThink";
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SpecialItemBean item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        GlideUtils.loadCircleImagView(mContext, item.getUserInfo().getPortrait(), iv_head);
        helper.setText(R.id.tv_grade, item.getUserInfo().getDegreename());
        helper.setText(R.id.tv_name, item.getUserInfo().getName());
        helper.setText(R.id.tv_title, item.getHeading());

        // The preview replaces images with text. cutStringByImgTag splits the content around img
        // tags, and each piece that holds "<img", "src=" and "http" together becomes the fixed
        // text "[图片]"; all other pieces pass through unchanged. For example, if the pieces are
        // "Intro", an img tag with an http src, and "end", the preview reads "Intro[图片]end".
        List<String> contentList = StringUtils.cutStringByImgTag(item.getContent());
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < contentList.size(); i++) {
            String content = contentList.get(i);
            if (content.contains("<img") && content.contains("src=") && content.contains("http")) {//判断是数据还是图片地址
                content = "[图片]";
            }
            buffer.append(content);
        }

        helper.setText(R.id.tv_content, buffer.toString());
        // The counts are concatenated with "" so setText treats them as text and not as a string
        // resource id.
        helper.setText(R.id.tv_zan, item.getParse_sum() + "");
        helper.setText(R.id.tv_comment, item.getDiscuss_sum() + "");
        // A post that is already liked has its click listener cleared, so a recycled view does
        // not keep one bound for an earlier row.
        if (item.getIs_parse() == 1) {
            helper.getView(R.id.tv_zan).setSelected(true);
            helper.getView(R.id.tv_zan).setOnClickListener(null);
        } else {
            helper.getView(R.id.tv_zan).setSelected(false);
            helper.getView(R.id.tv_zan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zan(helper.getAdapterPosition(),item);
                }
            });

        }
        helper.getView(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle(helper.getAdapterPosition(),item.getId()+"");
            }
        });


    }
    private void zan(final int adapterPosition,final SpecialItemBean item) {
        if (dialogTransformer==null){
            dialogTransformer = new DialogTransformer<BaseBean>(mContext);
        }
        // The like always goes to addCollegeLoreParse, whatever type the adapter was built with.
        Client.getApiService()
                .addCollegeLoreParse(item.getId()+"")
                .compose(RxsRxSchedulers.<BaseBean>io_main())
                .compose(dialogTransformer.transformer())
                .subscribe(new ApiServiceResult(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean resultBean) {
                        // The bean is updated before notifyItemChanged, so convert runs again with
                        // is_parse 1. The row then turns selected and loses its like listener, and
                        // a count of 4 shows as 5.
                        item.setIs_parse(1);
                        item.setParse_sum(item.getParse_sum()+1);
                        notifyItemChanged(adapterPosition);
                    }
                });


    }

    /**
     * Uses the url chosen in the constructor, so one adapter instance always cancels against one
     * endpoint. A tap on a row that is already being removed has no position (-1) and sends
     * nothing.
     */
    private void cancle(final int position,String id) {
        if (position < 0) {
            return;
        }
        Client.getApiService()
                .cancel(url, id)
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
