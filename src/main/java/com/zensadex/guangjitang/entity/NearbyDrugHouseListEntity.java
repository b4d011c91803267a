/*
 * Three getter-only strings, never assigned within the class, so unfilled ones read as null.
 */
package com.zensadex.guangjitang.entity;

public class NearbyDrugHouseListEntity {

    private String address;
    private String name;
    private String shop_hours;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getShop_hours() {
        return shop_hours;
    }
}
