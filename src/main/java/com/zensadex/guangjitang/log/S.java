/*
 * Static-only helper: the constructor throws, and o(String) has an empty body, so it prints
 * nothing.
 */
package com.zensadex.guangjitang.log;

public class S {

    private static final boolean DEBUG = true;

    public S() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void o(String msg) {
    }

}
