/*
 * Progress dialog whose one-argument constructor shows itself at once with the loading layout and
 * its text hidden; the themed constructor only builds it.
 */
package com.zensadex.guangjitang.View;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.zensadex.guangjitang.R;

public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
		// Showing first lets the dialog finish its own setup, so the layout set next replaces the
		// default progress view.
		show();
		setContentView(R.layout.data_loading_dialog);
		findViewById(R.id.data_loading_textview).setVisibility(View.GONE);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}
    
}
