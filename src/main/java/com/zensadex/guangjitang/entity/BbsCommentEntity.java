/*
 * Data holder with one int field, bcid, and four public string fields, with no methods.
 */
package com.zensadex.guangjitang.entity;

public class BbsCommentEntity {
    public int bcid;
    public String content;
    public String date;
    public String image;
    public String user_name;
}
