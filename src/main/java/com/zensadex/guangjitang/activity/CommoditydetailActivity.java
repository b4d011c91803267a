/*
 * Shows one points-mall item and lets the user exchange points for it. onCreate first reads the
 * item id from the launching intent, then requests the details, which fill the name, description,
 * image, unit points price, postage and purchase limit. The plus and minus buttons keep the
 * quantity between 1 and the purchase limit, also capped at 99, and show the total as unit price
 * times quantity. The exchange button first fetches the user's info. Only when the card info has
 * both an ID number and a name does it open a dialog that requests an SMS code behind a 60-second
 * countdown. Submitting that dialog posts the quantity, total, code and stored code token, and
 * opens ExchangesuccessActivity with the order number on success.
 */
package com.zensadex.guangjitang.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.Util.Utils;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

public class CommoditydetailActivity extends AbActivity implements
		View.OnClickListener {

	/*********** 点击事件声明所有成员变量 *****************/
	// 设置标题
	private TextView title_text = null;

	// 点加，购物车，点减
	private TextView show_number_in_box;
	private ImageView number_minus;
	private ImageView number_plus;

	// 商品介绍
	private TextView tv_commodity_name;
	private TextView tv_commodity_detals;

	// 商品预览图
	private ImageView iv_commodity_img;
	private TextView show_total_price;
	/**
	 * Item id from the key_mid extra, set in init and sent with both the details request and the
	 * exchange commit.
	 */
	private String st_mid = "";
	private String st_postage = "";
	private String numberBox = "";
	private String v_total_price = "";
	/**
	 * Working quantity, parsed from the quantity label on each press.
	 */
	public int i;
	private Button button_intergal_pay;
	private int value_show_total_price;
	/**
	 * Unit points price used until the details response replaces it with the parsed points value.
	 */
	private int commodity_price = 180;

	/**
	 * Code button of the currently open dialog. It is null while no dialog is shown, so the
	 * countdown and the code response check it before touching it.
	 */
	private TextView btn_verification;
	private JSONObject data1 = null;
	private JSONObject data = null;
	private Intent intent = null;
	/**
	 * Purchase limit from the details response. It stays 0 if the response lacks it or has not
	 * arrived.
	 */
	private int limited  = 0;

	/**
	 * A single 60-second countdown with 1-second ticks, shared by every dialog this activity
	 * opens.
	 */
	private TimeCount time = new TimeCount(60000, 1000);
	/**
	 * True while the countdown is ticking. A newly opened dialog reads it to start with its code
	 * button disabled.
	 */
	private boolean timeFlg = false;
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisc(true)
			.resetViewBeforeLoading(true).build();
	private Toast mToast = null;

	@Override
	protected void onDestroy() {
		// Stops the countdown so its callbacks do not run after the activity is destroyed.
		time.cancel();
		super.onDestroy();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			if (btn_verification != null) {
				btn_verification.setText("重新验证");
				btn_verification.setEnabled(true);
			}
			timeFlg = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			if (btn_verification != null) {
				btn_verification.setEnabled(false);
				// Whole seconds left, for example 59999 ms / 1000 = 59.
				btn_verification.setText(millisUntilFinished / 1000 + "秒");
			}
			timeFlg = true;
		}
	}

	/**********************************************************************************
	 *************************************** 初始化数据
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_details);

		// findViewById
		init();
		// Must follow init, because init is where st_mid is read from the intent.
		showGoodsDetails();
	}

	private void showGoodsDetails() {
		// 开始设置数据
		showProgressDialog();
		VolleyAquire.requestJiFenShangChengGoodsDetails(st_mid,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject s) {
						removeProgressDialog();

						L.i("total jifen shangcheng :", s.toString());

						// A state_code of "1" means success. Any other value shows the server's
						// state_msg instead.
						if (s.optString("state_code").equals("1")) {
							try {
								data1 = s.optJSONObject("data");
								L.i("data data : ", data1.toString());
								JSONObject data_got = data1
										.optJSONObject("mallInfo");
							

								ImageLoader.getInstance().displayImage(Utils.getFullUrl(data_got.optString("index_url")), iv_commodity_img,
										options);
								DataHelper.getInstance(GuangjitangApplication.app).putString("url_4_pic_of_goods",
										data_got.optString("index_url"));
								show_total_price.setText(data_got
										.optString("points") == null ? ""
										: data_got.optString("points"));
								// If points is not an integer, parseInt throws and the catch below
								// skips the remaining assignments: description, title, postage and
								// limit.
								commodity_price = Integer.parseInt(data_got.optString("points"));
								tv_commodity_detals.setText(data_got
										.optString("content") == null ? ""
										: data_got.optString("content"));
								tv_commodity_name.setText(data_got
										.optString("title") == null ? ""
										: data_got.optString("title"));
								DataHelper.getInstance(GuangjitangApplication.app).putString("title_4_goods",
								data_got.optString("title"));
								st_postage = data_got
									.optString("postage");
								// optInt returns 0 when the key is missing, which blocks every
								// plus press.
								limited = data_got
										.optInt("limited");
								S.o("st_postage 1:" + st_postage);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							ToastUtil.showShort(
									CommoditydetailActivity.this,
									s.optString("state_msg"));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showShort(CommoditydetailActivity.this,
								"请求失败");
						removeProgressDialog();
					}
				});

	}

	/**********************************************************************************
	 *************************************** 初始化所有控件
	 * */

	private void init() {

		// 设置标题
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("商品详情");

		// 购物车，点加，点减
		show_number_in_box = (TextView) findViewById(R.id.tv_number_show_inbox);
		tv_commodity_name = (TextView) findViewById(R.id.tv_commodity_name);
		tv_commodity_detals = (TextView) findViewById(R.id.tv_commodity_detals);
		show_total_price = (TextView) findViewById(R.id.tvtotal);
		number_minus = (ImageView) findViewById(R.id.id_iv_number_minus);
		number_plus = (ImageButton) findViewById(R.id.id_ib_number_plus);
		button_intergal_pay = (Button) findViewById(R.id.bt_integral_pay);
		iv_commodity_img = (ImageView) findViewById(R.id.iv_commodity_img);

		number_minus.setOnClickListener(this);
		number_plus.setOnClickListener(this);
		button_intergal_pay.setOnClickListener(this);

		// 获取抛过来的值
		intent = this.getIntent();
		st_mid = intent.getStringExtra("key_mid");
		S.o("st_mid 2:" + st_mid);
	}

	/** 增加减少按钮、积分兑换按钮的点击监听 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_iv_number_minus:
			i = Integer.parseInt(show_number_in_box.getText().toString());
			value_show_total_price = Integer
					.parseInt(show_total_price.getText().toString());
			// Example at a unit price of 180: quantity 3 becomes 2 with total 360. Quantity 2
			// becomes 1, which fails i > 1, so the else branch shows 1 and the unit price. The
			// quantity never drops below 1.
			i = i - 1;
			value_show_total_price = commodity_price * i;
			if (i > 1) {
				show_number_in_box.setText("" + i);
				show_total_price.setText("" + value_show_total_price);
			} else {
				show_number_in_box.setText("1");
				show_total_price.setText(commodity_price + "");
			}
			break;
		case R.id.id_ib_number_plus:
			// limited comes from the details response and is 0 until then, so every press is
			// refused before it arrives. The previous toast is cancelled so repeated presses do
			// not queue messages.
			i = Integer.parseInt(show_number_in_box.getText().toString());
			if ((i+1)>limited){
				if (mToast != null){
					 mToast.cancel();
				}
				   mToast = Toast.makeText(this, "只能买这么多了", Toast.LENGTH_SHORT);
				   mToast.show();
				return;
			}
			value_show_total_price = Integer
					.parseInt(show_total_price.getText().toString());
			// The limit was checked on i + 1 before this line. With limited 5 and quantity 5, the
			// press is refused before reaching here.
			i = i + 1;
			value_show_total_price = commodity_price * i;
			// Caps the quantity at 99. A press at 99 would give 100, so 99 and price × 99 are
			// shown again.
			if (i < 100) {
				show_number_in_box.setText("" + i);
				show_total_price.setText("" + value_show_total_price);

			} else {
				show_number_in_box.setText("99");
				show_total_price.setText("" + (commodity_price * 99));
			}
			break;
		case R.id.bt_integral_pay:
			requestData();
			break;
		default:
			break;
		}
	}

	private void getDialog() {
		// A new dialog is built on every call. Its code button replaces btn_verification, so a
		// countdown already running goes on updating the new button.
		final Dialog dialog = new Dialog(this, R.style.PhotoDialog);
		dialog.setContentView(R.layout.layout_exchange_dialog);
		btn_verification = (TextView) dialog.findViewById(R.id.tv_get_vcode);
		// If a countdown from an earlier dialog is still running, the button starts disabled.
		// onFinish re-enables it.
		if (timeFlg) {
			btn_verification.setEnabled(false);
		}
		
		dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		dialog.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed right after exchange is called, whether or not the code
				// was empty.
				String code = ((EditText)dialog.findViewById(R.id.et_vcode)).getText().toString();
				exchange(code);
				dialog.dismiss();
				
			}
		});

		btn_verification.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getVcode();
				
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				// Clears the shared button reference so later ticks and responses do not touch the
				// closed dialog's view.
				btn_verification = null;
				
			}
		});
		
		// 设置宽度为屏幕宽度
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Makes the dialog as wide as the screen.
		lp.width = display.getWidth(); // 设置宽度
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

	private void getVcode() {
		// Phone number saved in DataHelper. It falls back to "" when none is stored.
		String phone = DataHelper.getInstance(this).getString("phone", "");
		VolleyAquire.requestVerificationCode(phone,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject s) {
						L.i("total json: ", s.toString());

						if (s.optString("state_code").equals("1")) {
							// 对话框可能已关闭
							if (btn_verification != null) {
								btn_verification.setEnabled(false);
							}
							// Saves the server's code token. exchange reads it back and sends it
							// with the commit.
							DataHelper.getInstance(GuangjitangApplication.app)
									.putString("code_toke", s.optString("code_toke"));
							showToast("验证码发送成功");
						} else {
							ToastUtil.showShort(
									CommoditydetailActivity.this,
									s.optString("state_msg"));
							// cancel does not call onFinish, so onFinish is called by hand to
							// restore the button text and clear timeFlg.
							time.cancel();
							time.onFinish();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						time.cancel();
						time.onFinish();
						ToastUtil.showShort(getBaseContext(), "请求失败");
						L.i("error", error.getMessage());

					}
				});
		// Starts the countdown as soon as the request is queued, before any response. The failure
		// paths above reset it.
		time.start();
	}

	private void exchange(String vcode) {
		if (TextUtils.isEmpty(vcode)) {
			showToast("请输入验证码");
		} else {
			// Quantity and total are sent as the label text currently on screen.
			numberBox = show_number_in_box.getText().toString();
			v_total_price = show_total_price.getText().toString();

			showProgressDialog();
			VolleyAquire.requestJiFenShangChengGoodsMenuCommit(st_mid, ""
					+ numberBox, "" + v_total_price, vcode, DataHelper
					.getInstance(GuangjitangApplication.app).getString("code_toke", ""),
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject s) {
							removeProgressDialog();

							L.i("total news Json", s.toString());

							if (s.optString("state_code").equals("1")) {

								/**
								 * * * * ///成功时候的回调，获取数据开始
								 */
								JSONObject data = s.optJSONObject("data");
								String order_no = data
										.optString("order_number");
								S.o("order no 1:" + order_no);

								Intent intent = new Intent(
										CommoditydetailActivity.this,
										ExchangesuccessActivity.class);
								intent.putExtra("key_mid_02", st_mid);
								intent.putExtra("key_order_number", order_no);
								S.o("st_mid 03:" + st_mid);
								intent.putExtra("key_total_price",
										v_total_price);
								// The exchanged total is also saved under jifen_4_goods for later
								// screens.
								DataHelper.getInstance(GuangjitangApplication.app)
										.putString("jifen_4_goods", v_total_price);
								intent.putExtra("key_postage", st_postage);
								S.o("st_postage 2:" + st_postage);
								startActivity(intent);

							} else if (s.optString("state_code").equals("4")) {
								showDialog("提示", "请到个人中心,完善信息!",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {
												startActivity(new Intent(
														CommoditydetailActivity.this,
														PersonalInfoActivity.class));
											}
										});
							} else if (s.optString("state_code").equals("5")) {
								ToastUtil.showShort(
										CommoditydetailActivity.this,
										"积分不足,不能兑换!");
							} else {
								ToastUtil.showShort(
										CommoditydetailActivity.this,
										s.optString("state_msg"));
							}
						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							L.i("Tag", error.getMessage());
							ToastUtil.showShort(
									CommoditydetailActivity.this, "请求失败");
							removeProgressDialog();
						}
					});
		}

	}

	private void requestData() {

		showProgressDialog();
		VolleyAquire.getInformation(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject s) {
				removeProgressDialog();

				try {
					L.i("total json exit: ", s.toString());

					if (s.optString("state_code").equals("1")) {
						data = s.optJSONObject("data");
						L.i("data", data.toString());
						String idcard = null;
						String iname = null;
						// When cardinfo is missing, idcard and iname stay null. TextUtils.isEmpty
						// treats null as empty, so the user is prompted to complete their info.
						if (data.has("cardinfo")) {
							JSONObject info = data.optJSONObject("cardinfo");
							try {
								idcard = info.optString("idcard") == null ? ""
										: info.optString("idcard");
								iname = info.optString("name") == null ? ""
										: info.optString("name");
							} catch (Exception e) {
							}
						}
						if (TextUtils.isEmpty(idcard)
								|| TextUtils.isEmpty(iname)) {
							showDialog("提示", "请到个人中心,完善信息!",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											startActivity(new Intent(
													CommoditydetailActivity.this,
													PersonalInfoActivity.class));
										}
									});
						} else {
							// The code dialog opens only when both the ID number and the name are
							// non-empty.
							getDialog();
						}
					} else {
						ToastUtil.showShort(CommoditydetailActivity.this,
								"请求失败，请稍后再试");
					}
				} catch (Exception e) {
					// Any exception in handling the response, for example a missing data object,
					// ends in the same failure toast as a non-"1" state code.
					ToastUtil.showShort(CommoditydetailActivity.this,
							"请求失败，请稍后再试");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				removeProgressDialog();
				ToastUtil.showShort(CommoditydetailActivity.this,
						"请求失败，请稍后再试");
			}

		});
	}
	
}
