/*
 * Changes the user's avatar. A button starts either the camera or the gallery picker for a result,
 * onActivityResult turns the returned picture into bytes, and upload sends them Base64-encoded. On
 * state_code "1" the new image_url goes back to the caller with RESULT_OK and the screen closes;
 * otherwise it stays open with a message.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 修改头像: takes a picture with the camera or picks one from the album, uploads it and hands the new
 * avatar's "image_url" back to the personal center.
 */
public class SpecifyPortrait extends Activity implements View.OnClickListener {
	/**
	 * Request codes that tell onActivityResult which picker answered.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_imgphoto);
		((TextView) findViewById(R.id.title_text)).setText("修改头像");
		findViewById(R.id.personal).setVisibility(View.GONE);
		findViewById(R.id.id_bt_capture_by_camera).setOnClickListener(this);
		findViewById(R.id.id_bt_select_from_album).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_bt_capture_by_camera:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
			break;
		case R.id.id_bt_select_from_album:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					REQUEST_ALBUM);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or a result without an intent, uploads nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (requestCode == REQUEST_CAMERA) {
				// The camera hands back a small picture in the "data" extra.
				Bitmap photo = data.getParcelableExtra("data");
				// Re-encoded as JPEG at quality 90 for upload, and also shown on screen as a
				// preview.
				photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
				((ImageView) findViewById(R.id.user_photo)).setImageBitmap(photo);
			} else {
				// Gallery pictures are copied byte for byte from the content URI in 8 KB chunks,
				// without decoding or resizing. The loop ends once read returns no more bytes.
				InputStream in = getContentResolver().openInputStream(data.getData());
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
			}
		} catch (Exception e) {
			ToastUtil.showShort(this, "读取图片失败");
			return;
		}
		// NO_WRAP keeps the Base64 text on a single line with no line breaks.
		upload(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
	}

	private void upload(String image) {
		VolleyAquire.requestSpecifyPortrait(image, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (response.optString("state_code").equals("1")) {
					ToastUtil.showShort(SpecifyPortrait.this, "头像修改成功");
					String url = response.optJSONObject("data").optString("image_url");
					// The caller receives the new address under "image_url" in the result intent.
					setResult(RESULT_OK, new Intent().putExtra("image_url", url));
					finish();
				} else {
					ToastUtil.showShort(SpecifyPortrait.this, response.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(SpecifyPortrait.this, "请求失败");
			}
		});
	}
}
