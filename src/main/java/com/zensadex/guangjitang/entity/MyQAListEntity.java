/*
 * Four strings behind getters, with no setter or constructor, so each stays null unless filled
 * from outside the class.
 */
package com.zensadex.guangjitang.entity;

public class MyQAListEntity {

    private String answer;
    private String date;
    private String question;
    private String who;

    public String getAnswer() {
        return answer;
    }

    public String getDate() {
        return date;
    }

    public String getQuestion() {
        return question;
    }

    public String getWho() {
        return who;
    }
}
