/*
 * Seven getter-only strings; the class assigns none, so each reads as null until filled from
 * outside.
 */
package com.zensadex.guangjitang.entity;

/**
 * The /community/showLecture data.lectureInfo object. HealthLectureProfessorClassDetail only declares
 * a field of this type.
 */
public class HealthLectureDetailsEntity {

    private String title;
    private String content;
    private String date;
    /**
     * Held as plain text; nothing here checks that it is a valid URL.
     */
    private String media_url;
    private String speaker;
    private String place;
    /**
     * time is kept apart from date, and neither is parsed.
     */
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getMedia_url() {
        return media_url;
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
}
