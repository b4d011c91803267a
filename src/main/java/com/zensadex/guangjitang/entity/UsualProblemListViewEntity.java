/*
 * Two strings readable through getters only; the class itself never assigns them.
 */
package com.zensadex.guangjitang.entity;

public class UsualProblemListViewEntity {

    private String title;
    private String vqid;

    public String getTitle() {
        return title;
    }

    public String getVqid() {
        return vqid;
    }
}
