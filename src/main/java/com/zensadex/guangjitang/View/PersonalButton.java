package com.zensadex.guangjitang.View;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.activity.LoginActivity;
import com.zensadex.guangjitang.activity.PersonalcenterActivity;

/**
 * Title-bar button to the personal center. Logged-in users go straight there; others log in
 * first, and LoginActivity forwards them on seeing from_where_login = from_PersonalButton.
 */
public class PersonalButton extends Button {

	public PersonalButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Context context = getContext();
				DataHelper helper = DataHelper.getInstance(context);
				Intent intent;
				if ("logined_everywhere".equals(helper.getString("normal_login", ""))) {
					intent = new Intent(context, PersonalcenterActivity.class);
				} else {
					helper.putString("from_where_login", "from_PersonalButton");
					intent = new Intent(context, LoginActivity.class);
				}
				context.startActivity(intent);
			}
		});
	}

}
