/*
 * Posts a new forum topic. The publish button checks the text, sends it in one request and closes
 * the screen when the server answers with state_code "1"; otherwise it shows the server's
 * state_msg.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

/**
 * 会员论坛--发表话题；发表成功后关闭，BBsActivity 在 onResume 中重新加载列表
 */
public class PublishTopicActivity extends Activity implements View.OnClickListener {

	private EditText et_publish_topic = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_publish_topic);
		((TextView) findViewById(R.id.title_text)).setText("发表话题");
		findViewById(R.id.personal).setVisibility(View.GONE);
		et_publish_topic = (EditText) findViewById(R.id.id_et_publish_topic);
		findViewById(R.id.id_button_publish_finish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String content = et_publish_topic.getText().toString();
		// Input that StringUtil.isEmpty rejects is stopped here with a prompt, so no request is
		// sent.
		if (StringUtil.isEmpty(content)) {
			ToastUtil.showShort(this, "请输入话题内容");
			return;
		}
		VolleyAquire.requestPublishToBBS(content, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// Any other state_code, or a missing one, keeps the screen open with the typed
				// text intact.
				if (response.optString("state_code").equals("1")) {
					finish();
				} else {
					ToastUtil.showShort(PublishTopicActivity.this, response.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The activity is not finished on failure, so the user can retry with the same
				// text.
				ToastUtil.showShort(PublishTopicActivity.this, "请求失败");
			}
		});
	}
}
