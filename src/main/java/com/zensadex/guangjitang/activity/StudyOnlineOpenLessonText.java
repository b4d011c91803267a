/*
 * Shows the content of one public lesson. onCreate calls only init, which binds the header and the
 * WebView, reads the title, id and content extras, and then starts the detail request for that id
 * itself. On success the listener takes "content" from data.learning in the response, joins it
 * with the title and the "date" extra from the Intent, and posts the three as an encoded form body
 * to a fixed page that the WebView shows. A missing level anywhere in that response path throws
 * into the catch, and the WebView stays empty.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/*
 * 4
 * 点击公开课分类列表后出现的公开课内容的相关页面
 */
public class StudyOnlineOpenLessonText extends Activity {

	private WebView webview;
	private TextView title_text = null;
	private Intent intent = null;
	private String st_lesson_title = null;
	private String st_lesson_content = null;//存放公开课的内容数据
	/**
	 * Lesson id from the "id" extra; it is the only value sent to the detail request.
	 */
	String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_study_online_open_lesson_text);
		
		this.init();

	}

	/**
	 * Same encoding as in the internal-lesson text screen: a null becomes the text "null", and the
	 * result is UTF-8 percent-encoded.
	 */
	private static String formValue(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	/*
	 * init
	 * 功能：初始化controller 组件并获取相关intent
	 * args 无参 
	 * return  无返回值
	 */
	private void init() {
		// 1 init controller
		this.title_text = (TextView) findViewById(R.id.title_text);
		this.webview = (WebView) findViewById(R.id.webview);

		// 2 获取intent
		this.intent = this.getIntent();
		this.st_lesson_title = this.intent.getStringExtra("key_open_lesson_title");//课程标题
		this.id = this.intent.getStringExtra("id");
		this.title_text.setText(this.st_lesson_title);//标题显示 为 课程标题的内容
		this.st_lesson_content = this.intent.getStringExtra("key_open_lesson_content");//获取课程内容
		
		// The request starts at the end of init, after id, the title and the webview are set,
		// because the request and its listener read all three.
		this.showInternalLessonDetails();//请求网络方法：获取相关内容
		
	}
	
	

	/*
     * 3 获取课程内容
     * 功能: 异步请求获取课程内容，并将获取的内容显示在相关控件中
     */
    private void showInternalLessonDetails() 
    {
        VolleyAquire.requestStudyOnlineOpenLessonDetails(this.id,  new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject l_jo_total_json)
                    {
                        L.i("total json open1 title xx:", l_jo_total_json.toString());
                        // Only "1" is success; anything else shows state_msg, which is "" if that
                        // key is absent.
                        if(l_jo_total_json.optString("state_code").equals("1"))
                        {
                            try 
                            {
                                // The date comes from the "date" extra, not from the response; if
                                // the caller omitted it, formValue sends the text "null".
                                String date = StudyOnlineOpenLessonText.this.intent.getStringExtra("date");
                                // Chained calls: if "data" or "learning" is missing, the next call
                                // runs on null and throws into the catch below.
                                String content = l_jo_total_json.optJSONObject("data").optJSONObject("learning").optString("content");
                                Log.d("content", content+".//////////");
                                // The title sent is the one from the Intent, not from the
                                // response, so the page header matches the screen header.
                                StudyOnlineOpenLessonText.this.webview.postUrl(
                                        "http://www.lessons.example/gadmin/index.php/cure/getContent",
                                        ("content="+formValue(content)+"&title="
                                        +formValue(StudyOnlineOpenLessonText.this.st_lesson_title)+"&date="+formValue(date)).getBytes());
                            } 
                            catch (Exception e) 
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            ToastUtil.showShort(StudyOnlineOpenLessonText.this, l_jo_total_json.optString("state_msg"));
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        ToastUtil.showShort(StudyOnlineOpenLessonText.this, "请求失败");
                    }
                });
    }


}
