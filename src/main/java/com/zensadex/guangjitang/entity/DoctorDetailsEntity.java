/*
 * Three strings readable through getters only; the class assigns none of them, so an unfilled
 * field reads as null.
 */
package com.zensadex.guangjitang.entity;

public class DoctorDetailsEntity {

    private String content;
    private String satisfied;
    private String username;

    public String getContent() {
        return content;
    }

    public String getSatisfied() {
        return satisfied;
    }

    public String getUsername() {
        return username;
    }
}
