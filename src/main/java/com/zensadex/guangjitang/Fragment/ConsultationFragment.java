/*
 * Builds the consultation tab: a doctor list with a header that holds three shortcut panels and an
 * ad carousel, all filled from one network request. onCreateView inflates the layout, initHeader
 * attaches the header and its listeners, and loadData sends the request and installs the list
 * adapter. The response handler adds the parsed doctors to that adapter and replaces the shared ad
 * list. The carousel pages and the ad click handler both read that list by index. The carousel
 * stays hidden until a response brings at least one ad.
 */
package com.zensadex.guangjitang.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.listener.AbOnItemClickListener;
import com.ab.view.sliding.AbSlidingPlayView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zensadex.guangjitang.GuangjitangApplication;
import com.zensadex.guangjitang.R;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.Util.ToastUtil;
import com.zensadex.guangjitang.activity.AppointmentActivity;
import com.zensadex.guangjitang.activity.DoctordetailsActivity;
import com.zensadex.guangjitang.activity.FinddoctorDepartmentActivity;
import com.zensadex.guangjitang.activity.LoginActivity;
import com.zensadex.guangjitang.activity.QuickquestionActivity;
import com.zensadex.guangjitang.activity.WebViewForConvenienceServiceActivity;
import com.zensadex.guangjitang.adapter.ConsultationDoctorListViewAdapter;
import com.zensadex.guangjitang.adapter.PictureLunboAdapter;
import com.zensadex.guangjitang.entity.AdImageEntity;
import com.zensadex.guangjitang.entity.XunYiWenYaoEntity;
import com.zensadex.guangjitang.log.L;
import com.zensadex.guangjitang.net.VolleyAquire;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConsultationFragment extends Fragment {
	private ConsultationDoctorListViewAdapter consultationListViewAdapter = null;
	private PictureLunboAdapter pictureLunboAdapter = null;
	private ListView doctorMessageListView = null;
	private LinearLayout question_layout;// 快速提问
	private LinearLayout finddoctor_layout2;
	private LinearLayout appionment_layout3;
	private TextView title_text;
	public int length_of_jsonArray;
	private JSONObject data = null;

	private AbSlidingPlayView mSlidingPlayView;
	/**
	 * Shared state: the response handler replaces its contents, page i of the carousel is built
	 * from element i, and the ad click handler reads element i.
	 */
	private ArrayList<AdImageEntity> mAdList = new ArrayList<>();// 广告数据
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisc(true).resetViewBeforeLoading(true).build();

	/**
	 * Options for carousel images: the same placeholder drawable shows while loading, on failure
	 * and for an empty URL, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions adImageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.bg_personal_02)
			.showImageOnFail(R.drawable.bg_personal_02)
			.showImageOnLoading(R.drawable.bg_personal_02).cacheInMemory(true).cacheOnDisc(true)
			.resetViewBeforeLoading(true).build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_consultation, null);
		title_text = (TextView) view.findViewById(R.id.title_text);
		title_text.setText("寻医问药");
		doctorMessageListView = (ListView) view.findViewById(R.id.lvdoctor);

		// Header setup runs before loadData because loadData calls setAdapter, and older ListView
		// versions reject addHeaderView once an adapter is set.
		initHeader();

		loadData();
		return view;
	}

	FrameLayout news_head_view;
	ViewPager news_head_vp;

	private void initHeader() {
		View headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.consultation_header, doctorMessageListView, false);
		question_layout = (LinearLayout) headerView.findViewById(R.id.question_layout);
		finddoctor_layout2 = (LinearLayout) headerView.findViewById(R.id.finddoctor_layout2);
		question_layout.setOnClickListener(mOnClickListern);
		finddoctor_layout2.setOnClickListener(mOnClickListern);
		appionment_layout3 = (LinearLayout) headerView.findViewById(R.id.appointment_layout3);
		appionment_layout3.setOnClickListener(mOnClickListern);

		// 广告初始化
		mSlidingPlayView = (AbSlidingPlayView) headerView.findViewById(R.id.mAbSlidingPlayView);
		// Hidden until loadData receives at least one ad, so an empty carousel takes no space.
		mSlidingPlayView.setVisibility(View.GONE);
		mSlidingPlayView.setParentListView(doctorMessageListView);
		mSlidingPlayView.setPageLineHorizontalGravity(Gravity.RIGHT);
		mSlidingPlayView.setOnItemClickListener(new AbOnItemClickListener() {

			@Override
			public void onClick(int position) {
				// Skips a page index beyond the current ad list; with three ads, positions 0 to 2
				// open the URL of the ad at that index in the web view activity.
				if (position < mAdList.size()) {
					// 跳转
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							WebViewForConvenienceServiceActivity.class);
					intent.putExtra("key_open_url", mAdList.get(position).url);
					intent.putExtra("title", "广告");
					getActivity().startActivity(intent);
				}
			}
		});

		doctorMessageListView.addHeaderView(headerView);
	}

	private void inflateAbSlidingPlayView() {
		// With two ads loaded twice, the carousel ends with two pages, not four.
		mSlidingPlayView.removeAllViews();// 避免重复添加
		for (AdImageEntity ad : mAdList) {
			ImageView iv = new ImageView(getActivity());
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			// Pages are added in list order, so a page's position equals its ad's index, which the
			// click handler depends on.
			mSlidingPlayView.addView(iv);
			// The view is added first and its image fills in asynchronously, with the placeholder
			// shown meanwhile.
			ImageLoader.getInstance().displayImage(ad.image_url, iv, adImageOptions);
		}
	}

	private View.OnClickListener mOnClickListern = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.question_layout:
				// Login state is read from the stored flag; any value other than the exact
				// logged-in marker, including the default when nothing is stored, counts as logged
				// out.
				if (DataHelper.getInstance(GuangjitangApplication.app)
						.getString("normal_login", "defaultValue").equals("logined_everywhere")) { // 当前已经登录,直接进入页面

					Intent intent = new Intent(getActivity(), QuickquestionActivity.class);
					startActivity(intent);
				} else {
					// 当前未登录,提示前往登录

					DataHelper.getInstance(GuangjitangApplication.app).putString(
							"from_where_login", "from_consultation_fragment");
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.finddoctor_layout2:
				Intent intent1 = new Intent(getActivity(), FinddoctorDepartmentActivity.class);
				startActivity(intent1);
				break;
			case R.id.appointment_layout3:
				Intent intent3 = new Intent(getActivity(), AppointmentActivity.class);
				startActivity(intent3);
				break;
			}
		}
	};

	/**
	 * 加载数据
	 */
	private void loadData(){
		// The request is asynchronous: this method returns after queuing it, and the adapter
		// created below is in place before the listener can run.
		VolleyAquire.requestFirstPageDoctor(new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {

				L.i("total", response.toString());

				// Only state_code "1" counts as success; any other code shows the server's
				// state_msg as a toast.
				if (response.optString("state_code").equals("1")) {
					try{
						// A missing data object leaves data null, so the next line throws and the
						// catch below ends all parsing, doctors and ads alike.
						data = response.optJSONObject("data");
						L.i("data", data.toString());
						List<XunYiWenYaoEntity> datas = new Gson().fromJson(
								data.optString("doctor"),
								new TypeToken<List<XunYiWenYaoEntity>>() {
								}.getType());
						// Doctors are appended to the adapter rather than replacing earlier ones;
						// an empty list leaves the adapter unchanged.
						if (datas.size() > 0) {
							consultationListViewAdapter.addList(datas);
						}
						
						
						// ---------------------------------广告数据初始化
						Type type = new TypeToken<ArrayList<AdImageEntity>>(){}.getType();
						List<AdImageEntity> datas_ad = new Gson().fromJson(
								data.optString("adiamge"),type);
						// Ads are replaced rather than appended, keeping mAdList in step with the
						// pages that inflateAbSlidingPlayView rebuilds.
						mAdList.clear();
						mAdList.addAll(datas_ad);
						
						
						// One or more ads shows the carousel, builds its pages and starts
						// playback; zero ads hides it again.
						if(datas_ad.size() > 0){
							mSlidingPlayView.setVisibility(View.VISIBLE);
							inflateAbSlidingPlayView();// 显示图片
							mSlidingPlayView.startPlay();// 循环播放
						}else{
							mSlidingPlayView.setVisibility(View.GONE);
						}
						// ---------------------------------广告数据初始化

					}catch(Exception e){
						// A parse failure is only printed; the list and carousel keep whatever
						// they showed before.
						e.printStackTrace();
					}

					if(data != null){
					}
				

				} else {
					ToastUtil.showShort(getActivity(), response.optString("state_msg"));
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or HTTP failure shows a generic toast and leaves the list and carousel
				// as they are.
				ToastUtil.showShort(getActivity(), "请求失败");
			}
		});
		// loadData runs once per onCreateView, and each run installs a new, empty adapter, so a
		// rebuilt view starts with no doctors.
		consultationListViewAdapter = new ConsultationDoctorListViewAdapter(getActivity());

		doctorMessageListView.setAdapter(consultationListViewAdapter);
		
		
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// 点击医生列表,跳转到 医生详情页
	class ListClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (position) {
			case 0:
				Intent intent = new Intent(getActivity(), DoctordetailsActivity.class);
				startActivity(intent);
				break;
			case 1:
				Intent intent2 = new Intent(getActivity(), DoctordetailsActivity.class);
				startActivity(intent2);
				break;
			case 2:
				Intent intent3 = new Intent(getActivity(), DoctordetailsActivity.class);
				startActivity(intent3);
				break;
			case 3:
				Intent intent4 = new Intent(getActivity(), DoctordetailsActivity.class);
				startActivity(intent4);
				break;
			default:
				break;
			}
		}
	}

}
