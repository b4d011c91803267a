/*
 * Shows a fixed, locally built list of four chat messages under a title, rendered by
 * MyQuestionAdapter in the lvSMS list. No network or stored data is read; the content and order
 * come only from getMyData.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.adapter.MyQuestionAdapter;
import com.zensadex.guangjitang.entity.Message;

import java.util.ArrayList;
import java.util.List;

public class TalkMessagActivity extends Activity {

	private TextView title_text = null;
	private ListView  lvData =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms);
		init();
		 lvData = (ListView) findViewById(R.id.lvSMS);
		 lvData.setAdapter(getAdapter());
		
	}

	private BaseAdapter getAdapter() {
		return new MyQuestionAdapter(this, getMyData());
	}
	
	/**
	 * Each entry gets a fresh Message because the list holds references, and reusing one object
	 * would make every row show the last value. Types 1 and 4 are passed through as they are; the
	 * adapter decides how each type is drawn.
	 */
	private List<Message> getMyData(){
		List<Message> msgList = new ArrayList<Message>();
		Message msg = new Message();
		
		msg.setType(1);
		msg.setValue("食堂真难吃啊");
		msgList.add(msg);
		
		msg = new Message();
		msg.setType(4);
		msg.setValue("呵呵，我就说食堂的饭难吃吧，你不相信！今天吃的啥？月饼炒辣椒？还是橘子炒菠菜？还是西瓜炒香蕉？哈...");
		msgList.add(msg);
		
		msg = new Message();
		msg.setType(1);
		msg.setValue("好吧，这次听你的了。");
		msgList.add(msg);
		
		msg = new Message();
		msg.setType(1);
		msg.setValue("上面的哪个也没吃，吃的干巴楞炒辣椒...");
		msgList.add(msg);
		
		return msgList;
	}

	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("我的提问");
	}
}
