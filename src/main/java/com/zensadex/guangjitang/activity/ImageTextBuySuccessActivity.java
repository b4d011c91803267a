/*
 * Shows a purchase-success screen, then opens a RongIM private chat titled "咨询详情" with the id
 * passed in the "id" extra, connecting first with the token saved under "rongtoken". The chat
 * opens either after a five-second delay or at once when the quick-buy button is tapped, and this
 * activity then finishes. The single Handler holds the delayed jump, so the click and onDestroy
 * can cancel it.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;

import io.rong.imkit.RongIM;

/**
 * 描述：图文咨询购买成功页面
 */
public class ImageTextBuySuccessActivity extends Activity implements View.OnClickListener {

    private TextView title_text = null;
    private Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_text_success);
        init();
        // The Handler is created on the main thread, so the delayed Runnable also runs there and
        // may touch the activity and start the chat.
        mHandler = new Handler();
        //5秒之后 进入聊天界面
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RongIM.connect(DataHelper.getInstance(ImageTextBuySuccessActivity.this).getString(
                        "rongtoken", ""), null);
                RongIM.getInstance().startPrivateChat(ImageTextBuySuccessActivity.this,
                        getIntent().getStringExtra("id"), "咨询详情");
                finish();
            }
        }, 5*1000);

        findViewById(R.id.id_quick_to_buy).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing every pending callback keeps the delayed jump from starting a chat after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void init() {
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("购买成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_quick_to_buy:
                // Cancelling the timer first stops the delayed Runnable from opening a second chat
                // after this tap already opened one.
                mHandler.removeCallbacksAndMessages(null);
                RongIM.connect(DataHelper.getInstance(this).getString("rongtoken", ""), null);
                RongIM.getInstance().startPrivateChat(this, getIntent().getStringExtra("id"), "咨询详情");
                //进入聊天页面后finish当前页面
                finish();
                break;
        }
    }
}
