/*
 * Shows the full text of one internal lesson in a WebView. init binds the header and the WebView,
 * reads the lesson id from the "key_lid" extra and sets the header from "key_open_lesson_title".
 * onCreate then calls showInternalLessonDetails, which loads the stored staff token and requests
 * the details for that id. When state_code is "1", the listener takes the "learning" object from
 * "data" and posts its content, title and date as a URL-encoded form body to a fixed page, so the
 * WebView shows the page built from those fields. formValue encodes each field.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/*
 * 点击课程列表后，出现的相关页面内容
 */
public class StudyOnlineLoginedText extends Activity {

    /**
     * Holds the "learning" object of the latest successful response; it is read only inside the
     * same listener call that sets it.
     */
    private JSONObject jo_learning;
    private Context mContext = this;
    private TextView title_text = null;// activity 的标题
    private String lessonTitle = "";//存放课程标题
    private String lessonContent = "";// 存放课程内容
    private JSONObject data = null;//存放text中的内容
    private String token_staff = "";
    /**
     * Lesson id from the "key_lid" extra; it is passed as the first argument of the details
     * request.
     */
    private String lid = "";
    private Intent intent = null;
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_study_online_logined_text);

        // The order matters: init sets lid and webView, and the request and its listener use both.
        this.init();

        this.showInternalLessonDetails();
    }

    /*
     * 3 获取课程内容
     * 功能: 异步请求获取课程内容，并将获取的内容显示在相关控件中
     */
    private void showInternalLessonDetails() 
    {

        //1 从内存中获取 访问权限的 ： token_staff 判断手机请求的唯一性
        this.token_staff = DataHelper.getInstance(this.mContext).getString(
                "token_staff", "default_value");
        S.o("token_staff loaded");
        //2 获取课程内容

        VolleyAquire.requestStudyOnlineInternnalLessonDetails( this.lid,
                this.token_staff, new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject l_jo_total_json)
                    {
                        L.i("total json open1 title xx:", l_jo_total_json.toString());
                        // Only "1" counts as success; a missing state_code reads as "" and shows
                        // state_msg, which is then also "" if absent.
                        if(l_jo_total_json.optString("state_code").equals("1"))
                        {
                            try 
                            {
                                StudyOnlineLoginedText.this.data = l_jo_total_json.optJSONObject("data");
                                L.i("data data1 xx : ", StudyOnlineLoginedText.this.data.toString());
                                
                                // optJSONObject gives null when "learning" is missing; the
                                // optString calls below then throw into the catch, and the WebView
                                // loads nothing.
                                StudyOnlineLoginedText.this.jo_learning = StudyOnlineLoginedText.this.data.optJSONObject("learning");
                                
                                // The body has the form content=…&title=…&date=…, with each value
                                // encoded by formValue, so a title like "A&B" is sent as "A%26B"
                                // and cannot split the fields. URL-encoded text is plain ASCII, so
                                // getBytes gives the same bytes under any common default charset.
                                StudyOnlineLoginedText.this.webView.postUrl(
                                        "http://www.lessons.example/gadmin/index.php/cure/getContent",
                                        ("content="+formValue(StudyOnlineLoginedText.this.jo_learning.optString("content"))+"&title="+formValue(StudyOnlineLoginedText.this.jo_learning.optString("title"))+"&date="+formValue(StudyOnlineLoginedText.this.jo_learning.optString("date"))).getBytes());
                            } 
                            catch (Exception e) 
                            {
                                e.printStackTrace();
                            }
                            if (StudyOnlineLoginedText.this.data != null) 
                            {
                            }
                        }
                        else
                        {
                            ToastUtil.showShort(StudyOnlineLoginedText.this.mContext, l_jo_total_json.optString("state_msg"));
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showShort(StudyOnlineLoginedText.this.mContext, "请求失败");
                    }
                });
        
    }

    /**
     * String.valueOf turns a null into the text "null" before encoding, so URLEncoder never gets
     * null. Spaces become "+", and each non-ASCII character becomes its UTF-8 bytes written as
     * %XX.
     */
    private static String formValue(String value) throws UnsupportedEncodingException
    {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /*
     * 1 init() 页面初始化
     * 功能：初始化数据都相关控件
     * args 无参
     * return 无返回
     */
    private void init()
    {
        //1.1 相关控件初始化
        this.title_text = (TextView) findViewById(R.id.title_text);
        // The listener posts into this view, so it has to be bound before any response is handled.
        this.webView = (WebView) findViewById(R.id.webview);

        //1.2 获取由 上一个 activity 传来的 Intent
        this.intent = this.getIntent();
        
        // Null if the caller did not set "key_lid"; the request then receives null as the id.
        this.lid = this.intent.getStringExtra("key_lid");
        
        this.title_text.setText(this.intent.getStringExtra("key_open_lesson_title"));
        
        
    }

}
