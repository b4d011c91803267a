/*
 * Serializable data holder of three public string fields, nested in InternalLessonEntity's
 * typelevel list.
 */
package com.zensadex.guangjitang.entity;

import java.io.Serializable;

public class TypeLevel implements Serializable {
    public String image;
    public String name;
    public String ltid;
}
