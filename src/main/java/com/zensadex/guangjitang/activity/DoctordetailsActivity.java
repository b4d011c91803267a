/*
 * Shows one doctor's profile and the patient comments about that doctor, for the doctor id passed
 * in the launching intent under "key_doc_id". onCreate binds the views and click handlers once.
 * Every onResume sends two requests, one for comments and one for profile details, and installs a
 * fresh list adapter that the comment callback fills. The details callback stores the name,
 * messaging id, prices and picture URL in fields, which the touch listener later copies into the
 * intents for text or phone consultation. Text consultation and writing a comment both check a
 * stored login flag. When it is not set they go through LoginActivity, passing along the intent
 * the user wanted.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.Util.Utils;
import com.zensadex.guangjitang.View.CircularImage;
import com.zensadex.guangjitang.adapter.DoctorDetailsListViewAdapter;
import com.zensadex.guangjitang.entity.DoctorDetailsEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据医生的ID获取这个医生的详细信息和评价 评价显示到listview中
 * 
 */
public class DoctordetailsActivity extends Activity {

	/**
	 * Replaced on every onResume; the comment callback adds to whichever instance this field holds
	 * when its response arrives.
	 */
	private DoctorDetailsListViewAdapter doctorDetailsListViewAdapter = null;
	private ListView doctorDetailsListView = null;
	/**
	 * Shared by both response callbacks, and each one overwrites it; after the details callback it
	 * holds the first doctor object, not the response's data object.
	 */
	private JSONObject data = null;

	/**
	 * Null if the launching intent lacks the extra; it is then sent as-is to both requests and
	 * into every outgoing intent.
	 */
	private String doc_id;// 医生id,咨询时接口参数必填

	/**
	 * This field and the next four stay null until the details response is parsed, so a tap before
	 * then sends null extras.
	 */
	private String name;

	private String doctorRongId;

	private String price_;

	private String st_doc_pic_url;// 医生头像

	private String st_price_one_minute;

	private CircularImage iv_doc_portrait = null;
	private TextView tv_doc_name = null;
	private TextView tv_doc_keshi = null;
	private TextView tv_doc_ranks = null;
	private TextView tv_doc_hospital = null;
	private TextView tv_image_ask_price = null;
	private TextView tv_phone_ask_price = null;
	private TextView tv_content = null;
	private TextView tv_comment_count = null;
	private Button id_btn_goto_pingjia;
	private Intent intent;
	private TextView title_text;
	private LinearLayout lltext2;

	private LinearLayout llcall2;
	private TextView tvdetails;

