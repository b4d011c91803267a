/*
 * Shows a login form for a supplier account, or a doctor variant when created with the flag set,
 * and sends the entered account and password to the server through VolleyAquire. The flag travels
 * through the fragment arguments: newInstance stores it, onCreate reads it back, and onCreateView
 * and the request callback use it to choose the title and whether to save the session. A
 * state_code of "1" in the JSON reply counts as success, after which the fragment removes itself.
 * Other codes show a matching toast.
 */
package com.zensadex.guangjitang.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import org.json.JSONObject;

public class SuppliersLoginFragment extends Fragment implements
		View.OnClickListener {

	private TextView title_text;

	private Button bn_suppliers_Login;
	private LayoutInflater inflater;

	private EditText et_supplier_name = null;// 用户名
	private EditText et_supplier_pswd = null;// 密码
	private String st_supplier_name = null;
	private String st_supplier_password = null;

	/**
	 * Set only from the arguments in onCreate. When true, it switches the title to the doctor text
	 * and skips saving the supplier token after a successful login.
	 */
	private boolean isDoctor = false;

	public static SuppliersLoginFragment newInstance(boolean isDoctor) {
		SuppliersLoginFragment fragment = new SuppliersLoginFragment();
		Bundle bundle = new Bundle();
		// The key "isdoctor" must match the one read in onCreate. Arguments are kept when the
		// system recreates the fragment, which a constructor parameter would not be.
		bundle.putBoolean("isdoctor", isDoctor);
		fragment.setArguments(bundle);
		
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Falls back to false when the bundle has no "isdoctor" entry.
		isDoctor = getArguments().getBoolean("isdoctor", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;

		View view = inflater.inflate(R.layout.activity_supplier_login,
				container, false);

		title_text = (TextView) view.findViewById(R.id.title_text);
		title_text.setText("供应商");

		et_supplier_name = (EditText) view.findViewById(R.id.userName);
		et_supplier_pswd = (EditText) view.findViewById(R.id.psword);
		bn_suppliers_Login = (Button) view
				.findViewById(R.id.bn_suppliers_Login);
		bn_suppliers_Login.setOnClickListener(this);

		// Runs after the supplier title has been set, so the doctor title replaces it.
		if (isDoctor) {
			title_text.setText("我是医生");
		}
		
		return view;
	}

	/**
	 * Called only after a successful login. commitAllowingStateLoss lets the removal go through
	 * even if the host's state has already been saved. Any exception from the transaction is
	 * ignored.
	 */
	private void onLogin() {
		try {
			FragmentManager fm = getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(this);
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bn_suppliers_Login:
			st_supplier_name = et_supplier_name.getText().toString();
			st_supplier_password = et_supplier_pswd.getText().toString();
			// The account is checked before the password, so when both are empty only the account
			// prompt appears.
			if (st_supplier_name.isEmpty()) {
				ToastUtil.showShort(getActivity(), "请输入账号");
			} else if (st_supplier_password.isEmpty()) {
				ToastUtil.showShort(getActivity(), "请输入密码");
			} else {
				// 网络请求
				VolleyAquire.requestSupplierLogin(st_supplier_name,
						st_supplier_password, isDoctor,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject s) {
								L.i("TAG", "suppliers Login s:" + s.toString());

								// optString returns an empty string when state_code is absent. A
								// missing code therefore matches none of the known codes and falls
								// through to the last branch, which shows state_msg.
								if (s.optString("state_code").equals("1")) {
									// Only the supplier login stores token_supplier and the
									// "logined" marker in DataHelper. The doctor login just closes
									// the form.
									if (!isDoctor) {
										DataHelper.getInstance(GuangjitangApplication.app).putString("token_supplier", s.optString("token_supplier"));
										DataHelper.getInstance(GuangjitangApplication.app).putString("supplier_login_or_not", "logined");
									}

									onLogin();
								}

								else {
									if (s.optString("state_code").equals(
											"2")) {
										L.i("Tag error", "用户名错误");
										ToastUtil.showShort(getActivity(), "用户名错误");
									} else if (s.optString("state_code").equals(
											"3")) {
										L.i("Tag error", "密码错误");
										ToastUtil.showShort(getActivity(), "密码错误");
									} else if (s.optString("state_code").equals(
											"4")) {
										ToastUtil.showShort(getActivity(), "店铺错误");
										L.i("Tag error", "4-店铺错误");
									} else if (s.optString("state_code").equals(
											"5")) {
										ToastUtil.showShort(getActivity(), "用户类型错误");
										L.i("Tag error", "5-用户类型错误");
									} else if (s.optString("state_code").equals(
											"6")) {
										ToastUtil.showShort(getActivity(), "该用户已经禁用");
										L.i("Tag error", "6-该用户已经禁用");
									} else {
										ToastUtil.showShort(getActivity(), s.optString("state_msg"));
									}
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Network and HTTP failures arrive here. getMessage may be null,
								// so placeholder text is logged in that case.
								ToastUtil.showShort(getActivity(), "请求失败");
								S.o("error: " + (error.getMessage() == null ? "fuck null"
										: error.getMessage()));
								L.i("shibai", "error: " + (error.getMessage() == null ? "fuck null"
										: error.getMessage()));
							}
						});
			}
			
			break;
		}
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
