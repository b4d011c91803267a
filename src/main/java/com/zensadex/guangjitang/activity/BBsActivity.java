/*
 * Lists member forum posts and opens the publish screen from a header image. onCreate binds the
 * title and publish image and hides the "personal" view. Every onResume sends the list request,
 * then builds a new adapter and sets it on the ListView. The response, delivered later on the main
 * thread, parses bbslist and adds the entries to whichever adapter is current then. Returning from
 * the publish screen therefore reloads the list.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.VIPBBSListViewAdapter;
import com.zensadex.guangjitang.entity.VIPBBSEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BBsActivity extends Activity implements View.OnClickListener{

	private TextView title_text;
	private ImageButton appiontment_button;
	private ImageView img_publish;
	private JSONObject data = null;
	private String date;
	private VIPBBSListViewAdapter vipBBSListViewAdapter = null;

	private ListView vipBBSListView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_bbs);
		SimpleDateFormat sDateFormat    =   new    SimpleDateFormat("yyyy-MM-dd hh:mm:ss");        
	    date   =   sDateFormat.format(new   java.util.Date());
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		VolleyAquire.requestVIPBBS(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				L.i("total bbs:",response.toString());
				if (response.optString("state_code").equals("1")) {
					try {
						data = response.optJSONObject("data");
						L.i("data news bbs:", data.toString());
						List<VIPBBSEntity> contentVIPBBSEntity = new Gson()
								.fromJson(data.optString("bbslist"),
										new TypeToken<List<VIPBBSEntity>>() {
										}.getType());
						// An empty bbslist leaves the adapter untouched.
						if(contentVIPBBSEntity.size()>0){
							vipBBSListViewAdapter.addList(contentVIPBBSEntity);
						}
					} catch (Exception e) {
						// Parse errors are only printed and no toast is shown.
						e.printStackTrace();
					}
					if (data != null) {
						
					}

				} else {
					// A non-"1" state_code shows the server's state_msg.
					ToastUtil.showShort(BBsActivity.this, response.optString("state_msg"));
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(BBsActivity.this, "请求失败");
			}

		});
		
		vipBBSListView = (ListView) findViewById(R.id.lv_bbs);
		// A fresh adapter on each resume drops the old rows, so reloading never duplicates posts.
		vipBBSListViewAdapter = new VIPBBSListViewAdapter(BBsActivity.this);
		vipBBSListView.setAdapter(vipBBSListViewAdapter);
	}

	private void init(){
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("会员论坛");
		img_publish = (ImageView) findViewById(R.id.ivpublicsh_31);
		img_publish.setOnClickListener(this);
		// Hides the view with id personal on this screen.
		findViewById(R.id.personal).setVisibility(View.GONE);
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ivpublicsh_31:
			// When the user comes back from PublishTopicActivity, onResume reloads the list.
			intent =new Intent(this,PublishTopicActivity.class);
			startActivity(intent);
			break;
		default:
			break;
					
		}
		
	}

	
}
