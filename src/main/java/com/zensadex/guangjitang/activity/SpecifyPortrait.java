package com.zensadex.guangjitang.activity;

import android.app.Activity;

public class SpecifyPortrait extends Activity {
}
