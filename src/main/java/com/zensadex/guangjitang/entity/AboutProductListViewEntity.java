/*
 * Carries four string values through getters only; no setter or constructor assigns them, so each
 * getter returns null unless the fields are filled from outside.
 */
package com.zensadex.guangjitang.entity;

public class AboutProductListViewEntity {

    private String cgid;
    private String index_url;
    private String manufacturer;
    private String name;

    public String getCgid() {
        return cgid;
    }

    public String getIndex_url() {
        return index_url;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getName() {
        return name;
    }
}
