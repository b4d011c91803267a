/*
 * Shows one vaccine question. The key_vqid_01 extra goes to a single detail request, and on
 * state_code "1" the title and content of data.vaccine_qaInfo fill two text views; any other
 * outcome only shows a toast.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

/**
 * 疫苗管理--常见问题详情（key_vqid_01）
 */
public class UsualProblemContent extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_usual_problem_content);
		((TextView) findViewById(R.id.title_text)).setText("常见问题");

		VolleyAquire.requestUsualProblemDetails(getIntent().getStringExtra("key_vqid_01"), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response.optString("state_code").equals("1")) {
					// Both fields are read with optString, so a missing title or content shows as
					// empty text.
					JSONObject qa = response.optJSONObject("data").optJSONObject("vaccine_qaInfo");
					((TextView) findViewById(R.id.title)).setText(qa.optString("title"));
					((TextView) findViewById(R.id.content)).setText(qa.optString("content"));
				} else {
					ToastUtil.showShort(UsualProblemContent.this, response.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Nothing is filled in when the request fails.
				ToastUtil.showShort(UsualProblemContent.this, "请求失败");
			}
		});
	}
}
