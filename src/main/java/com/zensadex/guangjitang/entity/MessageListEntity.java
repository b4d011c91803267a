/*
 * Four strings readable only through getters; nothing in the class assigns them, so unfilled
 * fields read as null.
 */
package com.zensadex.guangjitang.entity;

public class MessageListEntity {

    private String content;
    private String date;
    private String mid;
    private String title;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getMid() {
        return mid;
    }
}
