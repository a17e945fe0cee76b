/*
 * A question row for the Q&A lists that can also travel between screens as a Parcelable.
 * getItemType returns whatever type was last set, and 0 by default. writeToParcel and the Parcel
 * constructor move all sixteen fields, type included, in one fixed order, so a rebuilt bean keeps
 * its layout choice. The counters and flags with setters (keep, samequestion, is_keep, is_same,
 * is_ordertaking) let a list update a row in place after a collect, same-question or take-order
 * action.
 */
package com.telriza.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 问答列表的一个问题。type 是列表给它选的布局，由列表按 status、is_same、is_ordertaking 设置；
 * Parcelable because AllAnswerFragment receives a list of them in its arguments.
 */
public class StudyBean implements MultiItemEntity, Parcelable {

    private int id;
    /**
     * A String because callers compare it with AppConfig.USERID through TextUtils.equals.
     */
    private String uid;
    private String heading;
    private String content;
    private String degreename;
    private String portrait;//头像
    private String portrait_image;
    private String image;
    private int status;//1提问中，2已接单，3已回答
    private int keep;//收藏数
    private int samequestion;//同问数
    private int ordertaking;//接单数
    private int is_keep;//1已收藏，2未收藏
    private int is_same;//1已同问
    private int is_ordertaking;
    /**
     * Defaults to 0, the layout of lists that do not set a type.
     */
    private int type = 0;

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one restores it for code that builds a bean without a Parcel.
     */
    public StudyBean() {
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getHeading() {
        return heading;
    }

    public String getContent() {
        return content;
    }

    public String getDegreename() {
        return degreename;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPortrait_image() {
        return portrait_image;
    }

    public String getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public int getKeep() {
        return keep;
    }

    public void setKeep(int keep) {
        this.keep = keep;
    }

    public int getSamequestion() {
        return samequestion;
    }

    public void setSamequestion(int samequestion) {
        this.samequestion = samequestion;
    }

    public int getOrdertaking() {
        return ordertaking;
    }

    public int getIs_keep() {
        return is_keep;
    }

    public void setIs_keep(int is_keep) {
        this.is_keep = is_keep;
    }

    public int getIs_same() {
        return is_same;
    }

    public void setIs_same(int is_same) {
        this.is_same = is_same;
    }

    public int getIs_ordertaking() {
        return is_ordertaking;
    }

    public void setIs_ordertaking(int is_ordertaking) {
        this.is_ordertaking = is_ordertaking;
    }

    /**
     * 0 means no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in StudyBean(Parcel) field for field. A field
     * added to one but not the other, or at a different position, makes every later field read
     * into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.id);
        // writeString accepts null and readString gives null back, so unset strings survive the
        // round trip.
        dest.writeString(this.uid);
        dest.writeString(this.heading);
        dest.writeString(this.content);
        dest.writeString(this.degreename);
        dest.writeString(this.portrait);
        dest.writeString(this.portrait_image);
        dest.writeString(this.image);
        dest.writeInt(this.status);
        dest.writeInt(this.keep);
        dest.writeInt(this.samequestion);
        dest.writeInt(this.ordertaking);
        dest.writeInt(this.is_keep);
        dest.writeInt(this.is_same);
        dest.writeInt(this.is_ordertaking);
    }

    /**
     * Reads back in the exact order writeToParcel wrote: type first, then id, then the seven
     * strings, then the seven ints.
     */
    protected StudyBean(Parcel in) {
        this.type = in.readInt();
        this.id = in.readInt();
        this.uid = in.readString();
        this.heading = in.readString();
        this.content = in.readString();
        this.degreename = in.readString();
        this.portrait = in.readString();
        this.portrait_image = in.readString();
        this.image = in.readString();
        this.status = in.readInt();
        this.keep = in.readInt();
        this.samequestion = in.readInt();
        this.ordertaking = in.readInt();
        this.is_keep = in.readInt();
        this.is_same = in.readInt();
        this.is_ordertaking = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild beans from a Parcel, so
     * it must keep this name; newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<StudyBean> CREATOR = new Parcelable.Creator<StudyBean>() {
        @Override
        public StudyBean createFromParcel(Parcel source) {
            return new StudyBean(source);
        }

        @Override
        public StudyBean[] newArray(int size) {
            return new StudyBean[size];
        }
    };
}
