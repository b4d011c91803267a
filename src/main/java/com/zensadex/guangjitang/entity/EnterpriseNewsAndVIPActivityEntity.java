/*
 * Five string values with getters and no setters; nothing here fills them, so they read as null
 * until set from outside, and date is text, not a parsed date.
 */
package com.zensadex.guangjitang.entity;

public class EnterpriseNewsAndVIPActivityEntity {

    private String content;
    private String date;
    private String image;
    private String nid;
    private String title;

    public String getContent() {
        return content;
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
