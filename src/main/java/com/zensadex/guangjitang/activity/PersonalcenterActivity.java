/*
 * Shows the personal-center screen: a title, a portrait loaded from a locally stored URL, and rows
 * that each open another screen. Every click goes through onClick, which switches on the clicked
 * view's id. Both the portrait image and the portrait row open SpecifyPortrait with request code
 * 1. onActivityResult then saves the returned "image_url" under "imageurl" and redisplays it. The
 * exit row sends a logout request; on success it clears "normal_login", refreshes the home page
 * web view, opens LoginActivity and finishes, and otherwise it toasts the server's state_msg.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

public class PersonalcenterActivity extends Activity implements View.OnClickListener{
	
	private TextView title_text = null;
	
	private LinearLayout mSpecifyPortrait = null;//指定头像
	private LinearLayout mSpecifyPassword = null;//修改密码
	private LinearLayout mSpecifyquestion = null;//我的问题
	private LinearLayout mMyOrderNumber = null;//我的预约
	private LinearLayout mCoupon = null;//优惠券
	private LinearLayout mShareToGetReward = null;//分享界面
	private TextView iv_exit = null;//退出登录
	private ImageView mImageView;
	/**
	 * The same yishi_10 drawable is shown while loading, on a failed load, and for an empty URI,
	 * so the placeholder appears until a portrait has been stored.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.yishi_10) //设置图片Uri为空或是错误的时候显示的图片  
	.showImageOnFail(R.drawable.yishi_10) //设置图片加载/解码过程中错误时候显示的图片
	.showImageOnLoading(R.drawable.yishi_10) //设置图片在加载过程中
	.cacheInMemory(true) //设置下载的图片是否缓存在内存中
	.cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
	.resetViewBeforeLoading(true)//设置图片在下载前是否重置，复位
	.build();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the window
		// feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_center);
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		title_text = (TextView)findViewById(R.id.title_text);
		mSpecifyPortrait = (LinearLayout) findViewById(R.id.id_ll_specify_portrait);
		mSpecifyPassword = (LinearLayout) findViewById(R.id.id_ll_specify_password);
		mSpecifyquestion = (LinearLayout) findViewById(R.id.id_ll_my_question);
		mMyOrderNumber = (LinearLayout) findViewById(R.id.id_ll_my_appoint);
		mCoupon = (LinearLayout) findViewById(R.id.id_ll_coupon);
		mShareToGetReward = (LinearLayout) findViewById(R.id.id_ll_share_win_reward);
		iv_exit = (TextView) findViewById(R.id.id_exit);
		title_text.setText("个人中心");
		findViewById(R.id.personal).setVisibility(View.GONE);
		mSpecifyPortrait.setOnClickListener(this);
		mSpecifyPassword.setOnClickListener(this);
		mSpecifyquestion.setOnClickListener(this);
		mMyOrderNumber.setOnClickListener(this);
		mCoupon.setOnClickListener(this);
		mShareToGetReward.setOnClickListener(this);
		iv_exit.setOnClickListener(this);
		
		// layout_info is not kept in a field; onClick maps its id to PersonalInfoActivity.
		findViewById(R.id.layout_info).setOnClickListener(this);
		mImageView = (ImageView) findViewById(R.id.imageView2);
		mImageView.setOnClickListener(this);
		// The default "" is used when no portrait was saved yet, which mOptions turns into the
		// placeholder image.
		ImageLoader.getInstance().displayImage(DataHelper.getInstance(this).getString("imageurl", ""), mImageView, mOptions);
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 is the request code used by both portrait launches in onClick; any other code, or
		// a cancelled result, leaves the stored URL and image unchanged.
		if(requestCode == 1 && resultCode == RESULT_OK){
			String url = data.getStringExtra("image_url");
			DataHelper.getInstance(this).putString("imageurl", url);
			ImageLoader.getInstance().displayImage(DataHelper.getInstance(this).getString("imageurl", ""), mImageView, mOptions);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.imageView2:
			// The image and the portrait row open the same screen with the same request code, so
			// both results end up in onActivityResult.
			startActivityForResult(new Intent(PersonalcenterActivity.this,SpecifyPortrait.class),1);
			break;
		case R.id.id_exit:
			VolleyAquire.requestExit(
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject s) {
							L.i("total json exit: ", s.toString());
							// The server's state_code is compared as the string "1", not as a
							// number.
							if (s.optString("state_code").equals("1")) {
								// PhoneActivity treats the user as logged in only when
								// "normal_login" equals "logined_everywhere", so the empty string
								// makes later checks send the user to login.
								DataHelper.getInstance(PersonalcenterActivity.this).putString("normal_login",
										"");
								HomePageActivity.getInstance().refreshWebview();
									    Intent intent = new Intent();
										intent.setClass(PersonalcenterActivity.this, LoginActivity.class);
										startActivity(intent);
										// Finishing after starting LoginActivity removes this
										// screen from the back stack, so Back from login does not
										// return here.
										PersonalcenterActivity.this.finish();
							} else {
								// 返回不成功也返回state_msg,所以错误信息就是msg
                                ToastUtil.showShort(PersonalcenterActivity.this, s.optString("state_msg"));
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network or Volley error only a fixed toast is shown, and the
							// stored login state is left as it was.
							ToastUtil.showShort(PersonalcenterActivity.this, "请求失败");
						}
					});
			break;
		case R.id.id_ll_specify_portrait:
			startActivityForResult(new Intent(PersonalcenterActivity.this,SpecifyPortrait.class),1);
			break;
		case R.id.id_ll_specify_password:
			startActivity(new Intent(PersonalcenterActivity.this,SpecifyPassword.class));
			break;
		case R.id.layout_info:
			startActivity(new Intent(PersonalcenterActivity.this,PersonalInfoActivity.class));
			break;
		case R.id.id_ll_my_question:
			startActivity(new Intent(PersonalcenterActivity.this,MyquestionActivity.class));
			break;
		case R.id.id_ll_my_appoint:
			Intent intent = new Intent();
			intent.setClass(PersonalcenterActivity.this, MyOrderNumberDetails.class);
			startActivity(intent);
		    break;
		case R.id.id_ll_coupon:
			startActivity(new Intent(PersonalcenterActivity.this,CouponActivity.class));
			break;
		case R.id.id_ll_share_win_reward:
			startActivity(new Intent(PersonalcenterActivity.this,ShareToGetRewardActivity.class));
			break;
		default:
			break;
		}
	}
	
	
}
