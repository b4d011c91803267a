/*
 * Four strings behind getters alone; nothing in the class assigns them, so an unfilled field reads
 * as null.
 */
package com.zensadex.guangjitang.entity;

public class StudyOnlineOpenLessonEntity {

    private String content;
    private String date;
    private String lid;
    private String title;

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getLid() {
        return lid;
    }

    public String getTitle() {
        return title;
    }
}
