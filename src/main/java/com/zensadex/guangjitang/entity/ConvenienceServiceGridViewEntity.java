/*
 * Three strings exposed only through getters; nothing in the class assigns them, so unset fields
 * read as null.
 */
package com.zensadex.guangjitang.entity;

public class ConvenienceServiceGridViewEntity {

    private String index_url;
    private String title;
    private String url;

    public String getIndex_url() {
        return index_url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
