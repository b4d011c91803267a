/*
 * Shows the online-study menu with three image tiles. The open-class tile goes straight to
 * StudyOnlineOpenLesson. The internal-class and online-exam tiles read internal_login_flag from
 * DataHelper and go straight to their content when it equals logined_here, the value the internal
 * login screen writes on success. Otherwise they save which tile was tapped under login_flag_ke
 * and open StudyOnlineInternalLesson, which reads that key after a successful login to choose the
 * next screen.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.log.S;

public class StudyOnline extends Activity implements View.OnClickListener {
	private TextView title_text = null;
	private Intent intent = null;

	private ImageView iv_open_class = null;
	private ImageView iv_inter_class = null;
	private ImageView iv_test_online = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 此属性要在setContentView之前设置有效
		setContentView(R.layout.activity_study_online);
		init();
	}
	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("在线学习");
		
		iv_open_class = (ImageView) findViewById(R.id.id_iv_open_class);
		iv_inter_class = (ImageView) findViewById(R.id.id_iv_neibuke);
		iv_test_online = (ImageView) findViewById(R.id.id_iv_test_online);
		
		iv_open_class.setOnClickListener(this);
		iv_inter_class.setOnClickListener(this);
		iv_test_online.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.id_iv_open_class://公开课
			intent = new Intent(this,StudyOnlineOpenLesson.class);
			startActivity(intent);
			
			break;
		case R.id.id_iv_neibuke://内部课
			// Any value other than logined_here, including the defaultValue returned when the key
			// is absent, counts as not logged in.
			String xString = DataHelper.getInstance(GuangjitangApplication.app).getString("internal_login_flag", "defaultValue");
			if(xString.equals("logined_here")){
				S.o("有--登录过");
				intent= new Intent(this, StudyOnlineInternalLessonAfterLogined.class);
				startActivity(intent);

			}else{
				S.o("没--登录过");
				// login_flag_ke must be written before the login screen starts, because that
				// screen reads it once the server accepts the login; the read-back below is only
				// logged.
				DataHelper.getInstance(GuangjitangApplication.app).putString("login_flag_ke", "from_neibuke");
				String keString = DataHelper.getInstance(GuangjitangApplication.app).getString("login_flag_ke", "123");
				S.o("login neibu:"+keString);
				intent = new Intent(this,StudyOnlineInternalLesson.class);
				// The title extra becomes the login screen's heading, so one login layout serves
				// both tiles.
				intent.putExtra("title", "内部课");
				startActivity(intent);
			}
			break;
		case R.id.id_iv_test_online://在线考试
			String xString2 = DataHelper.getInstance(GuangjitangApplication.app).getString("internal_login_flag", "defaultValue");
			if(xString2.equals("logined_here")){
				S.o("有--登录过");
				intent = new Intent(this,StudyOnlineTestCategory.class);
				startActivity(intent);
			}else{
				S.o("没--登录过");
				// This follows the same flow as the internal-class tile, but from_zaixiankaoshi
				// sends a successful login on to StudyOnlineTestCategory.
				DataHelper.getInstance(GuangjitangApplication.app).putString("login_flag_ke", "from_zaixiankaoshi");
				String keString = DataHelper.getInstance(GuangjitangApplication.app).getString("login_flag_ke", "123");
				S.o("login zaixiankaoshi:"+keString);
				intent = new Intent(this,StudyOnlineInternalLesson.class);
				intent.putExtra("title", "在线考试");
				startActivity(intent);
			} 
			break;
		default:
			break;
		}
	}
}
