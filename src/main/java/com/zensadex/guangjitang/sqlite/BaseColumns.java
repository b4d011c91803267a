package com.zensadex.guangjitang.sqlite;

/**
 * Common superclass of the *Columns table descriptions; it adds no columns of its own.
 */
public class BaseColumns {
}
