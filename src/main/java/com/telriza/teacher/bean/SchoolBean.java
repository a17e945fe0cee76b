/*
 * Holds one item's fields for a multi-type RecyclerView adapter, and can be written to and rebuilt
 * from an Android Parcel. The adapter reads the item type through getItemType, which starts at 0
 * and changes only through setType. writeToParcel and the Parcel constructor move the flat int and
 * String fields in one fixed order, which differs from the declaration order, so the two must
 * always be edited together. The nested ActivityInfoBean stays out of the Parcel, so a rebuilt
 * copy has a null ActivityInfo.
 */
package com.telriza.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SchoolBean implements MultiItemEntity, Parcelable {


    /**
     * Android rebuilds instances through this object and finds it by the field name CREATOR, so it
     * must stay public static final under that name.
     */
    public static final Creator<SchoolBean> CREATOR = new Creator<SchoolBean>() {
        @Override
        public SchoolBean createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the values back in the same
            // sequence that writeToParcel wrote them.
            return new SchoolBean(in);
        }

        @Override
        public SchoolBean[] newArray(int size) {
            // Returns an array of nulls of the requested size; the platform fills it when it
            // unparcels arrays of SchoolBean.
            return new SchoolBean[size];
        }
    };

    // Not written to or read from the parcel
    private ActivityInfoBean ActivityInfo;

    private int id;
    private int collegeid;
    private String portrait;
    private String subjectid;
    private String subjectname;
    private String heading;
    private String content;
    private String path;
    private int sort;
    private int top;
    private int elect;
    private int state;
    private int states;
    private int free;
    /**
     * Both prices are kept as strings exactly as they were set, with no numeric parsing, and
     * price_ios is a separate value with no link to price.
     */
    private String price;
    private String price_ios;
    private int host;
    private int hostz;
    private int lore_sum;
    private int collegethink_sum;
    private int collegenote_sum;
    private int parse_sum;
    private String url;
    private String totaltime;
    private int status;
    private String create_time;
    /**
     * Defaults to 0, so an item whose type is never set reports item type 0 to the adapter; it is
     * also the first value written to and read from a Parcel.
     */
    private int type = 0;

    private int lorethink_sum;
    private int note_sum;
    private int mark;

    /**
     * Leaves every int at 0 and every String, and ActivityInfo, at null.
     */
    public SchoolBean() {
    }

    /**
     * Parcel data carries no field names, so this must read in exactly the order writeToParcel
     * writes, int for int and String for String. Any mismatch silently shifts every later value
     * into the wrong field.
     */
    protected SchoolBean(Parcel in) {
        type = in.readInt();
        id = in.readInt();
        sort = in.readInt();
        top = in.readInt();
        elect = in.readInt();
        state = in.readInt();
        states = in.readInt();
        collegeid = in.readInt();
        // readString gives back null where writeString was given null, so unset strings survive
        // the round trip as null.
        portrait = in.readString();
        subjectid = in.readString();
        subjectname = in.readString();
        heading = in.readString();
        content = in.readString();
        path = in.readString();
        free = in.readInt();
        price = in.readString();
        price_ios = in.readString();
        status = in.readInt();
        url = in.readString();
        host = in.readInt();
        hostz = in.readInt();
        lore_sum = in.readInt();
        collegethink_sum = in.readInt();
        collegenote_sum = in.readInt();
        parse_sum = in.readInt();
        totaltime = in.readString();
        create_time = in.readString();
        lorethink_sum = in.readInt();
        note_sum = in.readInt();
        // mark is the last value on both sides, so appending any new field after it in both
        // methods keeps the two streams aligned.
        mark = in.readInt();
    }

    /**
     * Returns the same value as getType, and the adapter uses it to choose this item's layout; for
     * example it is 0 unless setType was called.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCollegeid() {
        return collegeid;
    }

    public void setCollegeid(int collegeid) {
        this.collegeid = collegeid;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getElect() {
        return elect;
    }

    public void setElect(int elect) {
        this.elect = elect;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_ios() {
        return price_ios;
    }

    public void setPrice_ios(String price_ios) {
        this.price_ios = price_ios;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHost() {
        return host;
    }

    public void setHost(int host) {
        this.host = host;
    }

    public int getHostz() {
        return hostz;
    }

    public void setHostz(int hostz) {
        this.hostz = hostz;
    }

    public int getLore_sum() {
        return lore_sum;
    }

    public void setLore_sum(int lore_sum) {
        this.lore_sum = lore_sum;
    }

    public int getCollegethink_sum() {
        return collegethink_sum;
    }

    public void setCollegethink_sum(int collegethink_sum) {
        this.collegethink_sum = collegethink_sum;
    }

    public int getCollegenote_sum() {
        return collegenote_sum;
    }

    public void setCollegenote_sum(int collegenote_sum) {
        this.collegenote_sum = collegenote_sum;
    }

    public int getParse_sum() {
        return parse_sum;
    }

    public void setParse_sum(int parse_sum) {
        this.parse_sum = parse_sum;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public void setTotaltime(String totaltime) {
        this.totaltime = totaltime;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * On an object rebuilt from a Parcel this returns null even if the sender had set one, so
     * callers must check it before use.
     */
    public ActivityInfoBean getActivityInfo() {
        return ActivityInfo;
    }

    public void setActivityInfo(ActivityInfoBean ActivityInfo) {
        this.ActivityInfo = ActivityInfo;
    }

    public int getLorethink_sum() {
        return lorethink_sum;
    }

    public void setLorethink_sum(int lorethink_sum) {
        this.lorethink_sum = lorethink_sum;
    }

    public int getNote_sum() {
        return note_sum;
    }

    public void setNote_sum(int note_sum) {
        this.note_sum = note_sum;
    }

    /**
     * Writes the parcelled fields in the same order the Parcel constructor reads them and ignores
     * flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeInt(sort);
        dest.writeInt(top);
        dest.writeInt(elect);
        dest.writeInt(state);
        dest.writeInt(states);
        dest.writeInt(collegeid);
        dest.writeString(portrait);
        dest.writeString(subjectid);
        dest.writeString(subjectname);
        dest.writeString(heading);
        dest.writeString(content);
        dest.writeString(path);
        dest.writeInt(free);
        dest.writeString(price);
        dest.writeString(price_ios);
        dest.writeInt(status);
        dest.writeString(url);
        dest.writeInt(host);
        dest.writeInt(hostz);
        dest.writeInt(lore_sum);
        dest.writeInt(collegethink_sum);
        dest.writeInt(collegenote_sum);
        dest.writeInt(parse_sum);
        dest.writeString(totaltime);
        dest.writeString(create_time);
        dest.writeInt(lorethink_sum);
        dest.writeInt(note_sum);
        dest.writeInt(mark);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A plain holder attached only through setActivityInfo; it is neither Parcelable nor
     * MultiItemEntity, and SchoolBean does not write it to its Parcel.
     */
    public static class ActivityInfoBean {
        private int id;
        private int sort;
        private int top;
        private String bannername;
        private String path;
        private int mark;
        private String url;
        private int collegeid;
        private String heading;
        /**
         * Stored as a String, unlike the int ids beside it.
         */
        private String academyid;
        /**
         * Typed as Object, so callers must check its runtime type before using it as text or as a
         * number.
         */
        private Object academyheading;
        private int state;
        private String create_time;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public String getBannername() {
            return bannername;
        }

        public void setBannername(String bannername) {
            this.bannername = bannername;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getMark() {
            return mark;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getCollegeid() {
            return collegeid;
        }

        public void setCollegeid(int collegeid) {
            this.collegeid = collegeid;
        }

        public String getHeading() {
            return heading;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public String getAcademyid() {
            return academyid;
        }

        public void setAcademyid(String academyid) {
            this.academyid = academyid;
        }

        public Object getAcademyheading() {
            return academyheading;
        }

        public void setAcademyheading(Object academyheading) {
            this.academyheading = academyheading;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }

}
