/*
 * Eight getter-only strings; the class never sets them, so an unfilled field reads as null.
 */
package com.zensadex.guangjitang.entity;

public class XunYiWenYaoEntity {

    private String department;
    private String did;
    private String hospital;
    private String image;
    private String name;
    private String ranks;
    private String speciality;
    /**
     * Kept as given, with no URL check; image is likewise unchecked.
     */
    private String url;

    public String getDepartment() {
        return department;
    }

    public String getDid() {
        return did;
    }

    public String getHospital() {
        return hospital;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getRanks() {
        return ranks;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getUrl() {
        return url;
    }
}
