// Stand-in for the AndBase UI library (not available here): base Activity with progress dialog, toast and alert helpers.
package com.ab.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.zensadex.guangjitang.View.CustomProgressDialog;

public class AbActivity extends FragmentActivity {

	private ProgressDialog mProgressDialog;

	/** Shows the shared loading dialog; calling it while it is already showing does nothing. */
	public void showProgressDialog() {
		if (isFinishing()) {
			return;
		}
		if (mProgressDialog == null) {
			mProgressDialog = new CustomProgressDialog(this); // shows itself
			mProgressDialog.setCanceledOnTouchOutside(false);
		} else if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/** Hides the loading dialog; safe when nothing is showing. */
	public void removeProgressDialog() {
		if (mProgressDialog == null || !mProgressDialog.isShowing()) {
			return;
		}
		try {
			mProgressDialog.dismiss();
		} catch (RuntimeException e) {
			// window already gone
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showDialog(String title, String message, DialogInterface.OnClickListener onOk) {
		if (isFinishing()) {
			return;
		}
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton("确定", onOk).show();
	}

	@Override
	protected void onDestroy() {
		removeProgressDialog();
		super.onDestroy();
	}
}
