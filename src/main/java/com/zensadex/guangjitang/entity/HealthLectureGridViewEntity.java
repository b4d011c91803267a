/*
 * Three getter-only strings in a Serializable class, so instances can be written and read with
 * Java serialization.
 */
package com.zensadex.guangjitang.entity;

import java.io.Serializable;

public class HealthLectureGridViewEntity implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String index_url;
    private String lid;
    private String title;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getIndex_url() {
        return index_url;
    }

    public String getLid() {
        return lid;
    }

    public String getTitle() {
        return title;
    }
}
