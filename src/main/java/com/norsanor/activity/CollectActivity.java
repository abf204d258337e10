/*
 * Shows the signed-in user's collected poems in an XListView and opens a detail screen for a
 * tapped row. findView reads the user id from shared preferences, and initView sends it through
 * info(). On success, info() appends the returned works to peoss and hands that batch to
 * ListPeosAdpter. A tap looks up its entry in peoss and passes the id, poet id, poet name and full
 * text as extras. Refresh and load-more both wait two seconds on mHandler; load-more also calls
 * info() again before onLoad stops both list indicators.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.adpter.ListPeosAdpter;
import com.norsanor.bean.PeomBean;
import com.norsanor.dao.GXApi;
import com.norsanor.ui.XListView;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CollectActivity extends BaseActivity implements XListView.IXListViewListener{
	private ListPeosAdpter adpter;
	private String userId;
	private XListView coll_listview;
	private ImageView back;
	private Handler mHandler;
	/**
	 * Every entry received so far, in arrival order. Item clicks index into this list, so it must
	 * stay aligned with the rows shown.
	 */
	private ArrayList<PeomBean.PeomerBean> peoss = new ArrayList<PeomBean.PeomerBean>();
	/**
	 * Counts successful fetches; it is only read by the print in onLoadMore.
	 */
	int num =0;
	@Override
	int getLayoutId() {
		return R.layout.collect;
	}

	@Override
	void findView() {
		userId = ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
		coll_listview = (XListView)findViewById(R.id.coll_listview);
		back = (ImageView)findViewById(R.id.back);
		
	}

	@Override
	void initView() {
		info();
		coll_listview.setPullLoadEnable(true);
		adpter = new ListPeosAdpter(this);
		coll_listview.setAdapter(adpter);
		mHandler = new Handler();
		coll_listview.setXListViewListener(this);
		coll_listview.setPullLoadEnable(false);
		coll_listview.setPullRefreshEnable(false);
		coll_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CollectActivity.this,ContentDetilsActivity.class);
				// Rows are read at position minus one, so list position 1 maps to peoss index 0.
				intent.putExtra("id", peoss.get(position-1).getId());
				intent.putExtra("poetid", peoss.get(position-1).getPoetId());
				intent.putExtra("name", peoss.get(position-1).getPoetName());
				intent.putExtra("potefull", peoss.get(position-1).getPoetryFull());
				startActivity(intent);
			}
		});
	}
	
	private void info(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		GXApi.postCollectlistApi(map, new ResponseListener<PeomBean>() {

			@Override
			public void onResponse(PeomBean response) {
				// Any status other than "success" shows a no-data toast and leaves both peoss and
				// the adapter unchanged.
				if(response.getStatus().equals("success")){
					ArrayList<PeomBean.PeomerBean> peos = (ArrayList<PeomBean.PeomerBean>) response.getWorks();
					peoss.addAll(peos);
					adpter.setDatas(peos);
					num++;
				}else{
					ShowToast("暂无数据");
				}
				
			}
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.print("借口请求失败数据"+error.toString());
			}
		});
	}

	@Override
	void initData() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}
	

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				System.out.println("数组的个数"+peoss.size()+"标签"+num);
				info();
				adpter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}
	/**
	 * Ends both pull indicators and stamps the list with the current time, formatted with
	 * SimpleDateFormat's default pattern for the default locale.
	 */
	private void onLoad() {
		coll_listview.stopRefresh();
		coll_listview.stopLoadMore();
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间  
		SimpleDateFormat formatter = new SimpleDateFormat();
		String time =formatter.format(curDate);
		coll_listview.setRefreshTime(time);
	}
	

}
