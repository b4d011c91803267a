package com.zensadex.guangjitang.activity;

import android.app.Activity;

public class VIPActivities extends Activity {
}
