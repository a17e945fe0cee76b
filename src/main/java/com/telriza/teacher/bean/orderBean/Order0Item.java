/*
 * Top-level entry for an expandable multi-type list. getLevel is fixed at 0, getItemType returns
 * whatever type was given at construction, and Order1Item is declared as its child type. The order
 * fields are filled through plain setters. The item crosses component boundaries as a Parcelable,
 * written and read back in one fixed field order.
 */
package com.telriza.teacher.bean.orderBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class Order0Item extends AbstractExpandableItem<Order1Item> implements MultiItemEntity, Parcelable {

    private String id;//订单id(主订单之间)
    private int uid;//用户id
    private int complaint;//订单状态(-1订单已取消，1订单等待支付，2已支付，3已支付待审核，4已支付实名审核中，7实名认证失败，5取消退款申请中，6已取消到账中，3已完成)
    private String order_no;//订单编号
    private int collegeid;//贤院id
    private String college_heading;//贤院名字
    private String order_money;//订单金额
    private String pay_time;//支付时间
    private int orderstate;//支付状态(1支付宝支付，2微信支付，3银行卡支付)
    private String create_time;//订单创建时间

    /**
     * setGoodsList only assigns this field; it does not register the entries as expandable
     * children of the parent class.
     */
    private List<Order1Item> GoodsList;//订单列表
    /**
     * Public and mutable, so the view type can change after construction, either through setType
     * or by direct assignment.
     */
    public int type;

    /**
     * Only the view type is set here; each order field keeps its default, null or 0, until its
     * setter runs.
     */
    public Order0Item(int type) {
        this.type = type;
    }

    /**
     * Marks this item as the outermost level of the expandable hierarchy.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored type rather than a constant, so one class can serve several view types.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getComplaint() {
        return complaint;
    }

    public void setComplaint(int complaint) {
        this.complaint = complaint;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getCollegeid() {
        return collegeid;
    }

    public void setCollegeid(int collegeid) {
        this.collegeid = collegeid;
    }

    public String getCollege_heading() {
        return college_heading;
    }

    public void setCollege_heading(String college_heading) {
        this.college_heading = college_heading;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public int getOrderstate() {
        return orderstate;
    }

    public void setOrderstate(int orderstate) {
        this.orderstate = orderstate;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<Order1Item> getGoodsList() {
        return GoodsList;
    }

    public void setGoodsList(List<Order1Item> goodsList) {
        GoodsList = goodsList;
    }


    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type first, then the ten order fields in declaration order, eleven values in all.
     * GoodsList is not written, so an item rebuilt from a Parcel holds a null goods list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeInt(this.uid);
        dest.writeInt(this.complaint);
        dest.writeString(this.order_no);
        dest.writeInt(this.collegeid);
        dest.writeString(this.college_heading);
        dest.writeString(this.order_money);
        dest.writeString(this.pay_time);
        dest.writeInt(this.orderstate);
        dest.writeString(this.create_time);
    }

    /**
     * Must read the same types in exactly the order writeToParcel wrote them; one mismatch shifts
     * and corrupts every later field. A new field needs a write and a read at the same position.
     */
    protected Order0Item(Parcel in) {
        this.type = in.readInt();
        this.id = in.readString();
        this.uid = in.readInt();
        this.complaint = in.readInt();
        this.order_no = in.readString();
        this.collegeid = in.readInt();
        this.college_heading = in.readString();
        this.order_money = in.readString();
        this.pay_time = in.readString();
        this.orderstate = in.readInt();
        this.create_time = in.readString();
    }

    /**
     * The Parcelable contract requires this static field; Android uses it to rebuild single items
     * and arrays of them.
     */
    public static final Parcelable.Creator<Order0Item> CREATOR = new Parcelable.Creator<Order0Item>() {
        @Override
        public Order0Item createFromParcel(Parcel source) {
            return new Order0Item(source);
        }

        @Override
        public Order0Item[] newArray(int size) {
            return new Order0Item[size];
        }
    };
}
