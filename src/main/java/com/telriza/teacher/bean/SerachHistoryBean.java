/*
 * Holds past search entries as HistoryDataBean records, and hotword strings, as two independent
 * lists. Neither list is given a default, so each stays null until its setter runs.
 */
package com.telriza.teacher.bean;

import java.util.List;

public class SerachHistoryBean {


    private List<HistoryDataBean> HistoryData;
    private List<String> HotwordData;

    public List<HistoryDataBean> getHistoryData() {
        return HistoryData;
    }

    public void setHistoryData(List<HistoryDataBean> HistoryData) {
        this.HistoryData = HistoryData;
    }

    public List<String> getHotwordData() {
        return HotwordData;
    }

    public void setHotwordData(List<String> HotwordData) {
        this.HotwordData = HotwordData;
    }

    /**
     * One history record: its own id, a uid, the text in antistop, and create_time kept as the raw
     * string it was given.
     */
    public static class HistoryDataBean {
        private int id;
        private int uid;
        private String antistop;
        private String create_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getAntistop() {
            return antistop;
        }

        public void setAntistop(String antistop) {
            this.antistop = antistop;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