	/**
	 * Caches the portrait in memory and on disc, and clears the view before each load so an
	 * earlier picture is not left showing while a new one loads.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.resetViewBeforeLoading(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_doctordetail);
		init();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests start before the list view and adapter below are set up; the comment
		// listener only touches the adapter once its response comes in.
		showCommentToDoc();// 显示该医生评论
		showDocMessageDetails();// 显示该医生详细个人信息

		doctorDetailsListView = (ListView) findViewById(R.id.lvassess1);
		doctorDetailsListView.setFocusable(false);
		// Each return to this screen starts from a new, empty adapter and reloads the comments
		// into it.
		doctorDetailsListViewAdapter = new DoctorDetailsListViewAdapter(this);
		doctorDetailsListView.setAdapter(doctorDetailsListViewAdapter);

	}

	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("医生简介");
		lltext2 = (LinearLayout) findViewById(R.id.lltext2);
		llcall2 = (LinearLayout) findViewById(R.id.llcall2);

		// One touch listener class serves both consultation rows and the content text, choosing
		// what to do by view id.
		lltext2.setOnTouchListener(new LayoutClickListener());
		llcall2.setOnTouchListener(new LayoutClickListener());
		iv_doc_portrait = (CircularImage) findViewById(R.id.imdoctor);
		tv_doc_name = (TextView) findViewById(R.id.tvname);
		tv_doc_keshi = (TextView) findViewById(R.id.tvkeshi);
		tv_doc_ranks = (TextView) findViewById(R.id.tvranks);
		tv_doc_hospital = (TextView) findViewById(R.id.tvdate);
		tv_image_ask_price = (TextView) findViewById(R.id.textView3);
		tv_phone_ask_price = (TextView) findViewById(R.id.textView03);
		tv_content = (TextView) findViewById(R.id.tvcontent1);
		tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
		id_btn_goto_pingjia = (Button) findViewById(R.id.id_btn_goto_pingjia);

		// tvcontent1 matches neither case in the listener's switch, so touches here reach only the
		// default branch.
		tv_content.setOnTouchListener(new LayoutClickListener());
		intent = getIntent();
		doc_id = intent.getStringExtra("key_doc_id");

		L.i("doc id is :", doc_id);
		id_btn_goto_pingjia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DoctordetailsActivity.this, Evaluation.class);
				// The doctor id goes under the same key the phone consultation intent uses, with
				// type "1" alongside.
				intent.putExtra("key_doctor_id_from_phone_activity", doc_id);
				intent.putExtra("type", "1");
				// Counts as logged in only when the stored flag equals "logined_everywhere"; a
				// missing key yields "defaultValue" and so counts as logged out.
				if (DataHelper.getInstance(GuangjitangApplication.app)
						.getString("normal_login", "defaultValue")
						.equals("logined_everywhere")) {

					startActivity(intent);
				} else {
					// Records where the login came from, then opens LoginActivity with the
					// Evaluation intent carried as "target_intent".
					DataHelper
							.getInstance(GuangjitangApplication.app)
							.putString("from_where_login",
									"from_consultation_fragment");
					Intent intentlogin = new Intent(
							DoctordetailsActivity.this, LoginActivity.class);
					intentlogin.putExtra("target_intent", intent);
					startActivity(intentlogin);
				}
			}
		});

	}

	private void consult(String type) {
	}

	/**
	 * 访问网路获取显示 对当前医生的评价 以评价信息填充到listview当中
	 */
	public void showCommentToDoc() {
		VolleyAquire.requestShowCommentToDoctorDetails(doc_id,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						L.i("total :", jsonObject.toString());
						L.i("doc id is :", doc_id);
						// Only state_code "1" is handled as success; any other code shows the
						// server's state_msg as a toast.
						if (jsonObject.optString("state_code").equals("1")) {

							try {
								data = jsonObject.optJSONObject("data");
								L.i("data data : ", data.toString());
								Gson gson = new Gson();

								// 请求返回过来之后的message自由变动的字段使用Gson
								// 将json格式的string转化为List<T 的自定义class>
								List<DoctorDetailsEntity> list2 = gson.fromJson(
										data.optString("comment"),
										new TypeToken<List<DoctorDetailsEntity>>() {
										}.getType());
								// The comment field is a JSON array string that Gson turns into
								// entities; an empty array leaves the adapter and the count text
								// untouched.
								if (list2.size() > 0) {// 若获取的json中有评论数据，则显示在listview
														// 中
									doctorDetailsListViewAdapter
											.addList2(list2);// 将获取的评论数据以list<DoctorDetailsEntity>
																// 的形式传递到adapter中，当做整个adapter的数据直接为adapter所用

									Utils.setListViewHeightBasedOnChildren(doctorDetailsListView);

									// The list height is recomputed after the entries are added,
									// then the count is shown; for example, three entries give
									// "(3条)".
									tv_comment_count.setText("(" + list2.size()
											+ "条)");
								}
							} catch (Exception e) {
								// Any failure while parsing is only printed, and the list keeps
								// its current contents.
								e.printStackTrace();
							}

							if (data != null) {

							}
						} else {
							ToastUtil.showShort(DoctordetailsActivity.this,
									jsonObject.optString("state_msg"));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure shows a fixed toast and nothing is retried.
						ToastUtil.showShort(DoctordetailsActivity.this, "请求失败");

					}
				});
	}

	/**
	 * 访问网络 获取该医生的 详细信息 并设置与界面中相对应的位置处
	 */
	public void showDocMessageDetails() {
		VolleyAquire.requestShowDoctorMessageDetails(doc_id,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						L.i("total: ", jsonObject.toString());
						L.i("doc id is a :", doc_id);
						if (jsonObject.optString("state_code").equals("1")) {

							try {
								data = jsonObject.optJSONObject("data");// 传入data对应的JSONObject对象传给data
								L.i("data data : ", data.toString());
								// 其实这里是一个JSONArray对象
								String doc_message = data.optString("doctor");
								L.i("x haha ", doc_message);
								// The doctor field holds a JSON array as a string; only its first
								// element is used, and an empty array throws into the catch below.
								JSONArray jsonArray = new JSONArray(doc_message);
								data = jsonArray.getJSONObject(0);

								// A value containing "http" anywhere is loaded unchanged; anything
								// else, such as "/upload/a.jpg", goes through Utils.getFullUrl
								// first.
								if (data.optString("image").indexOf("http") != -1) {// 返回的图像含有http

									ImageLoader.getInstance().displayImage(
											data.optString("image"),
											iv_doc_portrait, options);// 设置图像的的显示

								} else {// 返回的图像不含有http

									ImageLoader.getInstance().displayImage(
											Utils.getFullUrl(data
													.optString("image")),
											iv_doc_portrait, options);// 设置图像的显示
								}
								name = data.optString("name");

								doctorRongId = data.optString("rongyunId_doctor");

								price_ = data.optString("wordsconsult");

								// The raw image value is stored, not the URL actually loaded, so a
								// relative path reaches the phone consultation screen unchanged.
								st_doc_pic_url = data.optString("image");
								st_price_one_minute = data.optString("telconsult");

								tv_doc_name.setText(data.optString("name"));
								tv_doc_keshi.setText(data
										.optString("department"));
								tv_doc_ranks
										.setText(data.optString("ranks"));
								tv_doc_hospital.setText(data
										.optString("hospital"));
								// Prices are shown as the raw strings from the response, with no
								// formatting.
								tv_image_ask_price.setText(data
										.optString("wordsconsult"));
								tv_phone_ask_price.setText(data
										.optString("telconsult"));
								tv_content.setText(data.optString("content"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (data != null) {

							}
						} else {
							ToastUtil.showShort(DoctordetailsActivity.this,
									jsonObject.optString("state_msg"));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showShort(DoctordetailsActivity.this, "请求失败");

					}
				});
	}

	/**
	 * Handles raw touches: only the down event of a gesture opens a screen, so it runs once per
	 * tap.
	 */
	private class LayoutClickListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() != MotionEvent.ACTION_DOWN) {
				return false;
			}
			int id = v.getId();
			switch (id) {
			// Opens PayActivity with the name, both ids and the text price, behind the same login
			// check as the comment button.
			case R.id.lltext2:// 图文咨询
				Intent intent = new Intent(DoctordetailsActivity.this,
						PayActivity.class);
				intent.putExtra("key_doc_name_89", name);
				intent.putExtra("key_doc_id_89", doc_id);
				intent.putExtra("key_doc_rong_id", doctorRongId);
				intent.putExtra("key_image_price_89", price_);
				intent.putExtra("title", "咨询详情");
				intent.putExtra("payTitle", "立即购买");
				intent.putExtra("payTypeName", "图文");
				S.o("doc_name_ xxxxx" + name);
				S.o("doctor_id xxxxx: " + doc_id);
				S.o("price_ xxxxx: " + price_);
				if (DataHelper.getInstance(GuangjitangApplication.app)
						.getString("normal_login", "defaultValue")
						.equals("logined_everywhere")) {

					startActivity(intent);
				} else {
					DataHelper.getInstance(GuangjitangApplication.app)
							.putString("from_where_login",
									"from_ImagetextActivity");
					Intent intentlogin = new Intent(
							DoctordetailsActivity.this, LoginActivity.class);
					intentlogin.putExtra("target_intent", intent);
					startActivity(intentlogin);
				}
				break;

			// Phone consultation starts directly, with no login check.
			case R.id.llcall2:// 电话咨询

				Intent intent1 = new Intent(DoctordetailsActivity.this,
						PhoneAskDetailActivity.class);
				intent1.putExtra("key_doctor_id_from_phone_activity", doc_id);
				intent1.putExtra("key_doc_name_h1", name);
				intent1.putExtra("key_doc_pic_url_h1", st_doc_pic_url);
				intent1.putExtra("key_price_one_minute",
						st_price_one_minute);// 电话咨询一分钟需要的价格

				startActivity(intent1);
				break;
			default:
				break;
			}
			// Returning false in every case lets the view's own touch handling run as well.
			return false;
		}

	}

}
