/*
 * Shows a fixed purchase-success page and sets its title bar to "购买成功"; it has no other behaviour.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zensadex.guangjitang.R;

/**
 * 描述：图文咨询购买成功页面
 */
public class ImageTextPaySuccess extends Activity {

    private TextView title_text = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView installs the layout, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paysuccess);
        init();
    }

    private void init() {
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("购买成功");
    }
}
