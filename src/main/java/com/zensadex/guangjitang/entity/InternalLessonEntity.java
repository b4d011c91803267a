/*
 * Public-field data holder whose typelevel list nests TypeLevel records; the list stays null until
 * something assigns it.
 */
package com.zensadex.guangjitang.entity;

import java.util.ArrayList;

public class InternalLessonEntity {
    public String state_msg;
    public String state_code;
    public String name;
    public String image;
    public String ltid;
    public String learningType;
    public ArrayList<TypeLevel> typelevel;
}
