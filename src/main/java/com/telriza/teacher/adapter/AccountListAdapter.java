/*
 * Binds account records into item_account rows and picks one of two row layouts from the from
 * string fixed at construction. When from is "consumption", the row shows detail, pay details and
 * amount, and the type label is hidden. For any other value, the ll group is hidden and the row
 * shows a payment-method label and the amount. Both branches end by setting the creation time.
 */
package com.telriza.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telriza.teacher.R;
import com.telriza.teacher.bean.AccountBean;

import java.util.List;

public class AccountListAdapter extends BaseMultiItemQuickAdapter<AccountBean, BaseViewHolder> {
    private Context mContext;
    private String from;

    public AccountListAdapter(Context context, List<AccountBean> data,String from) {
        super(data);
        mContext = context;
        this.from=from;
        setDefaultViewTypeLayout(R.layout.item_account);
    }

    @Override
    protected void convert(BaseViewHolder helper,AccountBean item) {
        // TextUtils.equals accepts null, so a null from takes the else branch.
        if (TextUtils.equals("consumption",from)){
            helper.setGone(R.id.tv_type,false);
            helper.setText(R.id.tv_title,item.getDetail());
            helper.setText(R.id.tv_name,item.getPaydetails());
            helper.setText(R.id.tv_money,item.getMoney());
        }else {
            helper.setGone(R.id.ll,false);
            // Complaint 1 picks the wechat string and 2 picks alpay; every other value, 0
            // included, falls through to applepay.
            if (item.getComplaint()==1){
                helper.setText(R.id.tv_type, mContext.getResources().getString(R.string.wechat));
            }else if (item.getComplaint()==2){
                helper.setText(R.id.tv_type, mContext.getResources().getString(R.string.alpay));
            }else{
                helper.setText(R.id.tv_type, mContext.getResources().getString(R.string.applepay));
            }
            helper.setText(R.id.tv_money,item.getMoney());

        }

        helper.setText(R.id.tv_date,item.getCreate_time());
    }
}
