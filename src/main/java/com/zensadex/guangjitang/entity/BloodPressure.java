package com.zensadex.guangjitang.entity;

import java.io.Serializable;

/**
 * Serializable because ToolsBloodpressureActivity passes the whole ArrayList as the
 * "key_pressure_list" extra. The bounds are numeric strings (callers use Integer.parseInt).
 */
public class BloodPressure implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bid;
    private String content;
    private String high1;
    private String high2;
    private String low1;
    private String low2;
    private String name;

    public String getBid() {
        return bid;
    }

    public String getContent() {
        return content;
    }

    public String getHigh1() {
        return high1;
    }

    public String getHigh2() {
        return high2;
    }

    public String getLow1() {
        return low1;
    }

    public String getLow2() {
        return low2;
    }

    public String getName() {
        return name;
    }
}
