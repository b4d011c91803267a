/*
 * Five strings behind getters. isdone is the only field with a setter, so it is the one value
 * holders can change after the entity is filled.
 */
package com.zensadex.guangjitang.entity;

public class VaccineShowEntity {

    private String dodate;
    private String isdone;
    private String name;
    private String type;
    private String vid;

    public String getDodate() {
        return dodate;
    }

    public String getIsdone() {
        return isdone;
    }

    public void setIsdone(String isdone) {
        this.isdone = isdone;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getVid() {
        return vid;
    }
}
