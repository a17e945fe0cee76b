/*
 * Binds school list rows of two kinds: text rows with a title, content, subject, date, view count
 * and media icons, and image rows that show only an activity's picture.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.SchoolBean;
import com.telriza.teacher.utils.GlideUtils;

import java.util.List;

/**
 * 学堂适配器 包括文章,视频,活动
 *
 * TYPE_SCHOOL binds article and video fields. TYPE_SCHOOL_IMAGE binds only an activity image and
 * needs activityInfo to be non-null.
 */
public class SchoolPageAdapter extends BaseMultiItemQuickAdapter<SchoolBean, BaseViewHolder> {
    private Context mContext;
    public static final int TYPE_SCHOOL=0;
    public static final int TYPE_SCHOOL_IMAGE=1;
    public SchoolPageAdapter(Context context, List<SchoolBean> data) {
        super(data);
        mContext = context;
        addItemType(TYPE_SCHOOL, R.layout.item_school);
        addItemType(TYPE_SCHOOL_IMAGE, R.layout.item_school_iamge);
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolBean item) {
        // Looked up before the switch, so both layouts must contain R.id.image.
        ImageView imageView1=holder.getView(R.id.image);
        switch (holder.getItemViewType()){
            case TYPE_SCHOOL:
                holder.setText(R.id.tv_title,item.getHeading());
                holder.setText(R.id.tv_content,item.getContent());
                holder.setText(R.id.tv_name,item.getSubjectname());
                // A null or empty time shows the placeholder; any other value must have at least
                // ten characters and is cut to its first ten.
                holder.setText(R.id.tv_time,TextUtils.isEmpty(item.getCreate_time())?"少时间": item.getCreate_time().substring(0,10));
                holder.setText(R.id.tv_browse_number,mContext.getResources().getString(R.string.browse)
                        +(item.getHostz()>9999?item.getHostz()/10000+"万次":item.getHostz()+"次"));
                GlideUtils.loadImagView2(mContext,item.getPath(),imageView1);
                // setGone(id, true) makes the icon visible. An unlisted mark leaves the recycled
                // icons unchanged.
                switch (item.getMark()){
                    case 1://视频
                        holder.setGone(R.id.iv_video,true);
                        holder.setGone(R.id.iv_document,false);
                        break;
                    case 2://图片+视频
                        holder.setGone(R.id.iv_video,true);
                        holder.setGone(R.id.iv_document,true);
                        break;
                    case 3://图片
                        holder.setGone(R.id.iv_video,false);
                        holder.setGone(R.id.iv_document,true);
                        break;
                }
                break;
            case TYPE_SCHOOL_IMAGE:
                // getActivityInfo() is dereferenced without a check, so image rows must carry
                // activity info.
                GlideUtils.loadImagView2(mContext,item.getActivityInfo().getPath(),imageView1);
                break;
        }

    }
}
