/*
 * Three getter-only strings; isdone is text rather than a boolean, so checks on it compare
 * strings.
 */
package com.zensadex.guangjitang.entity;

public class TestOnlineTitleListViewEntity {

    private String eid;
    private String isdone;
    private String title;

    public String getEid() {
        return eid;
    }

    public String getIsdone() {
        return isdone;
    }

    public String getTitle() {
        return title;
    }
}
