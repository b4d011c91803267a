package com.zensadex.guangjitang.activity;

import android.app.Activity;

public class PayActivity extends Activity {
}
