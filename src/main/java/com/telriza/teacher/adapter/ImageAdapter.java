/*
 * Shows note pictures loaded from local files, plus rows of the add type, which use their own
 * layout and get no binding here. Tapping a picture's delete icon removes that entry from the
 * adapter data. It then posts a DeletePictureEvent so other code can drop the same picture, and
 * tells the RecyclerView the row is gone.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.ImageBean;
import com.telriza.teacher.event.DeletePictureEvent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 笔记-图片adapter
 *
 */
public class ImageAdapter extends BaseMultiItemQuickAdapter<ImageBean, BaseViewHolder> {
    /**
     * The image type uses a negative value, so it can never clash with TYPE_ADD or other small
     * positive types.
     */
    public static final int TYPE_IMAGE= -255;
    public static final int TYPE_ADD = 1;

    private Context mContext;

    public ImageAdapter(Context mContext, List<ImageBean> list) {
        super(list);
        this.mContext = mContext;
        addItemType(TYPE_IMAGE, R.layout.item_iamge);
        addItemType(TYPE_ADD, R.layout.item_add);
    }

    @Override
    protected void convert(final BaseViewHolder holder, ImageBean item) {
        switch (holder.getItemViewType()) {
            case TYPE_IMAGE:
                ImageView ivImge =holder.getView(R.id.iv_image);
                // imagePath is a file-system path, so Glide loads it as a File rather than as a
                // URL.
                Glide.with(mContext).load(new File(item.getImagePath())).into(ivImge);
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the icon is tapped, not when the row was
                        // bound, so it reflects removals made earlier.
                        mData.remove(holder.getAdapterPosition());
                        EventBus.getDefault().post(new DeletePictureEvent(holder.getAdapterPosition()));
                        notifyItemRemoved(holder.getAdapterPosition());
                        // Rebinds every remaining row after the removal.
                        notifyItemRangeChanged(0,mData.size());
                    }
                });
                break;
        }
    }
}
