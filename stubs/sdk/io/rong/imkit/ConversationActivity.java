// Stand-in for the RongCloud IM kit (not available here): placeholder screen for a chat or the conversation list.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ConversationActivity extends Activity {

	public static final String EXTRA_TARGET_ID = "rong_target_id";
	public static final String EXTRA_TITLE = "rong_title";
	public static final String EXTRA_LIST = "rong_conversation_list";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This stub shows only a centered label naming the chat or the list, with no messages or
		// input bar.
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(18);
		if (getIntent().getBooleanExtra(EXTRA_LIST, false)) {
			text.setText("会话列表");
		} else {
			String title = getIntent().getStringExtra(EXTRA_TITLE);
			if (title == null) {
				title = getIntent().getStringExtra(EXTRA_TARGET_ID);
			}
			text.setText("与 " + title + " 的会话");
		}
		setTitle(text.getText());
		setContentView(text);
	}
}
