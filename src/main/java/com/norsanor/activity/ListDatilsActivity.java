/*
 * Shows a paged list of poems, or of famous lines when the "type" extra is "mingju", fetched from
 * the server page by page. Each type has its own request and adapter. Every page goes into peoss,
 * which backs the adapter and the click handler alike. num is the page number sent and goes up
 * after each successful page. Load-more waits two seconds and then asks for the next page, and a
 * page with fewer than 20 entries ends further loading. Pull-to-refresh is switched off.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.adpter.ListPeosAdpter;
import com.norsanor.adpter.MingListAdpter;
import com.norsanor.bean.PeomBean;
import com.norsanor.dao.GXApi;
import com.norsanor.ui.XListView;
import com.norsanor.utils.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ListDatilsActivity extends BaseActivity implements XListView.IXListViewListener {
	 
	private XListView list_detils;
	private ImageView  back,home_sousuo;
	private TextView  backbacktext;
	private ListPeosAdpter adpter;
	private MingListAdpter adpters;
	/**
	 * type must be present, because initData and the click handler call equals on it.
	 */
	private String chao,type,name;
	private Handler mHandler;
	/**
	 * Holds every page loaded so far in order; click positions index into it.
	 */
	private ArrayList<PeomBean.PeomerBean> peoss = new ArrayList<PeomBean.PeomerBean>();
	/**
	 * The next page number to request; it starts at 0 and only goes up on success.
	 */
	int  num =0 ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	@Override
	int getLayoutId() {
		
		return R.layout.content_detils;
	}

	@Override
	void findView() {
		
		list_detils= (XListView) findViewById(R.id.list_detils);
		back = (ImageView) findViewById(R.id.top_back);
		backbacktext = (TextView) findViewById(R.id.back_text);
		home_sousuo= (ImageView) findViewById(R.id.home_sousuo);
		
		back.setOnClickListener(this);
		home_sousuo.setOnClickListener(this);
	}

	@Override
	void initView() {
		
		chao=getIntent().getStringExtra("chaodai");
		type=getIntent().getStringExtra("type");
		name=getIntent().getStringExtra("name");
		
		// The title is the name extra if present, otherwise the chaodai extra.
		if(name!=null){
			backbacktext.setText(name);
		}else {
			backbacktext.setText(chao);
		}
        
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_back:
			finish();break;
		case R.id.home_sousuo:
			Intent intent = new Intent(ListDatilsActivity.this, SearchActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	void initData() {
		
		// The handler uses the looper of the thread that calls initData, and the delayed loads run
		// there.
		mHandler = new Handler();
		list_detils.setPullLoadEnable(true);
		// The request starts before the adapter is made. This works because the response callback
		// is posted later to the main thread, and by then the adapter is set.
		if(type.equals("mingju")){
			infos();
			adpters = new MingListAdpter(ListDatilsActivity.this);
			list_detils.setAdapter(adpters);
		}else{
			info();
			adpter = new ListPeosAdpter(ListDatilsActivity.this);
			list_detils.setAdapter(adpter);
		}	
		
		list_detils.setXListViewListener(this);
		// onRefresh only stops the animation, so disabling the pull keeps the unused refresh out
		// of reach.
		list_detils.setPullRefreshEnable(false);
		list_detils.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(type.equals("mingju")){
					Intent intent = new Intent(ListDatilsActivity.this, MingDitilActivity.class);
					// The position is shifted down by one before indexing, e.g. position 3 opens
					// peoss.get(2).
					intent.putExtra("mingid", peoss.get(position-1).getId());
					intent.putExtra("mingfrom", peoss.get(position-1).getPoetryFull());
					startActivity(intent);
				}else{
					Intent intent = new Intent(ListDatilsActivity.this, ContentDetilsActivity.class);
					intent.putExtra("id",peoss.get(position-1).getId());
					intent.putExtra("poetid",peoss.get(position-1).getPoetId());
					intent.putExtra("name",peoss.get(position-1).getPoetName());
					intent.putExtra("potefull",peoss.get(position-1).getPoetryFull());
					startActivity(intent);
				}
			}
		});
			
	}
	
	
	private void infos() {
		Map<String, String> map=new HashMap<String, String>();
		map.put("columnName",name);
		// Sent as text, "0" for the first page, "1" for the next.
		map.put("num", ""+num);
		GXApi.postMingContentApi(map, new ResponseListener<PeomBean>() {
			@Override
			public void onResponse(PeomBean response) {
				
				// Any status other than "success" ends paging and shows a no-data toast.
				if(response.getStatus().equals("success")){
					System.out.print("借口请求成功数据"+response.toString());
					ArrayList<PeomBean.PeomerBean>  peos= (ArrayList<PeomBean.PeomerBean>) response.getWorks();
					// A full page of 20 keeps load-more on; a page of 7 is taken as the last.
					if(peos.size()<20){
						list_detils.setPullLoadEnable(false);
					}
					peoss.addAll(peos);
					// The whole gathered list is handed over, not just the new page.
					adpters.setDatas(peoss);
					num =num+1;
				}else{
					list_detils.setPullLoadEnable(false);
					ShowToast("暂无数据");
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors are only printed: load-more stays on, and num is unchanged, so the next
				// pull asks for the same page again.
				System.out.print("借口请求失败数据"+error.toString());
			}
		});
	}


	private void info() {
		Map<String, String> map=new HashMap<String, String>();
		map.put("type", type);
		map.put("id", chao);
		map.put("num", ""+num);
		GXApi.postObjectPoetryApi(map, new ResponseListener<PeomBean>() {
			@Override
			public void onResponse(PeomBean response) {
				
				if(response.getStatus().equals("success")){
					System.out.print("借口请求成功数据"+response.toString());
					ArrayList<PeomBean.PeomerBean>  peos= (ArrayList<PeomBean.PeomerBean>) response.getWorks();
					
					if(peos.size()<20){
						list_detils.setPullLoadEnable(false);
					}
					peoss.addAll(peos);
					adpter.setDatas(peoss);
					num =num+1;
				}else{
					list_detils.setPullLoadEnable(false);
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
	public void onRefresh() {
		
		// After two seconds this only ends the refresh animation and reloads nothing.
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
				if(type.equals("mingju")){
					infos();
					// This notify runs before the response comes back; the new page reaches the
					// adapter only through setDatas in the callback.
					adpters.notifyDataSetChanged();
				}else{
					info();
					adpter.notifyDataSetChanged();
				}
					// The footer animation stops just after the request goes out, not when the
					// page arrives.
					onLoad();
			}
		}, 2000);
		
	}
	
	/**
	 * 结束动画
	 */
	private void onLoad() {
		list_detils.stopRefresh();
		list_detils.stopLoadMore();
		Date curDate = new Date(System.currentTimeMillis());
		// The time is formatted with the default pattern and locale, and the list shows it as its
		// refresh time.
		SimpleDateFormat formatter = new SimpleDateFormat();
		String time = formatter.format(curDate);
		System.out.println("现在时间是"+time);
		list_detils.setRefreshTime(time);
	}

}
