/*
 * Data holder with two public string fields and no behaviour.
 */
package com.zensadex.guangjitang.entity;

public class AdImageEntity {
    public String image_url;
    public String url;
}
