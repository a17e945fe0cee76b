/*
 * Carries one user's profile between screens. Values are read through getters, and writeToParcel
 * and the Parcel constructor copy all twenty-one fields in one shared order, so the bean survives
 * being passed in arguments. Only mineMessageNum has a setter, which lets a screen change the
 * unread count locally. Membership comes from several fields together: vip says whether the user
 * is a member, while regularId, detail, validity and dueDate describe the plan.
 */
package com.telriza.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户详情：个人资料、学位学分、未读消息数和会员信息。Parcelable because PersonInfoFragment and
 * VipFragment receive it in their arguments.
 */
public class UserBean implements Parcelable {
    private String name;
    private String nickname;
    private String portrait;
    private String phone;
    private int sex;//1男，其他女
    /**
     * Kept as a string, so a caller must parse the yyyy-MM-dd form itself to get a date.
     */
    private String birthday;//yyyy-MM-dd
    private String city;
    private String email;
    private String schoolname;
    private int schoolnature;//1公办，其他民办
    private int teachgrade;//任教学段
    private int teachage;//教龄
    private int education;//学历
    private String degreename;//学位
    private int score;//学分
    private int mineMessageNum;//未读消息数
    /**
     * An unset bean reports 0, which is neither of the two commented values.
     */
    private int vip;//1不是会员，2会员
    private String regularId;//会员套餐id
    private String detail;//会员套餐名称
    private String validity;//会员到期日期
    /**
     * Days left, held as an int next to validity's date string; this class derives neither one
     * from the other.
     */
    private int dueDate;//会员剩余天数

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one restores it for code that builds a bean without a Parcel.
     */
    public UserBean() {
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public int getSchoolnature() {
        return schoolnature;
    }

    public int getTeachgrade() {
        return teachgrade;
    }

    public int getTeachage() {
        return teachage;
    }

    public int getEducation() {
        return education;
    }

    public String getDegreename() {
        return degreename;
    }

    public int getScore() {
        return score;
    }

    public int getMineMessageNum() {
        return mineMessageNum;
    }

    public void setMineMessageNum(int mineMessageNum) {
        this.mineMessageNum = mineMessageNum;
    }

    public int getVip() {
        return vip;
    }

    public String getRegularId() {
        return regularId;
    }

    public String getDetail() {
        return detail;
    }

    public String getValidity() {
        return validity;
    }

    public int getDueDate() {
        return dueDate;
    }

    /**
     * 0 means no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must equal the read order in UserBean(Parcel); a field added to one but not
     * the other shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeString(this.portrait);
        dest.writeString(this.phone);
        dest.writeInt(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.city);
        dest.writeString(this.email);
        dest.writeString(this.schoolname);
        dest.writeInt(this.schoolnature);
        dest.writeInt(this.teachgrade);
        dest.writeInt(this.teachage);
        dest.writeInt(this.education);
        dest.writeString(this.degreename);
        dest.writeInt(this.score);
        dest.writeInt(this.mineMessageNum);
        dest.writeInt(this.vip);
        dest.writeString(this.regularId);
        dest.writeString(this.detail);
        dest.writeString(this.validity);
        dest.writeInt(this.dueDate);
    }

    /**
     * Mirrors writeToParcel with one read per field, using readString for strings and readInt for
     * ints, in the same sequence.
     */
    protected UserBean(Parcel in) {
        this.name = in.readString();
        this.nickname = in.readString();
        this.portrait = in.readString();
        this.phone = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readString();
        this.city = in.readString();
        this.email = in.readString();
        this.schoolname = in.readString();
        this.schoolnature = in.readInt();
        this.teachgrade = in.readInt();
        this.teachage = in.readInt();
        this.education = in.readInt();
        this.degreename = in.readString();
        this.score = in.readInt();
        this.mineMessageNum = in.readInt();
        this.vip = in.readInt();
        this.regularId = in.readString();
        this.detail = in.readString();
        this.validity = in.readString();
        this.dueDate = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild the bean, and createFromParcel delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
