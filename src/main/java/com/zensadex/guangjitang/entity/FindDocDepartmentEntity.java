/*
 * Three getter-only strings; the class never assigns them, so unfilled ones read as null.
 */
package com.zensadex.guangjitang.entity;

public class FindDocDepartmentEntity {

    private String eid;
    private String image;
    private String name;

    public String getEid() {
        return eid;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
