/*
 * Shows a grid of lesson entries under a title taken from the launching intent's "title" extra.
 * When the intent carries a serializable "typelevel" list, the entries are copied from it and no
 * network call is made. Otherwise a Volley request built from the "url" and "map" extras and the
 * stored staff token fetches them. onCreate must run init before filling the grid, because init
 * loads the token that the request sends. Entries reach the screen only through the adapter's
 * addList.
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
import com.zensadex.guangjitang.entity.TypeLevel;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonGridActivity extends Activity {
    private TextView title_text = null;
    private InternalLessonGridViewAdapter internalLessonGridViewAdapter = null;
    private GridView internalLessonMessageListView = null;
    /**
     * Holds the "data" object of the last successful response; it is written from the network
     * callback.
     */
    private JSONObject data = null;
    private String stTokenStaff = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_study_online_internal_lesson_logined);
        init();
        internalLessonMessageListView = (GridView) findViewById(R.id.id_gv_neibuke);
        internalLessonGridViewAdapter = new InternalLessonGridViewAdapter(this);
        // The adapter exists before this call, so both the direct copy and the later network
        // callback can add to it; it is attached to the grid right after.
        showInternalLessonGridViewMessage();
        internalLessonMessageListView.setAdapter(internalLessonGridViewAdapter);
    }
    private void showInternalLessonGridViewMessage() {
        // Null when the launcher passed no "typelevel" extra, which selects the network path
        // below.
        List<TypeLevel> typeLevelList = (List<TypeLevel>)getIntent().getSerializableExtra("typelevel");
        if(typeLevelList!=null) {
            ArrayList<InternalLessonEntity> internalLessonEntityArrayList = new ArrayList<InternalLessonEntity>();
            // Copies only name, ltid and image from each TypeLevel; a two-item list adds two
            // entries in a single addList call.
            for (TypeLevel t : typeLevelList) {
                InternalLessonEntity i = new InternalLessonEntity();
                i.name = t.name;
                i.ltid = t.ltid;
                i.image = t.image;
                internalLessonEntityArrayList.add(i);
            }
            internalLessonGridViewAdapter.addList(internalLessonEntityArrayList);
        }else{
            VolleyAquire.requestGrid(stTokenStaff,getIntent().getStringExtra("url"),(Map)getIntent().getSerializableExtra("map"), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject jsonObject) {
                    L.i("total json: ", jsonObject.toString());
                    // Only a state_code of "1" counts as success; any other code shows the
                    // server's state_msg as a toast.
                    if (jsonObject.optString("state_code").equals("1")) {
                        try {
                            data = jsonObject.optJSONObject("data");
                            L.i("data data : ", data.toString());
                            JSONArray jsonList = data.optJSONArray("learningType");
                            // A missing or empty learningType array adds nothing, so the grid
                            // stays as it was.
                            if (jsonList != null && jsonList.length() > 0) {
                                ArrayList<InternalLessonEntity> list = new ArrayList<InternalLessonEntity>();
                                int count = jsonList.length();
                                for (int i = 0; i < count; i++) {
                                    // Each element is parsed on its own, so a malformed element is
                                    // printed and skipped while the rest still show; with five
                                    // elements and one bad, four are added.
                                    try {
                                        list.add(new Gson().fromJson(jsonList.getString(i), InternalLessonEntity.class));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                internalLessonGridViewAdapter.addList(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (data != null) {
                        }
                    } else {
                        ToastUtil.showShort(CommonGridActivity.this, jsonObject.optString("state_msg"));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    ToastUtil.showShort(CommonGridActivity.this, "请求失败");
                }
            });
        }
    }
    private void init() {
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(getIntent().getStringExtra("title"));
        //读取员工 token，没有时为 "def"
        stTokenStaff = DataHelper.getInstance(GuangjitangApplication.app).getString("token_staff","def");
    }
}
