/*
 * Provides the staff login screen that guards internal lessons and online exams. onCreate loads
 * the layout, then showSpinnerShopName requests the shop list and fills a spinner whose first
 * entry is a prompt. Choosing a shop puts its sid in sid_ through a name-to-sid table. onClick
 * validates the user name, the chosen sid and the password, shows a progress dialog and calls
 * VolleyAquire.requestStudyOnlineLogin. On state_code "1" it saves token_staff and the
 * internal_login_flag marker, then forwards according to login_flag_ke, which the opening screen
 * set; other codes become toasts.
 */
package com.zensadex.guangjitang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.entity.StudyOnlineGetShopNumberEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudyOnlineInternalLesson extends AbActivity implements
		View.OnClickListener {
	private TextView title_text = null;
	private Button button_internal_login = null;
	private EditText et_username = null;
	private Spinner et_shop_number = null;
	private EditText et_password = null;

	private String st_username = null;
	private String st_shop_number = null;
	private String st_password = null;

	private String st_sid = "";
	private String st_name = "";
	/**
	 * sid_ holds the sid of the shop chosen in the spinner, or null while the prompt entry is
	 * selected; onClick copies it into st_shop_number.
	 */
	private String sid_ = "";
	private int length;

	private StudyOnlineGetShopNumberEntity studyOnlineGetShopNumberEntity;
	/**
	 * These are the spinner labels: index 0 is the prompt text, and index i+1 is the name of
	 * shopList entry i.
	 */
	private ArrayList<String> list_got;

	private JSONObject data = null;
	private TextView tv_down_drag = null;

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 此属性要在setContentView之前设置有效
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_online_internal_lesson);
		// init runs first so the spinner view exists when the response arrives; the entity is
		// created before the request because the response loop writes each sid into it.
		init();
		studyOnlineGetShopNumberEntity = new StudyOnlineGetShopNumberEntity();
		showSpinnerShopName();

	}

	/* 下拉框获取门店名-门店id */
	private void showSpinnerShopName() {
		VolleyAquire.requestStudyOnlineShopName(
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						L.i("total json shop no: ", json.toString());
						if (json.optString("state_code").equals("1")) {
							try {
								// Any parsing failure lands in the catch below, which only prints
								// the stack trace and leaves the spinner without an adapter.
								// Examples are a missing data object, which makes data.toString()
								// throw, or getString on an absent name or sid.
								data = json.optJSONObject("data");
								L.i("data shop no : ", data.toString());

								// 存放name-sid对应关系的hashtable
								final Hashtable<String, String> hnameids = new Hashtable<String, String>();

								JSONArray shopList = data
										.optJSONArray("shopList");
								length = shopList.length();

								list_got = new ArrayList<String>();
								list_got.add("请选择所属门店");

								// hnameids maps each name to its sid; when two shops share a name
								// the later put replaces the earlier one, so that name yields the
								// last sid. For a two-shop list, list_got ends with three entries:
								// the prompt and both names.
								for (int i = 0; i < length; i++) {
									JSONObject oj = shopList.getJSONObject(i);
									list_got.add(oj.optString("name"));
									// 解析name-sid对应存储在hashtable
									hnameids.put(oj.getString("name"),
											oj.getString("sid"));

									// 填充sid
									studyOnlineGetShopNumberEntity.setSid(oj
											.optString("sid"));
									// After the loop st_sid holds the last shop's sid; selection
									// uses hnameids instead.
									st_sid = studyOnlineGetShopNumberEntity
											.getSid();
									S.o("st_sid in: " + st_sid);

								}
								SpinnerAdapter mSpinnerPatientData = new SpinnerAdapter(
										list_got);
								et_shop_number.setAdapter(mSpinnerPatientData);
								et_shop_number
										.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

											@Override
											public void onItemSelected(
													AdapterView<?> parent,
													View view, int position,
													long id) {
												// Position 0 is the prompt entry, so it clears sid_
												// instead of looking up a shop.
												if (position == 0) {
													sid_ = null;
												} else {
													// The label at the chosen position is a shop name,
													// which is looked up in hnameids; for example,
													// position 2 of a two-shop list gives the second
													// shop's name and its sid.
													String str = parent
															.getItemAtPosition(
																	position)
															.toString();
													list_got.remove("店名");
													sid_ = hnameids.get(str);
													S.o("sid_ y click: "
															+ sid_);

												}
											}

											@Override
											public void onNothingSelected(
													AdapterView<?> parent) {

											}
										});

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							ToastUtil.showShort(StudyOnlineInternalLesson.this,
									json.optString("state_msg"));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showShort(StudyOnlineInternalLesson.this,
								"请求失败");
					}
				});
	}

	private void init() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getIntent().getStringExtra("title"));

		button_internal_login = (Button) findViewById(R.id.btn_login_for_study_internal_lesson);
		button_internal_login.setOnClickListener(this);
		et_username = (EditText) findViewById(R.id.userName);
		et_shop_number = (Spinner) findViewById(R.id.psword);
		et_password = (EditText) findViewById(R.id.id_et_password);
		tv_down_drag = (TextView) findViewById(R.id.id_shop_name);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login_for_study_internal_lesson:
			st_username = et_username.getText().toString();
			// The shop value sent to the server is the sid from the spinner selection, not typed
			// text.
			st_shop_number = sid_;
			S.o("st_shop_number: " + st_shop_number);
			st_password = et_password.getText().toString();

			// The checks run in the order user name, shop, password, and the first failure shows
			// its toast and stops before any request is sent.
			if (StringUtil.isEmpty(st_username)) {
				ToastUtil.showShort(this, "请输入用户名");
				return;
			}
			if (StringUtil.isEmpty(st_shop_number)) {
				ToastUtil.showShort(this, "请输入店号");
				return;
			}
			if (StringUtil.isEmpty(st_password)) {
				ToastUtil.showShort(this, "请输入密码");
				return;
			}
			// The dialog opened here is closed in both the success and error listeners, so every
			// outcome of the request dismisses it.
			showProgressDialog();
			VolleyAquire.requestStudyOnlineLogin(st_username, st_password,
					st_shop_number, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject json) {
							removeProgressDialog();
							L.i("TAG", "study online Login state_code:"
									+ json.optString("state_code"));
							if (json.optString("state_code").equals("1")) {
								// token_staff and the logined_here marker are saved before
								// navigating; StudyOnline reads the marker to skip this screen on
								// later taps.
								DataHelper
										.getInstance(
												GuangjitangApplication.app)
										.putString("token_staff",
												json.optString("token_staff"));
								// 标记login成功
								DataHelper.getInstance(
										GuangjitangApplication.app).putString(
										"internal_login_flag", "logined_here");
								/* 按进入来源跳转 */
								if ("from_neibuke".equals(DataHelper
										.getInstance(GuangjitangApplication.app)
										.getString("login_flag_ke", "def"))) {
									// login_flag_ke names the tile that opened this screen:
									// from_neibuke forwards to the internal lessons and
									// from_zaixiankaoshi to the exam categories. Any other value
									// leaves the user here even after a successful login.
									Intent intent4 = new Intent(
											StudyOnlineInternalLesson.this,
											StudyOnlineInternalLessonAfterLogined.class);
									startActivity(intent4);
									// finish drops the login form, so Back from the destination
									// does not return to it.
									finish();
								}
								if ("from_zaixiankaoshi"
										.equals(DataHelper
												.getInstance(
														GuangjitangApplication.app)
												.getString("login_flag_ke",
														"def"))) {
									Intent intent4 = new Intent(
											StudyOnlineInternalLesson.this,
											StudyOnlineTestCategory.class);
									startActivity(intent4);
									finish();
								}
							} else if (json.optString("state_code").equals("2")) {
								// Codes 2 to 6 each map to a fixed message; any other code except
								// 1 shows the server's state_msg.
								L.i("Tag error", "用户名错误");
								ToastUtil.showShort(getBaseContext(), "用户名错误");
							} else if (json.optString("state_code").equals("3")) {
								L.i("Tag error", "密码错误");
								ToastUtil.showShort(getBaseContext(), "密码错误");
							} else if (json.optString("state_code").equals("4")) {
								ToastUtil.showShort(getBaseContext(), "店铺错误");
								L.i("Tag error", "4-店铺错误");
							} else if (json.optString("state_code").equals("5")) {
								ToastUtil.showShort(getBaseContext(),
										"用户类型错误");
								L.i("Tag error", "5-用户类型错误");
							} else if (json.optString("state_code").equals("6")) {
								ToastUtil.showShort(getBaseContext(),
										"该用户已经禁用");
								L.i("Tag error", "6-该用户已经禁用");
							} else {
								ToastUtil.showShort(
										StudyOnlineInternalLesson.this,
										json.optString("state_msg"));
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtil.showShort(getBaseContext(), "请求失败");
							removeProgressDialog();

						}
					});

			break;

		default:
			break;
		}
	}

	/**
	 * The adapter keeps the list it is given by reference, so it shows list_got itself, and each
	 * item id is its position.
	 */
	class SpinnerAdapter extends BaseAdapter {

		private List<String> mList;

		public SpinnerAdapter(List<String> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int i) {
			return mList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			// Rows are inflated once and then recycled: the ViewHolder stored as the view tag
			// keeps the TextView, so later calls skip findViewById. BaseAdapter builds dropdown
			// rows through getView too, so the closed spinner and its open list share this row
			// layout.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						StudyOnlineInternalLesson.this).inflate(
						R.layout.item_textview, viewGroup, false);
				viewHolder.textView = (TextView) convertView
						.findViewById(R.id.textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.textView.setText(mList.get(i));

			return convertView;
		}

		class ViewHolder {
			private TextView textView;
		}
	}

}
