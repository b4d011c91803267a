/*
 * Two strings; only sid can be changed after creation, through setSid, while name has a getter
 * alone.
 */
package com.zensadex.guangjitang.entity;

public class StudyOnlineGetShopNumberEntity {

    private String name;
    private String sid;

    public String getName() {
        return name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
