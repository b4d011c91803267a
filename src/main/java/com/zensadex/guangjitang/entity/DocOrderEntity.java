/*
 * Eight string fields with a getter each and no way in the class to set them, so unfilled ones
 * come back null.
 */
package com.zensadex.guangjitang.entity;

public class DocOrderEntity {

    private String date_time;
    private String done_date;
    /**
     * A string, not a boolean, so any check on it compares text.
     */
    private String isdone;
    private String oid;
    private String order_number;
    private String tel;
    private String time;
    private String ydate;

    public String getDate_time() {
        return date_time;
    }

    public String getDone_date() {
        return done_date;
    }

    public String getIsdone() {
        return isdone;
    }

    public String getOid() {
        return oid;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getTel() {
        return tel;
    }

    public String getTime() {
        return time;
    }

    public String getYdate() {
        return ydate;
    }
}
