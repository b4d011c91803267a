/*
 * Seven strings with only getters; the class never sets them, so unfilled ones read as null.
 */
package com.zensadex.guangjitang.entity;

public class HealthCommunityFirstPageEntity {

    private String bid;
    private String content;
    /**
     * data and date are separate fields with separate getters; getData does not return the date.
     */
    private String data;
    private String date;
    private String image;
    private String nid;
    private String title;

    public String getBid() {
        return bid;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }
}
