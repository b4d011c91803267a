/*
 * Same two getter-only strings as UrgentPhoneEntity, but a separate type, so neither converts to
 * the other.
 */
package com.zensadex.guangjitang.entity;

public class UrgentPhoneEntity2 {

    private String name;
    private String tel;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
