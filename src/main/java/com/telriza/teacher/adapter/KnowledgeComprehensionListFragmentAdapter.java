/*
 * Lists topic posts with the author's avatar, degree and name, the title, a plain-text preview of
 * the HTML content, and like and comment counts. Liking happens in this adapter. On a post not yet
 * liked, the like button sends a request to the server. When it finishes, the bean is marked
 * liked, its count goes up by one and the row is rebound, now selected and with no listener.
 * Requests are added to the fragment's composite.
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
import com.telriza.teacher.fragment.course.KnowledgeComprehensionListFragment;
import com.telriza.teacher.http.ApiServiceResult;
import com.telriza.teacher.http.Client;
import com.telriza.teacher.http.DialogTransformer;
import com.telriza.teacher.http.RxsRxSchedulers;
import com.telriza.teacher.utils.GlideUtils;
import com.telriza.teacher.utils.StringUtils;

import java.util.List;

/**
 * 专题
 */

public class KnowledgeComprehensionListFragmentAdapter extends BaseMultiItemQuickAdapter<SpecialItemBean, BaseViewHolder> {
    /**
     * The only view type registered, laid out with item_special_inspiration; each item is expected
     * to report this type.
     */
    public static final int TYPE_KNOWLEDGESPECIAL_5 = 5;//知识专题

    private Context mContext;
    private KnowledgeComprehensionListFragment fragment;

    public KnowledgeComprehensionListFragmentAdapter(Context mContext, KnowledgeComprehensionListFragment fragment, List<SpecialItemBean> list) {
        super(list);
        this.mContext = mContext;
        this.fragment = fragment;
        addItemType(TYPE_KNOWLEDGESPECIAL_5, R.layout.item_special_inspiration);
    }


    @Override
    protected void convert(BaseViewHolder holder, final SpecialItemBean specialItemBean) {
        ImageView ivHead = holder.getView(R.id.iv_head);
        // getUserInfo must not be null for any item, since the avatar, degree and name are all
        // read from it.
        GlideUtils.loadCircleImagView(mContext, specialItemBean.getUserInfo().getPortrait(), ivHead);
        holder.setText(R.id.tv_grade, specialItemBean.getUserInfo().getDegreename());
        holder.setText(R.id.tv_name, specialItemBean.getUserInfo().getName());
        holder.setText(R.id.tv_title, specialItemBean.getHeading());
        StringBuffer content = new StringBuffer();
        // The content is split at img tags. A piece containing "<img", "src=" and "http" becomes
        // the placeholder [图片]; other pieces are kept as they are. For example, if the split gives
        // "Hi", an img tag and "there", the preview reads "Hi[图片]there".
        List<String> list = StringUtils.cutStringByImgTag(specialItemBean.getContent());
        for (int j = 0; j < list.size(); j++) {
            String value = list.get(j);
            if (value.contains("<img") && value.contains("src=") && value.contains("http")) {
                value = "[图片]";
            }
            content.append(value);
        }
        holder.setText(R.id.tv_content, content.toString());
        // Appending "" turns the count into a String, so setText takes the CharSequence overload
        // and not the one for a string resource id.
        holder.setText(R.id.tv_zan, specialItemBean.getParse_sum() + "");
        holder.setText(R.id.tv_comment, specialItemBean.getDiscuss_sum() + "");
        // An is_parse of 1 means already liked, so that branch clears the click listener a
        // recycled view may still hold for an earlier item.
        if (specialItemBean.getIs_parse() == 1) {
            holder.getView(R.id.tv_zan).setSelected(true);
            holder.getView(R.id.tv_zan).setOnClickListener(null);
        } else {
            holder.getView(R.id.tv_zan).setSelected(false);
            holder.getView(R.id.tv_zan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it points to where the row is now.
                    zan(holder.getAdapterPosition(), specialItemBean);
                }
            });
        }
    }

    /**
     * Applies the like locally instead of reloading the list. For example, a post with 4 likes
     * gets is_parse 1 and a count of 5, and rebinding it then selects the button and removes its
     * listener. position is the row's place when the button was tapped.
     */
    private void zan(final int position, final SpecialItemBean item) {
        // The post id is sent as a String.
        Client.getApiService().addCollegeLoreThinkParse("" + item.getId())
                .compose(RxsRxSchedulers.io_main())
                .compose(new DialogTransformer(mContext).transformer())
                .subscribe(new ApiServiceResult(fragment.getComposite()) {
                    @Override
                    public void onFinish(BaseBean bean) {
                        item.setIs_parse(1);
                        item.setParse_sum(item.getParse_sum() + 1);
                        notifyItemChanged(position);
                    }
                });
    }
}
