/*
 * Six strings with getters only; nothing here sets them, so unfilled ones read as null.
 */
package com.zensadex.guangjitang.entity;

public class VIPBBSEntity {

    private String bid;
    private String content;
    private String date;
    private String image;
    /**
     * num is text, not a number, so counting or sorting by it needs parsing.
     */
    private String num;
    private String user_name;

    public String getBid() {
        return bid;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getNum() {
        return num;
    }

    public String getUser_name() {
        return user_name;
    }
}
