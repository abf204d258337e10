/*
 * Shows the signed-in user's own poems as a paged list, fetching pages by user id and page number,
 * appending each to peoss and handing the whole list to the adapter. Paging state lives in num
 * (next page) and flog (whether any page has succeeded). Every fresh load must clear peoss and
 * reset num before calling getinfo, as onResume and the delete handler do. Load-more is the only
 * pull gesture, and taps open the detail, writing or contest screens.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.adpter.ListWriteAdpter;
import com.norsanor.bean.WritepoemBean;
import com.norsanor.dao.GXApi;
import com.norsanor.ui.XListView;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WriteListActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private ImageView back;
	private TextView backbacktext;// 返回键后的文字
	private ImageView home_sousuo;
	private ImageView iw;
	private XListView listview;
	private ArrayList<WritepoemBean.Poem> peoss = new ArrayList<WritepoemBean.Poem>();
	private ListWriteAdpter adpter;
	private Handler mHandler = new Handler();
	private String userid;
	/**
	 * Counts successful loads; the next request asks for this page.
	 */
	int num = 0;
	int flog = 0;// 标记是否获取就为空
	/**
	 * The adapter receives this handler and sends what == 1 after a delete, and the list is then
	 * rebuilt from page 0 rather than patched; any other what value is ignored here.
	 */
	Handler mhndler = new Handler() {// 删除成功后刷新列表

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				peoss.clear();
				num = 0;
				getinfo();
				ShowToast("删除成功");
			}
			super.handleMessage(msg);
		}
	};

	@Override
	int getLayoutId() {
		return R.layout.content_detils;
	}

	@Override
	void findView() {
		userid = ChatContext.getInstance().getSharedPreferences()
				.getString("USER_ID", "");
		back = (ImageView) this.findViewById(R.id.top_back);
		backbacktext = (TextView) this.findViewById(R.id.back_text);
		home_sousuo = (ImageView) this.findViewById(R.id.home_sousuo);
		iw = (ImageView) this.findViewById(R.id.iw);
		listview = (XListView) this.findViewById(R.id.list_detils);

		iw.setVisibility(View.VISIBLE);// 显示
		back.setOnClickListener(this);
		iw.setOnClickListener(this);
		home_sousuo.setOnClickListener(this);

		adpter = new ListWriteAdpter(this, mhndler);
		listview.setAdapter(adpter);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		// Only loading more is enabled; onRefresh is empty, so refreshing would do nothing anyway.
		listview.setPullRefreshEnable(false);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent inten = new Intent(WriteListActivity.this,// 跳转到创作详情
						WritePoemDatilActivity.class);
				// The list reports positions one higher than peoss indices, so position 1 opens
				// peoss.get(0).
				inten.putExtra("id", peoss.get(position - 1).getId());
				startActivity(inten);

			}
		});
	}

	@Override
	void initView() {
	}

	@Override
	void initData() {
		backbacktext.setText("我的诗词");
		home_sousuo.setImageResource(R.mipmap.my_poemimage);
	}

	@Override
	public void onClick(View v) {
		// BaseActivity.onClick sees every click before the local cases run.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.home_sousuo:// 创作
			Intent intent = new Intent(this, WritePoemActivity.class);
			startActivity(intent);
			break;
		case R.id.iw:
			Intent intents = new Intent(this, MymatchActivity.class);
			startActivity(intents);
			break;
		default:
			break;
		}
	}

	/**
	 * Requests page num of the list by userId and appends the reply to peoss. Callers clear peoss
	 * and reset num first when they want a fresh list.
	 */
	private void getinfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userid);
		map.put("num", num + "");
		GXApi.postWritepoemlistApi(map, new ResponseListener<WritepoemBean>() {

			// A network error changes nothing: num, peoss and the load-more state stay as they
			// were.
			@Override
			public void onErrorResponse(VolleyError error) {

			}

			@Override
			public void onResponse(WritepoemBean response) {
				if (response.getStatus().equals("success")) {
					System.out.print("借口请求成功数据" + response.toString());
					flog = 1;
					ArrayList<WritepoemBean.Poem> peos = (ArrayList<WritepoemBean.Poem>) response
							.getWorks();
					// A full page of 20 leaves load-more on, so the next call asks for num 1; a
					// page of 7 is taken as the last and turns it off.
					if (peos.size() < 20) {
						listview.setPullLoadEnable(false);// 不能加载跟多
					}
					peoss.addAll(peos);
					// 设置listview数据给适配器
					adpter.setDatas(peoss);
					num++;
				} else {
					// flog is only ever set to 1, so the adapter is emptied only when the very
					// first reply fails; later failures keep the rows already shown.
					if (flog == 0) {
						adpter.setDatas(null);
					}
					listview.setPullLoadEnable(false);// 不能加载跟多
					ShowToast("暂无数据");
				}
				System.out.println("用户诗词列表" + response.toString());
			}
		});

	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// After a 2 second delay the request is only started; notifyDataSetChanged and
		// stopLoadMore run at once, and the new rows reach the adapter later through setDatas in
		// the reply.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println("数组的个数" + peoss.size() + "标签" + num);
				getinfo();
				adpter.notifyDataSetChanged();
				listview.stopLoadMore();
			}
		}, 2000);
	}

	@Override
	protected void onResume() {
		// Runs on first show and on each return to this screen, so the list restarts from page 0
		// and picks up changes made in the screens opened from here.
		peoss.clear();
		num = 0;
		getinfo();
		super.onResume();
	}
}
