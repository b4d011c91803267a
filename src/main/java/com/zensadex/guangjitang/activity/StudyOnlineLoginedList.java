/*
 * Lists the lessons of one internal-lesson category chosen on an earlier screen. The category
 * title and id arrive as the Intent extras "title" and "id". init puts the title in the header,
 * then showInternalLessonTitleList loads the stored staff token and requests the lessons for that
 * id. The listener turns the "learning" field of the response's "data" object into a list of
 * StudyOnlineOpenLessonEntity through a Gson TypeToken and adds it to the list adapter, which
 * onCreate creates after starting the request. Failures show either the server's state_msg or a
 * fixed toast.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.StudyOnlineInternalLessonListViewAdapter;
import com.zensadex.guangjitang.entity.StudyOnlineOpenLessonEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

/*
 *点击测试
 *成功登录后 签到后点击内部课后出现的内部课的列表的点击gridview后出现页面
 *
 */
public class StudyOnlineLoginedList extends Activity implements View.OnClickListener {

    /**
     * Kept as a field so the anonymous listeners can pass the Activity as the Context for their
     * toasts.
     */
    private Context mContext = this;
    private TextView title_text = null;
    private StudyOnlineInternalLessonListViewAdapter studyOnlineInternalLessonListViewAdapter = null;
    private ListView studyOnlineInternalLessonListView = null;//内部课分类后的ListView的显示页面
    private JSONObject data = null;//存放text中的内容
    /**
     * Filled inside showInternalLessonTitleList just before the request, with "default_value"
     * passed as the fallback value.
     */
    private String token_staff = "";//请求网络视，访问数据需要的token

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_study_online_logined_list);

        this.init();

        // The adapter is used only inside the listener, so the assignment just below must be done
        // before a response is handled.
        this.showInternalLessonTitleList(); //请求网络获取数据
        
        this.studyOnlineInternalLessonListView = (ListView) findViewById(R.id.lv_internal_lesson_title);
        this.studyOnlineInternalLessonListViewAdapter = new StudyOnlineInternalLessonListViewAdapter(this);
        this.studyOnlineInternalLessonListView.setAdapter(studyOnlineInternalLessonListViewAdapter);
    }

    /*
     * 2 OpenLessonTitle 内部课分类的列表，网络请求
     */
    private void showInternalLessonTitleList() 
    {
        //4 获取内部课分类的方法
        this.token_staff = DataHelper.getInstance(this.mContext).getString("token_staff", "default_value");
        S.o("token_staff loaded");
        // The "id" extra is passed on unchanged; if the caller did not set it, getStringExtra
        // gives null and null is what the request receives.
        VolleyAquire.requestStudyOnlineInternnalLesson(this.token_staff,
                this.getIntent().getStringExtra("id"), new Response.Listener<JSONObject>() 
                {
                    @Override
                    public void onResponse(JSONObject l_jo_total_json)
                    {
                        L.i("total json open title :", l_jo_total_json.toString());
                        // Success is only the exact string "1"; any other code, including a
                        // missing one read as "", shows state_msg.
                        if(l_jo_total_json.optString("state_code").equals("1"))
                        {                        
                            try 
                            {
                                StudyOnlineLoginedList.this.data = l_jo_total_json.optJSONObject("data");
                                L.i("data data : ", StudyOnlineLoginedList.this.data.toString());

                                //将请求到的数据进行 转换为集合
                                Gson gson = new Gson();
                                // Gson parses the whole array in one call, so one malformed
                                // element makes fromJson throw and no lesson is added. A missing
                                // "learning" field gives "", Gson returns null, and list.size()
                                // then throws into the catch.
                                List<StudyOnlineOpenLessonEntity> list = gson.fromJson(
                                        StudyOnlineLoginedList.this.data.optString("learning"),
                                        new TypeToken<List<StudyOnlineOpenLessonEntity>>(){}.getType());
                                // An empty array skips addList, and the list stays blank with no
                                // message.
                                if (list.size()>0) 
                                {
                                    StudyOnlineLoginedList.this.studyOnlineInternalLessonListViewAdapter.addList(list);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (StudyOnlineLoginedList.this.data != null) {
                            }
                        }
                        else
                        {
                            ToastUtil.showShort(StudyOnlineLoginedList.this.mContext, l_jo_total_json.optString("state_msg"));
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        ToastUtil.showShort(StudyOnlineLoginedList.this.mContext, "请求失败");
                    }
                });

    }

    /*
     * 1 init() 页面初始化
     * 功能：初始化数据都相关控件
     * args 无参
     * return 无返回
     */
    private void init() 
    {
        // If the "title" extra is absent, init calls setText with null, and the TextView shows
        // empty text.
        this.title_text = (TextView) findViewById(R.id.title_text);
        //1 获取传送过来的intent
        Intent intent = this.getIntent();
        
        //2 依据传来的intent内容进行相关控件的适配
        this.title_text.setText(intent.getStringExtra("title"));
    }

    @Override
    public void onClick(View v) {
    }
}
