/*
 * Shows the phone-consultation screen for one doctor, whose id and ask type come in the launching
 * intent. onCreate reads them in init and then requests the doctor's profile behind a progress
 * dialog. The profile response fills the header views and stores the name, picture and per-minute
 * price, which the pay button forwards to PhoneAskDetailActivity. Each onResume requests the
 * comments and shows them through a newly created adapter. The evaluation button opens Evaluation
 * directly when the stored login flag matches, or opens LoginActivity carrying that intent
 * otherwise.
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

public class PhoneActivity extends AbActivity {
	private TextView title_text;/* 标题 */
	private Button button_pay_soon = null; // 立即付款

	private DoctorDetailsListViewAdapter doctorDetailsListViewAdapter = null;
	private ListView doctorDetailsListView = null;
	/**
	 * Shared by both response callbacks and reassigned on each response: first to the response's
	 * "data" object, then, in the profile callback, to the first doctor object.
	 */
	private JSONObject data = null;

	private CircularImage iv_doc_portrait = null;
	private TextView tv_doc_name = null;
	private TextView tv_doc_keshi = null;
	private TextView tv_doc_ranks = null;
	private TextView tv_doc_hospital = null;
	private TextView tv_phone_ask_price = null;
	private Button button_goto_pingjia = null;
	private String doc_id;
	private String ask_type;
	/**
	 * These start empty and are filled only by the profile response, so tapping pay before that
	 * response arrives forwards empty strings.
	 */
	private String st_doc_name = "";
	private String st_doc_pic_url = ""; // 详情页面的图片url
	private String st_price_one_minute = "";

	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
			.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
			.build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before super.onCreate and setContentView, because it
		// must be set before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call);
		init();
		// The profile is requested once per creation, while comments are requested again on every
		// onResume.
		showDocMessageDetailsByPhone();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request is sent before the adapter is created below; Volley delivers the response
		// later on the main thread, after this method has assigned doctorDetailsListView and
		// doctorDetailsListViewAdapter.
		showCommentToDocByPhonoe();
		doctorDetailsListView = (ListView) findViewById(R.id.lvaccess2);
		// A new adapter on each resume replaces the previous one, so rows from an earlier resume
		// are not shown again.
		doctorDetailsListViewAdapter = new DoctorDetailsListViewAdapter(this);
		doctorDetailsListView.setAdapter(doctorDetailsListViewAdapter);
	}

	/**
	 * 初始化
	 */
	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("电话咨询");

		iv_doc_portrait = (CircularImage) findViewById(R.id.imdoctor);
		tv_doc_name = (TextView) findViewById(R.id.tvname);
		tv_doc_keshi = (TextView) findViewById(R.id.tv_keshi_02);
		tv_doc_ranks = (TextView) findViewById(R.id.tv_ranks_02);
		tv_doc_hospital = (TextView) findViewById(R.id.id_tv_hospital_02);
		tv_phone_ask_price = (TextView) findViewById(R.id.price2);

		Intent intent2 = new Intent();
		intent2 = getIntent();
		// If the extra is absent, doc_id is null and is passed as null to both requests and to the
		// launched screens.
		doc_id = intent2.getStringExtra("key_doctor_id_01");
		ask_type = intent2.getStringExtra("key_ask_type");
		/** 评价医生页面 */
		button_goto_pingjia = (Button) findViewById(R.id.id_btn_goto_pingjia);
		button_goto_pingjia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(PhoneActivity.this, Evaluation.class);
				intent.putExtra("key_doctor_id_from_phone_activity", doc_id);
				intent.putExtra("type", "2"); // 电话 type==2
				// The default "defaultValue" never equals "logined_everywhere", so a missing flag
				// counts as logged out.
				if (DataHelper
						.getInstance(
								GuangjitangApplication.app)
						.getString("normal_login", "defaultValue")
						.equals("logined_everywhere")) {
					startActivity(intent);
				} else {
					// When the user is not logged in, the prepared Evaluation intent is not
					// started here; it travels to LoginActivity as the "target_intent" extra, and
					// "from_where_login" is set first.
					DataHelper.getInstance(GuangjitangApplication.app)
							.putString("from_where_login",
									"from_consultation_fragment");
					Intent intentTo = new Intent(PhoneActivity.this,
							LoginActivity.class);
					intentTo.putExtra("target_intent", intent);
					startActivity(intentTo);
				}
			}
		});

		/** 立即付款 */
		button_pay_soon = (Button) findViewById(R.id.id_bt_pay);
		button_pay_soon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				S.o("haha_doc_id: " + doc_id);
				try {
					Intent intent = new Intent(PhoneActivity.this,
							PhoneAskDetailActivity.class);
					intent.putExtra("key_doctor_id_from_phone_activity", doc_id);
					intent.putExtra("key_doc_name_h1", st_doc_name);
					intent.putExtra("key_doc_pic_url_h1", st_doc_pic_url);
					// The raw telconsult string is forwarded, without the "元/分钟" suffix that the
					// price label adds.
					intent.putExtra("key_price_one_minute", st_price_one_minute);
					startActivity(intent);
				} catch (Exception e) {
				}

			}
		});

	}

	// 显示评论医生的医疗案例
	public void showCommentToDocByPhonoe() {
		VolleyAquire.requestShowCommentToDoctorByPhone(doc_id, ask_type,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject s) {
						L.i("total json: ", s.toString());
						L.i("doc id", doc_id);
						if (s.optString("state_code").equals("1")) {
							// 返回state_code 1为正确
							try {
								data = s.optJSONObject("data");
								L.i("data news : ", data.toString());

								// The comment field is read as a string and parsed by Gson into
								// entities; any parse error, or a null result reaching size(),
								// falls into the catch below and only prints a stack trace.
								List<DoctorDetailsEntity> doctorConsultReplyEntityList2 = new Gson()
										.fromJson(
												data.optString("comment"),
												new TypeToken<List<DoctorDetailsEntity>>() {
												}.getType());
								// An empty comment list shows state_msg as a toast instead of
								// adding rows.
								if (doctorConsultReplyEntityList2.size() > 0) {
									doctorDetailsListViewAdapter
											.addList2(doctorConsultReplyEntityList2);
									// Runs after addList2, so the height change is based on the
									// rows that were just added.
									Utils.setListViewHeightBasedOnChildren(doctorDetailsListView);
								} else {
									// 返回不成功也返回state_msg,所以错误信息就是msg
									ToastUtil.showShort(PhoneActivity.this, s
											.optString("state_msg"));
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

							if (data != null) {
							}
						} else {
							// 返回不成功也返回state_msg,所以错误信息就是msg
							ToastUtil.showShort(PhoneActivity.this,
									s.optString("state_msg"));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil
								.showShort(PhoneActivity.this, "请求失败");
						S.o("error comment:" + (error.getMessage() == null ? "fuck null"
								: error.getMessage()));

					}

				});
	}

	// 显示医生的基本信息
	public void showDocMessageDetailsByPhone() {

		// Both the success callback and the error callback remove this dialog.
		showProgressDialog();
		VolleyAquire.requestShowDoctorMessageByPhone(doc_id, ask_type,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject s) {
						removeProgressDialog();
						L.i("total json: ", s.toString());
						L.i("doc id ", doc_id);
						if (s.optString("state_code").equals("1")) {
							// 返回state_code 1为正确
							try {
								data = s.optJSONObject("data");
								L.i("data news : ", data.toString());
								String doc_message = data.optString("doctor");
								L.i("phone", doc_message);

								// "doctor" is read as a JSON array string and only element 0 is
								// used; an empty array throws, is caught, and leaves the header
								// views unfilled.
								JSONArray doc_array = new JSONArray(doc_message);
								data = doc_array.getJSONObject(0);

								// A value containing "http" anywhere is loaded as is; any other
								// value is first passed through Utils.getFullUrl.
								if (data.optString("image").indexOf("http") != -1) {
									ImageLoader.getInstance().displayImage(
											data.optString("image"),
											iv_doc_portrait, options);
								} else {
									ImageLoader.getInstance().displayImage(
											Utils.getFullUrl(data
													.optString("image")),
											iv_doc_portrait, options);
								}
								// The raw image value is stored, not the expanded URL that was
								// displayed.
								st_doc_pic_url = data.optString("image");

								tv_doc_name
										.setText(data.optString("name"));
								st_doc_name = data.optString("name");
								tv_doc_keshi.setText(data
										.optString("department"));
								tv_doc_ranks.setText(data.optString("ranks"));
								tv_doc_hospital.setText(data
										.optString("hospital"));
								// For example, a telconsult value of "3" is shown as "3元/分钟".
								tv_phone_ask_price.setText(data
										.optString("telconsult") + "元/分钟");
								st_price_one_minute = data
										.optString("telconsult");
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (data != null) {
							}
						} else {
							// 返回不成功也返回state_msg,所以错误信息就是msg
							ToastUtil.showShort(PhoneActivity.this,
									s.optString("state_msg"));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil
								.showShort(PhoneActivity.this, "请求失败");
						S.o("error doc msg:" + (error.getMessage() == null ? "fuck null"
								: error.getMessage()));
						// The dialog is dismissed on failure too, after the toast, so it never
						// stays up after a failed request.
						removeProgressDialog();
					}
				});
	}

}
