/*
 * Loads the message list from the server and shows it in a ListView; tapping a row opens
 * MessageDetailActivity for that row's message. onCreate starts the request before it creates the
 * adapter. This works because Volley delivers the response later on the main thread, after
 * onCreate has returned and the adapter is set.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.MessageListViewAdapter;
import com.zensadex.guangjitang.entity.MessageListEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

public class MessageListActivity extends Activity {


	private Context mContext = MessageListActivity.this;

	private TextView title_text = null;
	
	private MessageListViewAdapter messageListViewAdapter = null;
	private ListView messageListView = null;

	private JSONObject data = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// Called after super.onCreate but still before setContentView, since requesting it after
		// content is added would throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message_list);
		
		init();
		showMessageList();
		
		messageListView = (ListView) findViewById(R.id.id_lv_message);
		messageListViewAdapter = new MessageListViewAdapter(mContext);
		messageListView.setAdapter(messageListViewAdapter);
		messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Passes the row's title, date, content and mid; the detail screen fetches the
				// message again by mid.
				Intent i = new Intent(MessageListActivity.this,
						MessageDetailActivity.class);
				i.putExtra("title", messageListViewAdapter.getItem(position)
						.getTitle());
				i.putExtra("date", messageListViewAdapter.getItem(position)
						.getDate());
				i.putExtra("content", messageListViewAdapter.getItem(position)
						.getContent());
				i.putExtra("mid", messageListViewAdapter.getItem(position)
						.getMid());
				startActivity(i);

			}
		});
	}
	
	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("消息");
	}

	
	private void showMessageList(){
		// The request runs once per onCreate; the list is not refreshed when the user returns from
		// a detail screen.
		VolleyAquire.requestGetMessageList(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				L.i("total msg list:", response.toString());
				if (response.optString("state_code").equals("1")) {
					
					String data = response.optString("data");
					if (data != null) {
						try {
							Gson gson = new Gson();
							// The data field is a JSON array string parsed into entities through a
							// TypeToken; any parse failure is caught and leaves the list
							// unchanged.
							List<MessageListEntity> infoList = gson
									.fromJson(data,
											new TypeToken<List<MessageListEntity>>() {
											}.getType());

							// An empty result adds nothing, so the view keeps whatever it already
							// showed.
							if (infoList.size() > 0) {
								messageListViewAdapter.addList(infoList);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
				}else{
					// A non-success state code shows the server's message instead of rows.
					ToastUtil.showShort(mContext, response.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(mContext, "请求失败");
			}
		});
	}
	
}
