/*
 * Menu screen with four rows: reply to messages, phone orders, change password and quit. All four
 * rows share one click handler that switches on the view id. Reply connects to the chat service
 * with the doctor variant of the connect call before opening the conversation list. The order and
 * password rows start their own screens, and quit clears the stored doctor chat token and closes
 * this screen.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensadex.guangjitang.AppController;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.RongCloudManager;

import io.rong.imkit.RongIM;

public class IamDoctorActivity extends Activity implements OnClickListener {

	private LinearLayout layoutChangePwd, layoutOrder, layoutQuit, layoutReply;
	private TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iam_doctor);

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("我是医生");
		layoutChangePwd = (LinearLayout) findViewById(R.id.layout_change_pwd);
		layoutOrder = (LinearLayout) findViewById(R.id.layout_tel_order);
		layoutQuit = (LinearLayout) findViewById(R.id.layout_quit);
		layoutReply = (LinearLayout) findViewById(R.id.layout_reply);

		layoutChangePwd.setOnClickListener(this);
		layoutOrder.setOnClickListener(this);
		layoutQuit.setOnClickListener(this);
		layoutReply.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Used by the two rows that start another screen; the other cases leave it null.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.layout_reply:
			// The conversation list is opened from the Runnable passed to
			// connectToRongCloudClientByDoctor, so it appears only when that method runs the
			// Runnable, not right away.
			RongCloudManager.getInstance().connectToRongCloudClientByDoctor(new Runnable() {

				@Override
				public void run() {
					RongIM.getInstance().startConversationList(IamDoctorActivity.this);

				}
			});
			break;
		case R.id.layout_tel_order:
			intent = new Intent(this, DocTelOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_change_pwd:
			intent = new Intent(this, SpecifyDocPassword.class);
			startActivity(intent);
			break;
		case R.id.layout_quit:
			// 清空Doctortoken,并且关闭当前页面
			AppController.getInstance(this).setDoctorRongToken("");
			this.finish();
			break;
		default:
			break;
		}
	}
}
