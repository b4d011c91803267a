/*
 * Shows one forum post with its comments and lets the user add a comment. onCreate binds views,
 * builds image options and reads the post id and image URL from the intent, then requestData loads
 * the details. Its callback takes the first bbsInfo entry for the count and text, and builds a new
 * CommentListAdapter from bbsComment. Sending a non-empty comment posts it, and on success clears
 * the input and calls requestData again, so the list is rebuilt with fresh data. The adapter masks
 * long user names and cuts comment times down to the date.
 */
package com.zensadex.guangjitang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.StringUtil;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.entity.BbsCommentEntity;
import com.zensadex.guangjitang.entity.VIPBBSEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BBSCommentActivity extends Activity implements View.OnClickListener{
	private TextView title_text;
	private ImageView mBBSImage;
	private TextView mContent;
	private TextView mCount;
	/**
	 * Image URL from the key_bbsimg extra; loaded once in onCreate and not refreshed by
	 * requestData.
	 */
	private String mImageUrl;
	private ListView mListView;
	private Button btn_send_topic = null;
	private EditText et_type_comment = null;
	private JSONObject data = null;
	private Intent intent = null;
	private String comment_of_typed = null;
	/**
	 * Post id from the key_bid extra; both the detail request and the comment publish request send
	 * it.
	 */
	private String bid = null;
	private String date;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_bbs_comment);
		
		SimpleDateFormat sDateFormat    =   new    SimpleDateFormat("MM-dd hh:mm:ss");        
	    date   =   sDateFormat.format(new   java.util.Date());
	    
	    // init must run before the image is displayed, since it binds mBBSImage.
	    init();
	    // The same placeholder drawable is shown while loading, on failure and for an empty URI.
	    options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.default4vip_bbs_03)
		.showImageOnFail(R.drawable.default4vip_bbs_03)
		.showImageOnLoading(R.drawable.default4vip_bbs_03)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.resetViewBeforeLoading(true)
		.build();
	    
		intent = getIntent();
		bid = intent.getStringExtra("key_bid");
		mImageUrl = intent.getStringExtra("key_bbsimg");
		ImageLoader.getInstance().displayImage(mImageUrl, 
				mBBSImage, options);

		// Runs after bid is read, because the request sends it.
		requestData();
	}
	private void init(){
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("会员论坛");
		
		btn_send_topic = (Button) findViewById(R.id.id_ib_send_topic);
		btn_send_topic.setOnClickListener(this);
		
		et_type_comment = (EditText) findViewById(R.id.id_et_type_something_here);
		
		mContent = (TextView)findViewById(R.id.tvdetail01);
		mCount = (TextView)findViewById(R.id.tv_publish_number);
		mListView = (ListView)findViewById(R.id.listview);
		
		mBBSImage = (ImageView)findViewById(R.id.c_BBSIcon);

	}
	
	
	//---------------【异步网络访问 start】---------------//
	
	private void requestData() {
		VolleyAquire.requestVIPBBSDetails(bid, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				L.i("total bbs comment: ", response.toString());
				if (response.optString("state_code").equals("1")) {
					try {
						data = response.optJSONObject("data");
						List<com.zensadex.guangjitang.entity.VIPBBSEntity> contentVIPBBSEntity = new Gson()
								.fromJson(data.optString("bbsInfo"),
										new TypeToken<List<com.zensadex.guangjitang.entity.VIPBBSEntity>>() {
								}.getType());
						// Only the first bbsInfo entry is shown; an empty list throws here and the
						// catch below leaves count, text and list unchanged.
						VIPBBSEntity mContentVIPBBSEntity =  contentVIPBBSEntity.get(0);
						mCount.setText(mContentVIPBBSEntity.getNum());
						mContent.setText(mContentVIPBBSEntity.getContent());
						List<BbsCommentEntity> entity = new Gson()
								.fromJson(data.optString("bbsComment"),
										new TypeToken<List<BbsCommentEntity>>() {
								}.getType());
						// A new adapter replaces the old one on every load, so the list always
						// reflects the latest response.
						mListView.setAdapter(new CommentListAdapter(entity));

					} catch (Exception e) {
						e.printStackTrace();
					}
					if (data != null) {
						
					}

				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(BBSCommentActivity.this, "请求失败");
			}

		});

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_ib_send_topic:
			comment_of_typed = et_type_comment.getText().toString();
			// Input that StringUtil.isEmpty rejects gets a prompt and no request is sent.
			if (StringUtil.isEmpty(comment_of_typed)) {
				ToastUtil.showShort(BBSCommentActivity.this, "请输入评论内容");
			} else {
				VolleyAquire.requestPublishComment(comment_of_typed, bid, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						System.out.println("total commnents: "+response);
						// "1" clears the input and reloads the comments, "2" shows a failure
						// toast, and any other code does nothing.
						if(response.optString("state_code").equals("1")){
							et_type_comment.setText("");
							requestData();
						}
						if(response.optString("state_code").equals("2")){
							ToastUtil.showShort(BBSCommentActivity.this, "发送评论失败");
						}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showShort(BBSCommentActivity.this,"请求失败");
						
					}});
				
			}
			
			break;
		default:
			break;
		}
		
		}
		
		//-----------【异步网络访问 end】-----------//
	
		class CommentListAdapter extends BaseAdapter{
			
			/**
			 * Rows come straight from this list; it may be null when Gson finds no bbsComment
			 * array.
			 */
			private List<BbsCommentEntity> mDataList;
			
			public CommentListAdapter(List<BbsCommentEntity> dataList) {
				super();
				mDataList = dataList;
			}
			
			@Override
			public int getCount() {
				// A null list counts as zero rows, so getView is never called for it.
				if(mDataList == null){
					return 0;
				}else{
					return mDataList.size();
				}
			}

			@Override
			public Object getItem(int position) {
				// getItem and getItemId return fixed values for every row; getView reads mDataList
				// by position instead.
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			/**
			 * Comment times are parsed with the full pattern and shown with only the
			 * year-month-day part; if parsing fails, the raw string from the server is shown.
			 */
			SimpleDateFormat sDateFormat    =   new    SimpleDateFormat("yyyy-MM-dd hh:mm:ss");  
			SimpleDateFormat newDateFormat  = new SimpleDateFormat("yyyy-MM-dd");
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				ViewHolder holder;
				// Inflates and tags a holder only for new rows; recycled rows reuse the holder
				// stored in the tag.
				if(convertView ==null){
					holder = new ViewHolder();
					convertView = LayoutInflater.from(BBSCommentActivity.this).inflate(R.layout.item_comment_list, parent,false);
					holder.userName = ((TextView)convertView.findViewById(R.id.user_name));
					holder.time = (TextView)convertView.findViewById(R.id.time);
					holder.content = (TextView)convertView.findViewById(R.id.content);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder)convertView.getTag();
				}
				BbsCommentEntity  entity = mDataList.get(position);
				
				
				 // Names longer than seven characters are masked by formatName before display.
				 holder.userName.setText(formatName(entity.user_name));
				String time = entity.date;
				try {
					time  = newDateFormat.format(sDateFormat.parse(entity.date));
				} catch (Exception e) {
				}
				holder.time.setText(time);
				holder.content.setText(entity.content);
				
				return convertView;
			}
			
			class ViewHolder{
				TextView userName;
				TextView time;
				TextView content;
			}
			/**
			 * 格式化用户名：保留前三位和后四位，中间以****代替
			 * @return: String      
			 */
			private String formatName(String name){
				// Null becomes "", names of up to seven characters stay as they are, and longer
				// ones keep the first three and last four, e.g. "abcdefghijk" becomes
				// "abc****hijk".
				if(name == null){
					name ="";
				}else{
					if(name.length()>7){
						name = name.substring(0, 3)+"****"+name.substring(name
								.length()-4);
						
					}
				}
				
				return name;
			}
			
		}
	
}
