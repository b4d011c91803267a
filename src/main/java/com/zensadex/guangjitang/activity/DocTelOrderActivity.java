package com.zensadex.guangjitang.activity;

import android.app.Activity;

public class DocTelOrderActivity extends Activity {
}
