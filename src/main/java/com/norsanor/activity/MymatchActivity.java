/*
 * Lists the current user's match entries. findView reads USER_ID from shared preferences, with an
 * empty string when absent. It sets up the XListView with pull-to-load on and pull-to-refresh off.
 * initData sends a single request with that UserId. A success response appends its works to peoss,
 * disables load-more when fewer than 20 arrive, and counts responses in num. A failure clears the
 * list only if no success has come before. Each row has a notes button that opens
 * Write_zhuActivity and, for unpaid entries, a canjia button that opens PeomMenyActivity.
 */
package com.norsanor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.Match_WtiteBean;
import com.norsanor.bean.Match_WtiteBean.Matchs;
import com.norsanor.dao.GXApi;
import com.norsanor.ui.XListView;
import com.norsanor.ui.XListView.IXListViewListener;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MymatchActivity extends BaseActivity implements IXListViewListener{
	private XListView listview;
	/**
	 * Collects every received entry. It starts empty and only grows through addAll, so earlier
	 * pages stay ahead of later ones.
	 */
	private ArrayList<Matchs> peoss=new ArrayList<Matchs>();
	private ListAdapter adpter;
	private ImageView back,home_sousuo;
	private TextView backbacktext;
	private String userid;
	/**
	 * num counts successful responses. flog turns to 1 on the first success and stays 1.
	 */
	int num=0;
	int flog=0;
	@Override
	int getLayoutId() {
		return R.layout.content_detils;
	}

	@Override
	void findView() {
		userid=ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
		back = (ImageView) findViewById(R.id.top_back);
		backbacktext = (TextView) findViewById(R.id.back_text);
		home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
		listview=(XListView) findViewById(R.id.list_detils);
		back.setOnClickListener(this);
		home_sousuo.setOnClickListener(this);
		backbacktext.setText("我的诗赛");
		home_sousuo.setVisibility(View.GONE);
		adpter=new ListAdapter(this);
		listview.setAdapter(adpter);
		// Load-more starts enabled. getinfo turns it off after a short page or a failed status.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setPullRefreshEnable(false);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				Intent inten=new Intent(MymatchActivity.this,WritePoemDatilActivity.class);
				
				// the list view's header row shifts positions by one
				inten.putExtra("Id", peoss.get(position-1 ).getId());
				
				startActivity(inten);
				
			}
		});
		
		
	}

	@Override
	void initView() {

	}

	@Override
	void initData() {
		getinfo();
	}
	private Handler mHandler;

	@Override
	public void onRefresh() {
		
	}

	
	@Override
	public void onLoadMore() {
	}

	
	@Override
	public void onClick(View v) {
		// Base handling runs first, then this view's own cases.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.home_sousuo:
			Intent inten=new Intent(this,WritePoemActivity.class);
			startActivity(inten);
			break;
		}
	}
	private void getinfo() {
		
		Map<String,String> map =new HashMap<String,String>();
		map.put("UserId", userid);
		
		GXApi.postMymatchlisteApi(map, new ResponseListener<Match_WtiteBean>() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			
			@Override
			public void onResponse(Match_WtiteBean info) {
				if (info.getStatus().equals("success")) {
					System.out.print("借口请求成功数据"+info.toString());
					// Setting flog records that data has arrived, so a later non-success response
					// will not wipe rows already on screen.
					flog=1;
					ArrayList<Matchs> peos=(ArrayList<Matchs>) info.getWorks();				
					// A page of fewer than 20 works is treated as the last one. For example, 12
					// works disables load-more, while exactly 20 leaves it on.
					if(peos.size()<20){
						listview.setPullLoadEnable(false);
					}
					peoss.addAll(peos);
					// The same peoss is passed each time, so the adapter and the item click
					// handler always index one shared list.
					adpter.setDatas(peoss);
					num++;
				}else{
					if(flog==0){
					// With no earlier success the adapter gets null, so getCount returns 0 and the
					// list shows empty.
					adpter.setDatas(null);
					}
					listview.setPullLoadEnable(false);
					ShowToast("暂无数据");
				}
				System.out.println("用户诗词列表"+info.toString());	
			}
		});
	}
	public class ListAdapter extends BaseAdapter  {
		private LayoutInflater mInflater;
		private ArrayList<Matchs> peos;
		
		public ListAdapter(Context contex) {
			this.mInflater = LayoutInflater.from(contex);
		}
		public void setDatas(ArrayList<Matchs> peos) {
			this.peos=peos;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return peos!=null?peos.size():0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolders holder = null;
			if (convertView == null) {
				holder = new ViewHolders();
				convertView = mInflater.inflate(R.layout.my_macth, null);
				holder.peom=(TextView) convertView.findViewById(R.id.match_title);
				holder.peom_user=(TextView) convertView.findViewById(R.id.time);
				holder.peom_txt=(TextView) convertView.findViewById(R.id.much_maney);
				holder.zhuangtai=(TextView) convertView.findViewById(R.id.zhuangtai);
				holder.zhu=(ImageView) convertView.findViewById(R.id.zhushi);
				holder.canjia=(ImageView) convertView.findViewById(R.id.canjia);
				holder.zhuangtai=(TextView) convertView.findViewById(R.id.zhuangtai);
				holder.matchname=(TextView) convertView.findViewById(R.id.matchname);
				holder.view=(TextView) convertView.findViewById(R.id.vv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolders) convertView.getTag();
			}
			if(peos.get(position).getPrize().equals("")){
				holder.view.setVisibility(View.GONE);
			}else{
				holder.view.setVisibility(View.VISIBLE);
			}
			// A payed value of "0" shows the canjia button; any other value hides it. Both
			// branches run so recycled rows stay correct.
			if(peos.get(position).getPayed().equals("0")){
				holder.canjia.setVisibility(View.VISIBLE);
			}else{
				holder.canjia.setVisibility(View.GONE);
			}
			// Listeners are set on every getView call, not only on inflate. A recycled row's
			// buttons therefore act on the current final position.
			holder.zhu.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					Intent intent=new Intent(MymatchActivity.this,Write_zhuActivity.class);
					intent.putExtra("Id",peos.get(position).getId());
					intent.putExtra("full",peos.get(position).getPoetryFull());
					intent.putExtra("zhu",peos.get(position).getZhu()+"");
					startActivity(intent);
				}
			});
			holder.canjia.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					Intent intent=new Intent(MymatchActivity.this,PeomMenyActivity.class);
					intent.putExtra("full",peos.get(position).getMatchFull());
					// The entry id is sent under the key "Iid", while the notes screen receives it
					// as "Id".
					intent.putExtra("Iid",peos.get(position).getId());
					startActivity(intent);
				}
			});
			holder.matchname.setText(peos.get(position).getMatchFull());
			holder.peom.setText(peos.get(position).getPoetryFull());
			// In this row the time view shows the creation time, not the nickname used on the
			// match list.
			holder.peom_user.setText(peos.get(position).getCreateTime());
			holder.peom_txt.setText(peos.get(position).getPrize());
			holder.zhuangtai.setText(peos.get(position).getContent());
			return convertView;
		}
	}
	public final class ViewHolders {
		TextView peom,peom_user,peom_txt,zhuangtai;
		ImageView zhu,canjia;
		TextView matchname,view;
	}
	
}
