/*
 * Holds fourteen strings: two public fields read directly and twelve private ones behind getters.
 * The class assigns none of them, so any unfilled one is null.
 */
package com.zensadex.guangjitang.entity;

/**
 * registration_fee and registration_num are public because CanBeCalledDoctorDetailsListViewAdapter
 * reads them as fields (and hands them to AppController.gotoRegistionPay as Strings).
 */
public class FindDocInsideDepEntity {

    /**
     * Neither this field nor the next has a getter; being public and non-final, both can also be
     * overwritten by any class holding the entity.
     */
    public String registration_fee;
    public String registration_num;
    private String department;
    private String did;
    private String hospital;
    private String image;
    private String name;
    private String num_recommended;
    private String num_service;
    private String ranks;
    private String speciality;
    private String surgery;
    private String telconsult;
    private String wordsconsult;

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

    public String getNum_recommended() {
        return num_recommended;
    }

    public String getNum_service() {
        return num_service;
    }

    public String getRanks() {
        return ranks;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getSurgery() {
        return surgery;
    }

    public String getTelconsult() {
        return telconsult;
    }

    public String getWordsconsult() {
        return wordsconsult;
    }
}
