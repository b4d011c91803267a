/*
 * Declares an activity with no members of its own, so it behaves exactly like a plain Activity.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;

public class BaiduMapForNearby extends Activity{
}
