/*
 * Seven strings with a getter each and no setter; the class never assigns them, so an unfilled one
 * reads as null.
 */
package com.zensadex.guangjitang.entity;

public class MyOrderNumberListEntity {

    /**
     * Held as text; this class does no number parsing.
     */
    private String amount;
    private String d_name;
    private String name;
    private String pay_date;
    private String sex;
    private String tel;
    private String ydate;

    public String getAmount() {
        return amount;
    }

    public String getD_name() {
        return d_name;
    }

    public String getName() {
        return name;
    }

    public String getPay_date() {
        return pay_date;
    }

    public String getSex() {
        return sex;
    }

    public String getTel() {
        return tel;
    }

    public String getYdate() {
        return ydate;
    }
}
