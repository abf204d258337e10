/*
 * Shows a contest page with two lists. A plain ListView holds the matches, loaded once through
 * postMatch_ListApi. An XListView holds poems, loaded page by page through postMatchApi, and the
 * "num" counter advances after each successful page. Tapping a match opens MatchDatilsActivity,
 * and tapping a poem opens WritePoemDatilActivity; each passes the item's id. The top icon leads
 * to LoginActivity when no USER_ID is stored, otherwise to WritePoemActivity, and onResume
 * re-reads that id each time the screen returns.
 */
package com.norsanor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.adpter.WriteListAdpter;
import com.norsanor.bean.MatchBean;
import com.norsanor.bean.WritepoemBean;
import com.norsanor.dao.GXApi;
import com.norsanor.ui.XListView;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MatchActivity extends BaseActivity implements XListView.IXListViewListener{
	private XListView listview;
	private ImageView back;
	private TextView backbacktext;
	private ImageView home_sousuo;
	/**
	 * Runs the delayed load-more work on the thread that created it.
	 */
	private Handler mHandler = new Handler();// 下拉刷新请求 发送代理
	private WriteListAdpter adpter;
	private ListView listviews;
	/**
	 * Feeds the match list from "mat"; the poem list uses "adpter" backed by "peoss".
	 */
	ListAdapter adpters;
	LinearLayout match_list;
	View headerview;
	private ImageView shiyuan;
	@Override
	protected int getLayoutId() {
		return R.layout.match;
	}

	@Override
	void findView() {
		back = (ImageView)findViewById(R.id.top_back);
		backbacktext = (TextView)findViewById(R.id.back_text);
		home_sousuo = (ImageView)findViewById(R.id.home_sousuo);
		listview = (XListView)findViewById(R.id.listview);
		listviews = (ListView)findViewById(R.id.listviews);
		match_list = (LinearLayout)findViewById(R.id.match_list);
		headerview = getLayoutInflater().inflate(R.layout.yuanc, null);
		shiyuan= (ImageView)headerview.findViewById(R.id.jic);
		shiyuan.setImageResource(R.mipmap.yuanchuang);
		back.setOnClickListener(this);
		home_sousuo.setOnClickListener(this);
		match_list.setOnClickListener(this);
		// Passing false for selectable keeps this header from acting as a clickable row.
		listview.addHeaderView(headerview,null,false);
		adpter = new WriteListAdpter(this);
		adpters=  new ListAdapter(MatchActivity.this);
		listviews.setAdapter(adpters);
		listview.setAdapter(adpter);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(MatchActivity.this);
		userId=""+ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
		// Only pull-to-load is active, so onRefresh is never needed.
		listview.setPullRefreshEnable(false);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(MatchActivity.this, WritePoemDatilActivity.class);
				// Subtracting 2 skips the rows ahead of the first poem, one of which is
				// headerview. For example, position 2 maps to peoss index 0.
				intent.putExtra("id", peoss.get(position-2).getId());
				startActivity(intent);
			}
		});
		listviews.setOnItemClickListener(new  AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(MatchActivity.this,MatchDatilsActivity.class);
				// This list has no header rows, so the position indexes "mat" directly.
				intent.putExtra("id", mat.get(position).getId()); 
				startActivity(intent);
			}});
	}

	@Override
	void initView() {
		getmat();
	}
	/**
	 * Fetches the match list. Success replaces "mat" and hands it to the adapter; any other status
	 * passes null, which getCount turns into an empty list. Errors are ignored and leave the
	 * current rows as they are.
	 */
	private void getmat(){
		Map<String, String> map = new HashMap<>();
		map.put("type", "type");
		GXApi.postMatch_ListApi(map, new ResponseListener<MatchBean>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
			}

			@Override
			public void onResponse(MatchBean response) {
				System.out.println(response.toString());
				if(response.getStatus().equals("success")){
					mat= (ArrayList<MatchBean.Match>) response.getWorks();
					adpters.setDatas(mat);
				}else{
					adpters.setDatas(null);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.home_sousuo:
			// A blank stored USER_ID means nobody is logged in, so writing is routed through login
			// first.
			if(userId.equals("")){
				Intent intnet = new Intent(this, LoginActivity.class);
				startActivity(intnet);
			}else{
				Intent intenst = new Intent(this, WritePoemActivity.class);
				startActivity(intenst);
			}
			break;
		case R.id.match_list:
			Intent intent = new Intent(this, MatchListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	void initData() {
		backbacktext.setText("诗赛");
		home_sousuo.setImageResource(R.mipmap.my_poemimage);
		getinfo();
	}
	/**
	 * Collects every poem page loaded so far. The adapter receives this same list after each page.
	 */
	private ArrayList<WritepoemBean.Poem> peoss = new ArrayList<>();
	/**
	 * Requests poem page "num". On success it appends to "peoss", turns off load-more when the
	 * page has fewer than 20 poems, and advances num. For example, pages of 20 then 7 give 27 rows
	 * with load-more off. A failed status keeps the header only if an earlier page loaded, turns
	 * off load-more and shows a toast.
	 */
	private void getinfo(){
		Map<String, String> map = new HashMap<>();
		map.put("num", num + "");
		GXApi.postMatchApi(map, new ResponseListener<WritepoemBean>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
			}

			@Override
			public void onResponse(WritepoemBean response) {
				if(response.getStatus().equals("success")){
					flog=1;
					ArrayList<WritepoemBean.Poem> peos = (ArrayList<WritepoemBean.Poem>) response.getWorks();
					if(peos.size()<20){
						listview.setPullLoadEnable(false);
					}
					peoss.addAll(peos);
					adpter.setDatas(peoss);
					// Counts successful loads; the next request asks for this page.
					num++;
				}else{
					if(flog==1){
						headerview.setVisibility(View.VISIBLE);
					}else{
						headerview.setVisibility(View.GONE);
					}
					listview.setPullLoadEnable(false);
					MatchActivity.this.ShowToast("暂无数据");
				}
			}
		});
	}
	String userId;
	@Override
	public void onRefresh() {
		
	}
	int num = 0;
	/**
	 * Becomes 1 after the first successful poem page, and then decides whether the header stays
	 * visible when a later load fails.
	 */
	int flog = 0;
	@Override
	public void onLoadMore() {
		// Waits 2000 ms, then starts the next page request. The notify call and stopLoadMore run
		// at once, before that reply arrives; the reply updates the rows through setDatas.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getinfo();
			 	adpter.notifyDataSetChanged();
				listview.stopLoadMore();
			}
		}, 2000);
	}
	ArrayList<MatchBean.Match> mat = new ArrayList<>();
	@Override
	protected void onResume() {
		// Read again on each resume, so logging in elsewhere takes effect when the user comes back
		// here.
		userId=""+ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
		super.onResume();
	}
	/**
	 * Binds match records to match_item rows. getItem and getItemId return placeholders, so the
	 * click handlers read the matches from "mat" instead.
	 */
	public class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		private ArrayList<MatchBean.Match> peos;

		public ListAdapter(Context contex) {
			mInflater = LayoutInflater.from(contex);

		}

		public void setDatas(ArrayList<MatchBean.Match> peos) {
			this.peos = peos;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list, as set by a failed response, counts as zero rows rather than throwing.
			return peos != null ? peos.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolders holder;
			// Inflates and caches the five TextViews only for a new row; recycled rows reuse them
			// through the tag.
			if (convertView == null) {
				holder = new ViewHolders();
				convertView = mInflater.inflate(R.layout.match_item, null);
				holder.peom = (TextView) convertView
						.findViewById(R.id.match_title);
				holder.peom_user = (TextView) convertView
						.findViewById(R.id.time);
				holder.peom_txt = (TextView) convertView
						.findViewById(R.id.much_maney);
				holder.zhuangtai = (TextView)convertView.findViewById(R.id.zhuangtai);
				holder.much_mn = (TextView)convertView.findViewById(R.id.much_mn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolders) convertView.getTag();
			}
			// An empty Is_end marks a closed match: it gets a fixed status text and every field
			// turns grey. Both branches set every color because recycled rows would otherwise keep
			// the previous row's colors.
			if("".equals(peos.get(arg0).getIs_end())){
				holder.zhuangtai.setText("已截稿");
				holder.peom.setTextColor(getResources().getColor(R.color.shenhui));
				holder.peom_txt.setTextColor(getResources().getColor(R.color.shenhui));
				holder.peom_user.setTextColor(getResources().getColor(R.color.shenhui));
				holder.much_mn.setTextColor(getResources().getColor(R.color.shenhui));
				holder.zhuangtai.setTextColor(getResources().getColor(R.color.shenhui));
			}else{
				holder.zhuangtai.setText(peos.get(arg0).getIs_end());
				holder.peom.setTextColor(getResources().getColor(R.color.black));
				holder.peom_txt.setTextColor(getResources().getColor(R.color.chengse));
				holder.peom_user.setTextColor(getResources().getColor(R.color.shenhui));
				holder.much_mn.setTextColor(getResources().getColor(R.color.shenhui));
				holder.zhuangtai.setTextColor(getResources().getColor(R.color.caolv));
			}
			holder.peom.setText(peos.get(arg0).getMatchFull());
			holder.peom_user.setText("截稿日期" + "  "+peos.get(arg0).getEndTime());
			holder.peom_txt.setText(peos.get(arg0).getBonus()+"元");
			return convertView;
		}

	}

	/**
	 * Holds one row's views. much_mn is only recolored, never given text.
	 */
	public final class ViewHolders {
		TextView peom, peom_user, peom_txt,zhuangtai,much_mn;
	}
	

}
