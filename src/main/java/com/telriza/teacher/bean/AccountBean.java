package com.telriza.teacher.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 账户：余额 moneybag，以及充值记录、消费明细列表的一行。
 */
public class AccountBean implements MultiItemEntity {

    /**
     * Amounts and times stay as the server's strings, and nothing here rounds or formats them.
     */
    private String moneybag;//账户余额
    private String detail;//消费名称
    private String paydetails;//消费说明
    private String money;//金额
    private int complaint;//支付方式(1微信，2支付宝，其他苹果支付)
    private String create_time;

    /**
     * -0xff is the type under which BaseMultiItemQuickAdapter keeps the layout given to
     * setDefaultViewTypeLayout.
     */
    @Override
    public int getItemType() {
        return -0xff;
    }

    public String getMoneybag() {
        return moneybag;
    }

    public String getDetail() {
        return detail;
    }

    public String getPaydetails() {
        return paydetails;
    }

    public String getMoney() {
        return money;
    }

    /**
     * Any value other than 1 or 2, including 0 for a missing field, means Apple pay.
     */
    public int getComplaint() {
        return complaint;
    }

    public String getCreate_time() {
        return create_time;
    }
}
