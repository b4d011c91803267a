/*
 * Builds the health-community tab: a list whose header holds a hidden notice card and an
 * eight-tile shortcut grid, and whose rows come from one first-page request. onCreateView inflates
 * the layout, calls initHeader to attach the header, then calls requestData. Its callback shows
 * the notice if one is present and flattens the "bbs" and "news" arrays into typed rows for
 * CommunityAdapter. The notice views are found in initHeader and filled in the callback, so the
 * header must exist before a response arrives. Grid taps go to ListClickListener, which opens
 * screens by tile position and checks a stored login flag for two of them.
 */
package com.zensadex.guangjitang.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.View.BackButton;
import com.zensadex.guangjitang.activity.BBsActivity;
import com.zensadex.guangjitang.activity.ConvenienceService;
import com.zensadex.guangjitang.activity.EnterpriseNews;
import com.zensadex.guangjitang.activity.Gonggaodatil;
import com.zensadex.guangjitang.activity.HealthLecture;
import com.zensadex.guangjitang.activity.IntegralmallActivity;
import com.zensadex.guangjitang.activity.LoginActivity;
import com.zensadex.guangjitang.activity.StudyOnline;
import com.zensadex.guangjitang.activity.VIPActivities;
import com.zensadex.guangjitang.adapter.CommunityAdapter;
import com.zensadex.guangjitang.adapter.CommunityAdapter.ItemData;
import com.zensadex.guangjitang.adapter.HealthCommunityFirstPageNoticeListViewAdapter;
import com.zensadex.guangjitang.adapter.HealthCommunityFirstPageNoticeListViewAdapter2;
import com.zensadex.guangjitang.entity.HealthCommunityFirstPageEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.log.S;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommunityFragment extends Fragment {
	private BackButton btn_back;
	private LayoutInflater inflater;
	private TextView title_text;
	/**
	 * Receives the parsed "bbs" list through addList in showHotTopicList.
	 */
	private HealthCommunityFirstPageNoticeListViewAdapter healthCommunityFirstPageNoticeListViewAdapter = null;
	/**
	 * Receives the parsed "news" list through addList in showVIPActivityList.
	 */
	private HealthCommunityFirstPageNoticeListViewAdapter2 healthCommunityFirstPageNoticeListViewAdapter2 = null;
	private ListView hotTopicListView = null;
	private ListView vipActivityListView = null;
	/**
	 * Holds the "data" object of the latest response handled by requestData, showNoticeList or
	 * showHotTopicList.
	 */
	private JSONObject data = null;
	/**
	 * Written only by showVIPActivityList.
	 */
	private JSONObject data2 = null;
	private TextView tv_notice_title = null;
	private TextView tv_notice_content = null;
	private TextView tv_notice_publish_date = null;

	/**
	 * Main list; its header is attached in initHeader and its adapter is replaced on each
	 * successful requestData.
	 */
	private ListView mListView = null;
	/**
	 * Notice card inside the list header; it stays hidden until a response carries a "notice"
	 * object.
	 */
	private	View mNoticeLayout = null;
	/**
	 * Rebuilt from a fresh row list on every successful response rather than updated in place.
	 */
	private CommunityAdapter mAdapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_community, null);
		title_text = (TextView) view.findViewById(R.id.title_text);

		title_text.setText("健康社区");

		// mListView must be found before initHeader, which inflates the header against it and adds
		// it as a header view.
		mListView = (ListView) view.findViewById(R.id.listview);
		initHeader();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ItemData oj = (ItemData) parent.getItemAtPosition(position);

			}
		});

		// The request is sent each time the view is created, and its results are applied
		// asynchronously to the views set up above.
		requestData();

		return view;
	}

	private void initHeader(){
		 // Inflating with mListView as parent but without attaching gives the header the list's
		 // layout params; addHeaderView attaches it below.
		 View headerView = LayoutInflater.from(getActivity())
									.inflate(R.layout.header_community, mListView, false);

		mNoticeLayout = headerView.findViewById(R.id.notice);
		// Hidden so that an empty card is not shown before the response, or at all when the
		// response has no notice.
		mNoticeLayout.setVisibility(View.GONE);
		tv_notice_title = (TextView)mNoticeLayout.findViewById(R.id.tvtitle00_notice);
		tv_notice_content = (TextView)mNoticeLayout.findViewById(R.id.textView3_notice);
		tv_notice_publish_date = (TextView)mNoticeLayout.findViewById(R.id.textView4_notice);

		List<Map<String, Object>> list = getData();
		// SimpleAdapter binds each map's "imcommunit" value to the image view and its "tvcommunit"
		// value to the text view, matching the two arrays by index.
		SimpleAdapter simplead = new SimpleAdapter(getActivity(), list,
				R.layout.item_community, new String[] { "imcommunit",
						"tvcommunit" }, new int[] { R.id.imcommunit,
						R.id.tvcommunit });
		GridView community = (GridView) headerView
				.findViewById(R.id.gvcommunity);
		community.setAdapter(simplead);
		// Tile positions match the order built in getData, which is the order ListClickListener
		// switches on.
		community.setOnItemClickListener(new ListClickListener());

		// The header is added before any adapter is set; on Android versions before API 19,
		// addHeaderView throws if called after setAdapter.
		mListView.addHeaderView(headerView);
	}

	private void requestData(){

		VolleyAquire
				.requestHealthCommunityFirstPage(
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject s) {

								// optString returns "" for a missing key, so this comparison
								// cannot throw; any code other than "1" shows the server's
								// state_msg.
								if (s.optString("state_code").equals("1")) {// 如果返回的状态码是1，则证明数据成功请求
									try {

										// If "data" is missing, this is null and the next call
										// throws, which the catch below turns into a state_msg
										// toast.
										data = s.optJSONObject("data");
										JSONObject noticeInfo = data.optJSONObject("notice");
										if(noticeInfo!=null){
											mNoticeLayout.setVisibility(View.VISIBLE);
											tv_notice_title.setText(noticeInfo.optString("title"));
											// The two ideographic spaces indent the first line of
											// the content, in the manner of a Chinese paragraph.
											tv_notice_content.setText("　　"+noticeInfo.optString("content"));
											tv_notice_publish_date.setText(getFormatData(noticeInfo.optString("date")));
											// The listener captures this response's noticeInfo, so
											// the detail screen opens with the title, content and
											// formatted date from the response that was last
											// shown.
											mNoticeLayout.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {

													Intent intent = new Intent(
															getActivity(),
															Gonggaodatil.class);

													intent.putExtra(
															"title",
															noticeInfo
																	.optString("title"));
													intent.putExtra(
															"content",
															noticeInfo
																	.optString("content"));
													intent.putExtra(
															"date",
															getFormatData(noticeInfo.optString("date")));
													startActivity(intent);
												}
											});
										}

										// Row types: 0 is a section title holding a string, 1 is a
										// bbs entity, 2 is a news entity, 3 is a section footer
										// with no data. For example, two bbs items and one news
										// item give seven rows: title, bbs, bbs, footer, title,
										// news, footer.
										ArrayList<ItemData> dataList = new ArrayList<CommunityAdapter.ItemData>();
										/*热门话题*/
										List<HealthCommunityFirstPageEntity> mBbsList = new Gson()
												.fromJson(
														data.optString("bbs"),
														new TypeToken<List<HealthCommunityFirstPageEntity>>() {
														}.getType());
										if(mBbsList != null && !mBbsList.isEmpty()){
											/*添加头，类型为title*/
											ItemData itemData = new CommunityAdapter.ItemData();
											itemData.type = 0;
											itemData.data = "热门话题";
											dataList.add(itemData);

											int count = mBbsList.size();
											for(int i=0; i<count; i++){
												ItemData itemData1 = new CommunityAdapter.ItemData();
												itemData1.type = 1;
												itemData1.data = mBbsList.get(i);
												dataList.add(itemData1);
											}

											/*添加尾部*/
											ItemData itemData2 = new CommunityAdapter.ItemData();
											itemData2.type = 3;
											dataList.add(itemData2);
										}

										/*会员活动*/
										List<HealthCommunityFirstPageEntity> mActivityList = new Gson()
												.fromJson(
														data.optString("news"),
														new TypeToken<List<HealthCommunityFirstPageEntity>>() {
														}.getType());
										// A section is added only when its list is non-empty, so a
										// response with neither array gives an adapter with zero
										// rows.
										if(mActivityList!=null && !mActivityList.isEmpty()){
											/*添加头，类型为title*/
											ItemData itemData = new CommunityAdapter.ItemData();
											itemData.type = 0;
											itemData.data = "会员活动";
											dataList.add(itemData);

											int count = mActivityList.size();
											for(int i=0; i<count; i++){
												ItemData itemData1 = new CommunityAdapter.ItemData();
												itemData1.type = 2;
												itemData1.data = mActivityList.get(i);
												dataList.add(itemData1);
											}

											/*添加尾部*/
											ItemData itemData2 = new CommunityAdapter.ItemData();
											itemData2.type = 3;
											dataList.add(itemData2);
										}

										mAdapter = new CommunityAdapter(
												getActivity(), dataList);
										mListView.setAdapter(mAdapter);

									} catch (Exception e) {
										ToastUtil.showShort(getActivity(),
												s.optString("state_msg"));
									}
								} else {
									ToastUtil.showShort(getActivity(),
											s.optString("state_msg"));
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// Network or HTTP failures give only a generic toast and leave the
								// list as it was.
								ToastUtil.showShort(getActivity(), "请求失败");
							}
						});
	}

	/**
	 * Parses the leading yyyy-MM-dd part and formats it back with the same pattern. A trailing
	 * time is dropped, because parse reads only a prefix, and unpadded fields come back
	 * zero-padded, for example month 3 becomes 03. A null or unparsable value returns "".
	 */
	private String getFormatData(String data){
		String mData = "";
		String strDate = data;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = sdf.parse(strDate);
			SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd");
			strDate = sdff.format(date);
			mData = strDate;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mData;
	}

	// 获取最顶端要显示的最新公告
	private void showNoticeList() {
		VolleyAquire
				.requestHealthCommunityFirstPage(
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject s) {
								L.i("total json", s.toString());
								if (s.optString("state_code").equals("1")) {// 如果返回的状态码是1，则证明数据成功请求
									try {
										data = s.optJSONObject("data");
										L.i("data", data.toString());
										JSONObject noticeInfo = data
												.optJSONObject("notice");
										S.o("noticeInfo:"
												+ noticeInfo);

										tv_notice_title
												.setText(noticeInfo
														.optString("title") == null ? ""
														: noticeInfo
																.optString("title"));
										tv_notice_content.setText(noticeInfo
												.optString("content"));
										S.o("heihei:"
												+ noticeInfo
														.optString("content"));
										// Applies the same date normalisation as getFormatData
										// inline; if parsing fails, the date view keeps its
										// previous text.
										String strDate = noticeInfo
												.optString("date");
										SimpleDateFormat sdf = new SimpleDateFormat(
												"yyyy-MM-dd");
										try {
											Date date = sdf.parse(strDate);
											SimpleDateFormat sdff = new SimpleDateFormat(
													"yyyy-MM-dd");
											strDate = sdff.format(date);
											tv_notice_publish_date
													.setText(strDate);
										} catch (Exception e) {
											e.printStackTrace();
										}

									} catch (Exception e) {
										e.printStackTrace();
									} finally {

									}

									if (data != null) {

									}
								} else {
									ToastUtil.showShort(getActivity(),
											s.optString("state_msg"));
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								ToastUtil.showShort(getActivity(), "请求失败");
							}
						});
	}

	// 获取热门话题
	private void showHotTopicList() {
		VolleyAquire
				.requestHealthCommunityFirstPage(
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject s) {
								L.i("total json", s.toString());
								if (s.optString("state_code").equals("1")) {// 如果返回的状态码是1，则证明数据成功请求
									try {
										data = s.optJSONObject("data");
										L.i("data", data.toString());
										List<HealthCommunityFirstPageEntity> healthCommunityFirstPageNoticeList = new Gson()
												.fromJson(
														data.optString("bbs"),
														new TypeToken<List<HealthCommunityFirstPageEntity>>() {
														}.getType());
										if (healthCommunityFirstPageNoticeList
												.size() > 0) {
											healthCommunityFirstPageNoticeListViewAdapter
													.addList(healthCommunityFirstPageNoticeList);

										}

									} catch (Exception e) {
										e.printStackTrace();
									} finally {

									}

									if (data != null) {

									}
								} else {
									ToastUtil.showShort(getActivity(),
											s.optString("state_msg"));
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								ToastUtil.showShort(getActivity(), "请求失败");
							}
						});
	}

	// 获取特权活动
	private void showVIPActivityList() {

		VolleyAquire
				.requestHealthCommunityFirstPage(
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject s) {
								L.i("total json", s.toString());
								if (s.optString("state_code").equals("1")) {// 如果返回的状态码是1，则证明数据成功请求
									try {
										data2 = s.optJSONObject("data");
										L.i("data", data2.toString());
										List<HealthCommunityFirstPageEntity> healthCommunityFirstPageNoticeList = new Gson()
												.fromJson(data2
														.optString("news"),
														new TypeToken<List<HealthCommunityFirstPageEntity>>() {
														}.getType());
										if (healthCommunityFirstPageNoticeList
												.size() > 0) {
											healthCommunityFirstPageNoticeListViewAdapter2
													.addList(healthCommunityFirstPageNoticeList);

										}

									} catch (Exception e) {
										e.printStackTrace();
									} finally {

									}

									// This checks data, not data2, which is the field this method
									// fills.
									if (data != null) {

									}
								} else {
									ToastUtil.showShort(getActivity(),
											s.optString("state_msg"));
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								ToastUtil.showShort(getActivity(), "请求失败");
							}
						});
	}

	/**
	 * Builds one map per tile, pairing a title with a drawable id by index. The loop is bounded by
	 * the image array, so both arrays must stay the same length. Their order fixes the grid
	 * positions handled by ListClickListener.
	 */
	private List<Map<String, Object>> getData() {

		String[] tvtitle = new String[] { "积分商城", "企业新闻", "健康讲座", "在线学习",
				"会员论坛", "会员活动", "便民服务", "小游戏" };
		int[] imoption1s = new int[] { R.drawable.mall_03, R.drawable.news_03,
				R.drawable.lecture_03, R.drawable.staty_03, R.drawable.bbs_03,
				R.drawable.activity_03, R.drawable.service_03,
				R.drawable.games_03, };

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < imoption1s.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("imcommunit", imoption1s[i]);
			map.put("tvcommunit", tvtitle[i]);
			list.add(map);
		}

		return list;
	}

	/**
	 * Gridview的监听器，设置按钮的响应
	 * 
	 * */
	class ListClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			switch (position) {
			case 0:
				// The "defaultValue" fallback means a missing key is treated as not logged in.
				if (DataHelper
						.getInstance(GuangjitangApplication.app)
						.getString("normal_login", "defaultValue")
						.equals("logined_everywhere")) {
					Intent intent = new Intent(getActivity(),
							IntegralmallActivity.class);
					startActivity(intent);
				} else {

					// Written before LoginActivity starts, so the stored value names this entry
					// point; the forum tile writes a different marker.
					DataHelper.getInstance(GuangjitangApplication.app)
							.putString("from_where_login",
									"from_CommunityFragment");
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);

				}

				break;
			// Positions 1, 2, 3, 5 and 6 open their screens without any login check.
			case 1:
				Intent intent1 = new Intent(getActivity(),
						EnterpriseNews.class);
				startActivity(intent1);
				break;
			case 2:
				Intent intent2 = new Intent(getActivity(),
						HealthLecture.class);
				startActivity(intent2);
				break;
			case 3:
				Intent intent3 = new Intent(getActivity(),
						StudyOnline.class);
				startActivity(intent3);
				break;
			case 4:
				if (DataHelper
						.getInstance(GuangjitangApplication.app)
						.getString("normal_login", "defaultValue")
						.equals("logined_everywhere")) {
					Intent intent = new Intent(getActivity(),
							BBsActivity.class);
					startActivity(intent);
				} else {

					DataHelper.getInstance(GuangjitangApplication.app)
							.putString("from_where_login",
									"from_BBsActivity");
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);

				}

				break;
			case 5:
				Intent intent5 = new Intent(getActivity(),
						VIPActivities.class);
				startActivity(intent5);
				break;
			case 6:
				Intent intent6 = new Intent(getActivity(),
						ConvenienceService.class);
				startActivity(intent6);
				break;
			}
		}
	}
}
