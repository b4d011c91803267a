/*
 * Five strings behind getters only, assigned nowhere in the class.
 */
package com.zensadex.guangjitang.entity;

public class YouHuiQuanEntity {

    private String min_goods_amount;
    private String type_money;
    private String type_name;
    /**
     * The start and end dates are plain strings, so range checks on them need parsing or must rely
     * on their text order.
     */
    private String use_end_date;
    private String use_start_date;

    public String getMin_goods_amount() {
        return min_goods_amount;
    }

    public String getType_money() {
        return type_money;
    }

    public String getType_name() {
        return type_name;
    }

    public String getUse_end_date() {
        return use_end_date;
    }

    public String getUse_start_date() {
        return use_start_date;
    }
}
