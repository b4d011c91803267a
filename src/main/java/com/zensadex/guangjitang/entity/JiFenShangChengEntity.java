/*
 * Five strings exposed through getters only; the class assigns none of them, so any field left
 * unfilled reads as null.
 */
package com.zensadex.guangjitang.entity;

public class JiFenShangChengEntity {

    private String index_url;
    private String limited;
    private String mid;
    private String points;
    private String title;

    public String getIndex_url() {
        return index_url;
    }

    public String getLimited() {
        return limited;
    }

    public String getMid() {
        return mid;
    }

    public String getPoints() {
        return points;
    }

    public String getTitle() {
        return title;
    }
}
