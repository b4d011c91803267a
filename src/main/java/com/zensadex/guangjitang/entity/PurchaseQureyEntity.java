/*
 * Serializable bean of eight private string fields plus an int count, exposed through getters and
 * setters and printed by toString. No method checks or converts values, so every string is stored
 * and returned exactly as passed, and null stays null.
 */
package com.zensadex.guangjitang.entity;

import java.io.Serializable;

public class PurchaseQureyEntity implements Serializable {

    /**
     * Fixed at 1L; changing it makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String state_code;
    private String state_msg;
    private String spmch;
    private String dj;
    private String shl;
    private String je;
    private String dwmch;
    private String rq;

    /**
     * Kept apart from the string fields and left out of toString.
     */
    private int length_of_array;

    public int getLength_of_array() {
        return length_of_array;
    }

    public void setLength_of_array(int length_of_array) {
        this.length_of_array = length_of_array;
    }


    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public String getJe() {
        return je;
    }

    public void setJe(String je) {
        this.je = je;
    }

    public String getDwmch() {
        return dwmch;
    }

    public void setDwmch(String dwmch) {
        this.dwmch = dwmch;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getShl() {

        return shl;
    }

    public void setShl(String shl) {
        this.shl = shl;
    }

    public String getSpmch() {
        return spmch;
    }

    public void setSpmch(String spmch) {
        this.spmch = spmch;
    }

    /**
     * Prints state_code and state_msg, which have no getter or setter in this class, alongside the
     * six accessor-backed strings; a null field appears as the text null.
     */
    @Override
    public String toString() {
        return "PurchaseQureyEntity{" +
                "state_code='" + state_code + '\'' +
                ", state_msg='" + state_msg + '\'' +
                ", spmch='" + spmch + '\'' +
                ", dj='" + dj + '\'' +
                ", shl='" + shl + '\'' +
                ", je='" + je + '\'' +
                ", dwmch='" + dwmch + '\'' +
                ", rq='" + rq + '\'' +
                '}';
    }
}
