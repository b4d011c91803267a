/*
 * Lists the public lessons. onCreate sets the header in init, starts requestStudyOnlineOpenLesson
 * with no token, then binds the list adapter that the response listener fills. The listener reads
 * the "learning" field of the response's "data" object as a JSON array and, through a Gson
 * TypeToken, turns it into StudyOnlineOpenLessonEntity items for the adapter. Unlike the
 * internal-lesson list, every outcome that shows no lessons ends in a toast: an empty or
 * unreadable list gives the "no lessons" message, a state_code other than "1" gives the server's
 * state_msg, and a transport failure gives a fixed message.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.adapter.StudyOnlineOpenLessonListViewAdapter;
import com.zensadex.guangjitang.entity.StudyOnlineOpenLessonEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONObject;

/*
 * 点击公开课后出现的页面
 */
public class StudyOnlineOpenLesson extends Activity {

    private TextView title_text;//显示界面的标题
    private StudyOnlineOpenLessonListViewAdapter studyOnlineOpenLessonListViewAdapter = null;
    private ListView studyOnlineOpenLessonListView = null;
    private JSONObject data = null;//存放text中的内容

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This screen uses the suppliers layout, which is why the list view is looked up as
        // lv_suppliers below.
        setContentView(R.layout.activity_suppliers_query);

        this.init();

        // The adapter is assigned a few lines below; the listener expects it to be set when the
        // response is handled.
        showOpenLessonTitleList(); //请求网络获取数据
        
        this.studyOnlineOpenLessonListView = (ListView) findViewById(R.id.lv_suppliers);
        this.studyOnlineOpenLessonListViewAdapter = new StudyOnlineOpenLessonListViewAdapter(this);
        this.studyOnlineOpenLessonListView.setAdapter(studyOnlineOpenLessonListViewAdapter);
    }
    

    /*
     * 2 OpenLessonTitle 公开课分类的列表，网络请求
     */
    private void showOpenLessonTitleList()
    {
        /*
         * 1 请求网络获取公开课的相关内容
         */
        VolleyAquire.requestStudyOnlineOpenLesson(  new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject l_jo_total_json)
                    {
                        L.i("total json open title :", l_jo_total_json.toString());
                        // Success is only the exact string "1"; a missing state_code reads as ""
                        // and goes to the state_msg toast.
                        if(l_jo_total_json.optString("state_code").equals("1"))
                        {
                            try 
                            {
                                StudyOnlineOpenLesson.this.data = l_jo_total_json.optJSONObject("data");
                                // A response without "data" throws here. The catch leaves the list
                                // empty and shows the empty-list toast.
                                L.i("data data : ", StudyOnlineOpenLesson.this.data.toString());
                                Gson gson = new Gson();
                                // When "learning" is missing, Gson gets "" and returns null. The
                                // size check then throws into the catch, which shows the
                                // empty-list toast.
                                List<StudyOnlineOpenLessonEntity> list = gson.fromJson(
                                        StudyOnlineOpenLesson.this.data.optString("learning"),
                                        new TypeToken<List<StudyOnlineOpenLessonEntity>>(){}.getType());
                                // An array that is present but empty reaches the "no lessons yet"
                                // toast here.
                                if (list.size()>0) 
                                {
                                    // The whole parsed list goes to the adapter in one call, so a
                                    // response never adds part of the lessons.
                                    StudyOnlineOpenLesson.this.studyOnlineOpenLessonListViewAdapter.addList(list);
                                }
                                else
                                {
                                    ToastUtil.showShort(StudyOnlineOpenLesson.this, "还没有相关课程哦");
                                }
                            } 
                            catch (Exception e) 
                            {
                                e.printStackTrace();
                                // Besides the missing-data and missing-list cases noted above, one
                                // malformed array element also ends here, because Gson fails the
                                // whole parse; the user then sees the "no lessons" toast and not
                                // an error.
                                ToastUtil.showShort(StudyOnlineOpenLesson.this, "还没有相关课程哦");
                            }
                            if (StudyOnlineOpenLesson.this.data != null)
                            {
                            }
                        } 
                        else 
                        {
                            ToastUtil.showShort(StudyOnlineOpenLesson.this, l_jo_total_json.optString("state_msg"));
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showShort(StudyOnlineOpenLesson.this, "请求失败");
                    }
                });
    }

    /*
     * 1 init()
     * 功能：初始化数据都相关控件
     * args 无参
     * return 无返回
     */
    private void init()
    {
        //1.1为相关控件进行初始化
        this.title_text = (TextView) findViewById(R.id.title_text);
        // The header is fixed text here, while the lesson screens opened later take their header
        // from Intent extras.
        this.title_text.setText("公开课");
    }
}
