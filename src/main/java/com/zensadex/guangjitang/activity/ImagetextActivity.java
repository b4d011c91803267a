/*
 * Shows a doctor's image-text consultation page: the profile and price come from one Volley
 * request and the list of patient comments from another, both keyed by doctor_id and ask_type,
 * which init() reads from the intent. The details handler stores the name, price and Rong id in
 * fields that doClick later puts on the PayActivity intent. The comment handler appends entries to
 * the list adapter and runs again on every onResume. The evaluation button and the pay button both
 * read the "normal_login" flag and, when the user is logged out, start LoginActivity with the real
 * intent in the "target_intent" extra.
 */
package com.zensadex.guangjitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.RongCloudManager;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.Util.Utils;
import com.zensadex.guangjitang.View.CircularImage;
import com.zensadex.guangjitang.adapter.DoctorDetailsListViewAdapter;
import com.zensadex.guangjitang.entity.DoctorDetailsEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImagetextActivity extends AbActivity
{
    private TextView title_text;
    private Intent intent;
    private String ask_type;
    private Button btpay;
    private DoctorDetailsListViewAdapter doctorDetailsListViewAdapter = null;
    private ListView doctorDetailsListView = null;
    /**
     * Both response handlers assign this field. The details handler replaces it with the first
     * doctor object, so its value depends on which handler ran last.
     */
    private JSONObject data = null;
    private String doctor_id;//上个页面传递过来的id号
    private CircularImage iv_doc_portrait = null;//头像
    private Button button_goto_pingjia = null;//对医生评价
    private TextView tv_doc_name = null;
    private TextView tv_doc_keshi = null;
    private TextView tv_doc_ranks = null;
    private TextView tv_doc_hospital = null;
    private TextView tv_image_ask_price = null;
    /**
     * Portraits are cached in memory and on disk. resetViewBeforeLoading clears the view before
     * each load, so an old image does not show while the new one arrives.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .resetViewBeforeLoading(true)
            .build();

    //向Pay Activity传递
    private String doc_name_;//医生姓名
    /**
     * These stay null until the details response succeeds. doClick copies whatever they hold at
     * the moment of the tap.
     */
    private String doctorRongId = null;
    private String price_;//医生会话价格

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Requesting no title before super.onCreate and setContentView ensures the feature is set
        // before any content is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // Must come before both requests, because they read doctor_id and ask_type, which init
        // sets from the intent extras.
        init();
        //调用评论医生接口
        showCommentToDocByImageText();
        //调用请求Doc 详情接口
        showDocMessageDetailsByImageText();
        doctorDetailsListView = (ListView) findViewById(R.id.lvtext1);
        // The comment response handler appends to this adapter, so the adapter must exist before
        // that response is handled.
        doctorDetailsListViewAdapter = new DoctorDetailsListViewAdapter(this);
        doctorDetailsListView.setAdapter(doctorDetailsListViewAdapter);

        button_goto_pingjia = (Button) findViewById(R.id.id_btn_goto_pingjia);
        button_goto_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启Evaluation 界面
                Intent intent = new Intent();
                intent.setClass(ImagetextActivity.this, Evaluation.class);
                //传递Doctor ID
                intent.putExtra("key_doctor_id_from_phone_activity", doctor_id);
                //前一个页面是从图文咨询跳转过来的，自然是图文咨询评价
                intent.putExtra("type", "1");

                // Any stored value other than "logined_everywhere" counts as logged out, including
                // the "defaultValue" returned when the key was never written.
                if (!DataHelper.getInstance(GuangjitangApplication.app).
                        getString("normal_login", "defaultValue")
                        .equals("logined_everywhere")) {
                    // Records the origin tag before LoginActivity starts. The evaluation intent
                    // built above travels with it as "target_intent".
                    DataHelper.getInstance(GuangjitangApplication.app).
                            putString("from_where_login", "from_consultation_fragment");
                    Intent loginIntent = new Intent(ImagetextActivity.this, LoginActivity.class);
                    loginIntent.putExtra("target_intent", intent);
                    startActivity(loginIntent);
                } else {
                    startActivity(intent);
                }
            }
        });
        showDocMessageDetailsByImageText();
    }
    @Override
    protected void onResume() {
        super.onResume();
        //调用评论医生接口
        showCommentToDocByImageText();
    }
    /**
     * Shows the progress dialog and requests the doctor's details. On success it fills the header
     * views, loads the portrait and keeps name, price and Rong id for the payment screen. On a
     * server or network error it shows a toast, and either way the dialog is removed.
     */
    private void showDocMessageDetailsByImageText()
    {
        showProgressDialog();
        VolleyAquire.requestShowDoctorMessageByPhone(doctor_id, ask_type, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                ImagetextActivity.this.removeProgressDialog();
                L.i("total json: ", response.toString());
                L.i("Doc id", doctor_id);
                // state_code is compared as the string "1". Any other value, or a missing key,
                // shows the server's state_msg instead.
                if (response.optString("state_code").equals("1"))
                {
                    try
                    {
                        data = response.optJSONObject("data");
                        L.i("data data ", data.toString());
                        //这是doctor的属性数据，是JsonArray 类型的数据
                        String doc_message = data.optString("doctor");
                        L.i("x haha image", doc_message);
                        // "doctor" holds a JSON array stored as text, so it is parsed a second
                        // time here. If the array is empty, getJSONObject(0) throws and the catch
                        // leaves the views unchanged.
                        JSONArray jsonArray = new JSONArray(doc_message);
                        // From here on, data holds the first doctor object, not the response's
                        // "data" object.
                        data = jsonArray.getJSONObject(0);
                        String url_1 = data.optString("image");
                        // Any value containing "http" anywhere is used as it is. Other values,
                        // such as "/upload/a.jpg", are passed through Utils.getFullUrl first.
                        if(url_1.indexOf("http") != -1)
                        {
                            ImageLoader.getInstance().displayImage(data.optString("image"),
                                    iv_doc_portrait, options);
                        }
                        else
                        {
                            String new_url_1 = Utils.getFullUrl(data.optString("image"));
                            ImageLoader.getInstance().displayImage(new_url_1,
                                    iv_doc_portrait, options);
                        }
                        tv_doc_name.setText(data.optString("name"));
                        tv_doc_keshi.setText(data.optString("department"));
                        tv_doc_ranks.setText(data.optString("ranks"));
                        tv_doc_hospital.setText(data.optString("hospital"));
                        //相关字符串的显示
                        tv_image_ask_price.setText(data.optString("wordsconsult") + "元/次");
                        //向Pay Activity传递
                        doc_name_ = data.optString("name");
                        price_ = data.optString("wordsconsult");
                        doctorRongId = data.optString("rongyunId_doctor");
                        //addUserInfo
                        RongCloudManager.getInstance().addUserInfo(doctor_id, data.optString("name"),
                                data.optString("image"));
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (data != null)
                    {
                    }
                } else
                {
                    ToastUtil.showShort(ImagetextActivity.this, response.optString("state_msg"));
                }
            }
        }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                ToastUtil.showShort(ImagetextActivity.this, "请求失败");
                // The error path removes the progress dialog as well, so it never stays on screen
                // after a failed request.
                removeProgressDialog();
            }
        });
    }
    /**
     * Requests the doctor's comments without a progress dialog. Gson parses the "comment" string
     * into DoctorDetailsEntity objects. A non-empty list is appended through addList2, and the
     * ListView height is recomputed from its children. An empty list shows state_msg.
     */
    private void showCommentToDocByImageText()
    {
        VolleyAquire.requestShowCommentToDoctorByPhone(doctor_id, ask_type, new Response.Listener<JSONObject>()
        {

            @Override
            public void onResponse(JSONObject response)
            {
                L.i("total json: ", response.toString());
                L.i("doc id ", doctor_id);
                if (response.optString("state_code").equals("1"))
                {
                    try
                    {
                        data = response.optJSONObject("data");
                        //以下是处理评论表
                        L.i("data data ", data.toString());
                        Gson gs = new Gson();
                        List<DoctorDetailsEntity> list;
                        Type type = new TypeToken<List<DoctorDetailsEntity>>()
                        {
                        }.getType();

                        // If "comment" is missing, optString returns "" and Gson returns null for
                        // empty input. list.size() then throws, and the catch below swallows it.
                        list = gs.fromJson(data.optString("comment"), type);
                        if (list.size() > 0)
                        {
                            doctorDetailsListViewAdapter.addList2(list);
                            Utils.setListViewHeightBasedOnChildren(doctorDetailsListView);
                        } else
                        {
                            ToastUtil.showShort(ImagetextActivity.this, response.optString("state_msg"));
                        }

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    if (data != null)
                    {

                    }


                } else
                {
                    ToastUtil.showShort(ImagetextActivity.this, response.optString("state_msg"));
                }
            }
        }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                ToastUtil.showShort(ImagetextActivity.this, "请求失败");
            }
        });
    }
    /**
     * Binds the header views and reads the doctor id from "key_doctor_id_01" and the consultation
     * type from "key_ask_type". Both may be null when the extras are absent.
     */
    private void init()
    {
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("图文咨询");

        btpay = (Button) findViewById(R.id.btpay);
        intent = this.getIntent();
        doctor_id = intent.getStringExtra("key_doctor_id_01");
        ask_type = intent.getStringExtra("key_ask_type");

        iv_doc_portrait = (CircularImage) findViewById(R.id.imdoctor);
        tv_doc_name = (TextView) findViewById(R.id.tvname);
        tv_doc_keshi = (TextView) findViewById(R.id.tv_keshi_id02);
        tv_doc_ranks = (TextView) findViewById(R.id.tv_ranks_id03);
        tv_doc_hospital = (TextView) findViewById(R.id.tv_hospital_id03);
        tv_image_ask_price = (TextView) findViewById(R.id.tvcallprice1);

    }

    /**
     * Builds the PayActivity intent with the doctor's name, id, Rong id and price, plus the fixed
     * title, button and type labels. Only R.id.btpay starts anything; any other view id builds the
     * intent and does nothing more.
     */
    public void doClick(View view) {
        Intent intent = new Intent(this, PayActivity.class);
        //传递数据给支付界面
        //穿过去是医生姓名
        intent.putExtra("key_doc_name_89", doc_name_);
        //传递医生ID
        intent.putExtra("key_doc_id_89", doctor_id);
        //传递医生融云ID
        intent.putExtra("key_doc_rong_id", doctorRongId);
        //传递医生会话价格
        intent.putExtra("key_image_price_89", price_);

        intent.putExtra("title", "咨询详情");
        intent.putExtra("payTitle", "立即购买");
        intent.putExtra("payTypeName", "图文");
        S.o("doc_name_ xxxxx" + doc_name_);
        S.o("doctor_id xxxxx: " + doctor_id);
        S.o("price_ xxxxx: " + price_);
        switch (view.getId()) {
            case R.id.btpay:
                //没登录，进去登录页面。
                if (!DataHelper.getInstance(GuangjitangApplication.app).
                        getString("normal_login", "defaultValue")
                        .equals("logined_everywhere")) {
                    // Uses the same login check as the evaluation button, but with its own origin
                    // tag, and the PayActivity intent is carried as "target_intent".
                    DataHelper.getInstance(GuangjitangApplication.app).
                            putString("from_where_login", "from_ImagetextActivity");
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.putExtra("target_intent", intent);
                    startActivity(loginIntent);
                } else {
                    startActivity(intent);
                }
                break;

        default:
            break;
    }

    }

}
