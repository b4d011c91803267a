/*
 * Shows the internal-lesson categories in a grid. onCreate runs init to set the header and read
 * the stored staff token, starts the category request with that token, then binds an adapter to
 * the grid. The response listener reads the "learningType" array inside the response's "data"
 * object, parses each element into an InternalLessonEntity with its own Gson call, and hands the
 * batch to the adapter. A state_code other than "1" shows the server's state_msg, and a transport
 * error shows a fixed toast. The token and adapter fields link onCreate to the listener.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.InternalLessonGridViewAdapter;
import com.zensadex.guangjitang.entity.InternalLessonEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *点击内部课后出现页面
 */
public class StudyOnlineInternalLessonAfterLogined extends Activity {

	private TextView title_text = null;
	private InternalLessonGridViewAdapter internalLessonGridViewAdapter = null;//内部课的gridview的适配器
	private GridView internalLessonMessageListView = null; // 内部课分类的grodview显示页面
	private JSONObject data = null;//存放text中的内容
	/**
	 * Set by init from local storage, with "def" passed as the fallback value; the request gets
	 * the value this field holds when it is started.
	 */
	private String stTokenStaff = "";//请求网络视 访问数据需要

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_study_online_internal_lesson_logined);
		
		// init has to run first so the token is loaded before showInternalLessonGridViewMessage
		// passes it to the request.
		this.init();
		
		this.showInternalLessonGridViewMessage();
		
		// The listener adds items to this adapter, so the adapter has to be assigned before any
		// response reaches onResponse.
		this.internalLessonMessageListView = (GridView) findViewById(R.id.id_gv_neibuke);
		this.internalLessonGridViewAdapter = new InternalLessonGridViewAdapter(this);
		this.internalLessonMessageListView.setAdapter(this.internalLessonGridViewAdapter);		
		
	}
	
	/*
	 * 2 内部课分类请求数据函数
	 * 功能：内部课分类请求数据函数
	 * args 无参
	 * return 
	 */
	private void showInternalLessonGridViewMessage() 
	{		
		VolleyAquire.requestStudyOnlineFenLei(stTokenStaff, new Response.Listener<JSONObject>() 
		{
			@Override
			public void onResponse(JSONObject l_jo_total_json) 
			{

				L.i("total json: ", l_jo_total_json.toString());
				
				// Success is only the exact string "1"; a missing state_code reads as "" through
				// optString and goes to the toast branch.
				if(l_jo_total_json.optString("state_code").equals("1"))
				{
					
					try {

						//请求网络。 返回数据
						StudyOnlineInternalLessonAfterLogined.this.data = l_jo_total_json.optJSONObject("data");
						L.i("data data : ", StudyOnlineInternalLessonAfterLogined.this.data.toString());
						
						// optJSONArray gives null when the key is absent or is not an array; the
						// check below skips that case and an empty array, and the grid stays
						// unchanged.
						JSONArray l_jo_internalLessonMessage_json_array = StudyOnlineInternalLessonAfterLogined.this.data.optJSONArray("learningType");
						
						if (l_jo_internalLessonMessage_json_array != null
								&& l_jo_internalLessonMessage_json_array.length() > 0) 
						{
							ArrayList<InternalLessonEntity> list = new ArrayList<InternalLessonEntity>();
							int length = l_jo_internalLessonMessage_json_array.length();
							for (int i = 0; i < length; i++) 
							{
								try 
								{
									// Each element is parsed on its own, so a malformed entry is
									// logged and dropped while the rest still load; with 3
									// elements and the second one bad, 2 entities reach the
									// adapter.
									InternalLessonEntity info = new Gson().fromJson(l_jo_internalLessonMessage_json_array.getString(i),
											InternalLessonEntity.class);
									list.add(info);
								} 
								catch (Exception e) 
								{
									e.printStackTrace();
								}
							}
							StudyOnlineInternalLessonAfterLogined.this.internalLessonGridViewAdapter.addList(list);// 添加GridView数据添加到适配器
						}						
					} 
					catch (Exception e) 
					{
						// Reached when "data" is missing: optJSONObject returns null, the log call
						// throws, and nothing is added to the grid.
						e.printStackTrace();
					}
					if (StudyOnlineInternalLessonAfterLogined.this.data != null) 
					{
					}
				} 
				else 
				{					
					ToastUtil.showShort(StudyOnlineInternalLessonAfterLogined.this, l_jo_total_json.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() 
		{
			@Override
			public void onErrorResponse(VolleyError error) 
			{
				ToastUtil.showShort(StudyOnlineInternalLessonAfterLogined.this, "请求失败");				
			}
		});
	}

	/*
	 * 1 初始化函数
	 * 功能：初始化数据都相关控件
	 * args 无参
	 * return 无返回值
	 */
	private void init() 
	{
		this.title_text = (TextView) findViewById(R.id.title_text);
		this.title_text.setText("内部课");	
		
		//从本地获取token 作为 标识  验证手机请求 的唯一性
		this.stTokenStaff = DataHelper.getInstance(GuangjitangApplication.app)
				.getString("token_staff", "def");
	}
	
	
}
