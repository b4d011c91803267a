package com.zensadex.guangjitang.entity;

/**
 * One archive (profile) of the /cure/getArchives list; QuestionForWhoSpinnerAdapter shows the name,
 * ahid identifies the profile.
 */
public class GetProfileListEntity {

    private String ahid;
    private String name;

    public String getAhid() {
        return ahid;
    }

    public String getName() {
        return name;
    }
}
