/*
 * Lets the user fill in a real name and an ID number. On open, requestData shows a progress dialog
 * and fetches the saved card info. If the name and ID number both come back non-empty, they fill
 * the fields, and the inputs and the save button are disabled. Otherwise the save button checks
 * the entries and sends them through VolleyAquire.Information, closing the screen when the server
 * answers with state_code "1".
 */
package com.zensadex.guangjitang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

public class PersonalInfoActivity extends AbActivity{

	private Button done;
	private EditText id_no,name;
	private String mid_no,mname,idcard,iname;
	private JSONObject data = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		TextView textV=(TextView) findViewById(R.id.title_text);
		textV.setText("完善信息");
		findViewById(R.id.personal).setVisibility(View.GONE);
		name=(EditText) findViewById(R.id.et_name);
		id_no=(EditText) findViewById(R.id.et_id_no);
		// The listener in requestData uses done, which is assigned just below; the listener reads
		// it only when the reply comes in.
		requestData();
		done=(Button) findViewById(R.id.id_btn_finish);
		done.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mname=name.getText().toString();
				mid_no=id_no.getText().toString();
			// The checks run in this order and stop at the first failure, so only that message is
			// shown and nothing is sent; the empty checks run only after both format checks have
			// passed.
			if(!StringUtil.isChinese(mname)){
				ToastUtil.showShort(PersonalInfoActivity.this, "姓名不为汉字");
			}
			else if(!StringUtil.idno(mid_no)){
				ToastUtil.showShort(PersonalInfoActivity.this, "身份证号不正确");
			}else if(StringUtil.isEmpty(mname)){
				ToastUtil.showShort(PersonalInfoActivity.this, "请填写名字");
			}else if(StringUtil.isEmpty(mid_no)){
					ToastUtil.showShort(PersonalInfoActivity.this, "请填写身份证号");
			}else{
				showProgressDialog();
				VolleyAquire.Information(mname, mid_no, new Response.Listener<JSONObject>() {
					
					@Override
					public void onResponse(JSONObject response) {
						// The dialog is removed before anything else, so it closes on every
						// outcome, including a thrown exception.
						removeProgressDialog();
						try{
							L.i("total json exit: ", response.toString());
							if(response.optString("state_code").equals("1")){/**便签为1时返回的数据**/
								ToastUtil.showShort(PersonalInfoActivity.this, "保存成功");
								finish();
							}else{
								ToastUtil.showShort(PersonalInfoActivity.this, response.optString("state_msg"));
							}
						}catch(Exception e){
							ToastUtil.showShort(PersonalInfoActivity.this, "保存失败");
						}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showShort(PersonalInfoActivity.this, "保存失败");
						removeProgressDialog();
					}
					
				});
				
			}
			}
		});
		
	}
	/** 请求网络的方法 */
	private void requestData(){
		showProgressDialog();
		VolleyAquire.getInformation(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				removeProgressDialog();
				
				// If "data" or "cardinfo" is missing, reading it throws; the empty catch below
				// swallows the exception and the form stays editable.
				try {
					L.i("total json exit: ", response.toString());
					if(response.optString("state_code").equals("1")){/**便签为1时返回的数据**/
						data = response.optJSONObject("data");
						L.i("data", data.toString());
						JSONObject temp=data.optJSONObject("cardinfo");
						// optString returns an empty string, not null, for a missing key, so a
						// missing field just leaves that box empty.
						idcard=temp.optString("idcard")==null?"":temp.optString("idcard");
						iname= temp.optString("name")==null?"":temp.optString("name");
						id_no.setText(idcard==null?"":idcard);
						name.setText(iname==null?"":iname);
						// Locking the form needs both values; if only one is saved, the form stays
						// editable so the other can be filled in.
						if(!TextUtils.isEmpty(idcard)&&!TextUtils.isEmpty(iname)){
							ToastUtil.showShort(PersonalInfoActivity.this, "您已完善了个人信息!");
							id_no.setEnabled(false);
							name.setEnabled(false);
							done.setEnabled(false);
						}
					}else{
						ToastUtil.showShort(PersonalInfoActivity.this, response.optString("state_msg"));
					}
				} catch (Exception e) {
				}
				
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				removeProgressDialog();
				ToastUtil.showShort(PersonalInfoActivity.this, "请求失败，请稍后再试");
			}

		});
	}

}
