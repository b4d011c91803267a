/*
 * Eight getter-only strings, lid among them; nothing in the class sets them, so unfilled ones read
 * as null.
 */
package com.zensadex.guangjitang.entity;

/**
 * One row of /community/lecture data.lecture, shown by HealthLectureListViewAdapter.
 */
public class HealthLectureEntity {

    private String lid;
    private String title;
    /**
     * Stored as given, with no URL check.
     */
    private String index_url;
    private String date;
    private String speaker;
    private String place;
    /**
     * time and date are separate strings; neither is parsed or checked here.
     */
    private String time;
    private String content;

    public String getLid() {
        return lid;
    }

    public String getTitle() {
        return title;
    }

    public String getIndex_url() {
        return index_url;
    }

    public String getDate() {
        return date;
    }

    public String getSpeaker() {
        return speaker;
    }

    public String getPlace() {
        return place;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
