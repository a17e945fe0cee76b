/*
 * Shows a list of degrees, each with an image and a name, and hides the show view on the last row
 * only.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.DegreeInfoBean;
import com.telriza.teacher.utils.GlideUtils;

import java.util.List;

public class DegreeAdapter extends BaseMultiItemQuickAdapter<DegreeInfoBean, BaseViewHolder> {
    private Context mContext;

    public DegreeAdapter(Context context, List<DegreeInfoBean> data) {
        super(data);
        mContext = context;
        setDefaultViewTypeLayout(R.layout.item_degree);
    }

    @Override
    protected void convert(BaseViewHolder helper, DegreeInfoBean item) {
        // Comparing the bound position with mData.size() - 1 marks the last row. With 4 items,
        // position 3 hides show and positions 0 to 2 display it. setVisible(false) makes the view
        // invisible but keeps its space.
        if (helper.getAdapterPosition()==mData.size()-1){
            helper.setVisible(R.id.show,false);
        }else {
            helper.setVisible(R.id.show,true);
        }

        ImageView imageView = helper.getView(R.id.image);
        GlideUtils.loadImagView(mContext, item.getImage(),imageView);
        helper.setText(R.id.tv_describe,item.getDegreename());

    }
}
