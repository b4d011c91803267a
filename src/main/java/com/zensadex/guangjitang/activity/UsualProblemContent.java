package com.zensadex.guangjitang.activity;

import android.app.Activity;

public class UsualProblemContent extends Activity {
}
