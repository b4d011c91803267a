package com.zensadex.guangjitang.entity;

/**
 * One chat bubble, built by hand in TalkMessagActivity (type 1 or 4) for MyQuestionAdapter.
 */
public class Message {
    private int type;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
