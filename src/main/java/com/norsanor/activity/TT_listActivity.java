/*
 * One poem-list screen serving three modes chosen by the "index" extra. A value of 0 shows the
 * user's suspended poems and 1 the finished ones. Any other value is forced to 3 and shows a
 * category named by the "type" and "full" extras. findView reads the extras and sets the title,
 * and initData picks the request: getinfo with type "0" or "1", or getShilist. Both replies store
 * the list in peo and pass that same object to the adapter. Row taps open TT_txtActivity for the
 * poem. For rows without an "over" status, the icon opens it in mode 0 and otherwise posts a
 * suspend via setGua, after which the current list reloads.
 */
package com.norsanor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.PeomBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 诗词列表//首页->已提交、已挂起、各种诗词列表
 * 
 * 背诗 1、已提交列表 2、已挂起列表 3、幼儿//小学//中学//高中//唐/宋
 * 
 * 
 * 1.列表展示
 * 
 */
public class TT_listActivity extends BaseActivity {

	ImageView top_back, home_sousuo;
	private TextView title;
	private ListView listview;
	/**
	 * Holds the same list object the adapter draws, because setDatas keeps the reference, so
	 * peo.get(i) is always the item shown at row i.
	 */
	private ArrayList<PeomBean.PeomerBean> peo;
	ListAdapter adpter;
	String userId;
	String full;
	/**
	 * Category code from the home screen, sent as reciteType; it is null in modes 0 and 1, since
	 * those launches carry no "type".
	 */
	String types;
	int index = 0;// 展示列表类型
	/**
	 * Either "0" or "1", set by initData before getinfo; setGua's reload reuses it.
	 */
	String type;//// 列表类型.0是未完成，1是完成
	@Override
	int getLayoutId() {
		return R.layout.tt_sclist;
	}

	@Override
	void findView() {
		//获取主页传过来的数据
		index = getIntent().getIntExtra("index", 0);
		types = getIntent().getStringExtra("type");
		full = getIntent().getStringExtra("full");
		// 1初始化用户信息
		userId = ChatContext.getInstance().getSharedPreferences()
				.getString("USER_ID", "")+"";
		// 2初始化列表，修改标题等相关内容

		listview = (ListView) findViewById(R.id.listview);
		top_back = (ImageView) findViewById(R.id.top_back);
		home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
		title = (TextView) findViewById(R.id.back_text);
		if (index == 0) {
			title.setText("挂起诗词");
		} else if (index == 1) {
			title.setText("完成背诵");
		} else {
			// Any index other than 0 or 1 becomes 3, so later checks for category mode only need
			// to test for 3.
			index = 3;
			title.setText(full);
		}
		home_sousuo.setVisibility(View.GONE);
		//后退
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		adpter = new ListAdapter(this);
		listview.setAdapter(adpter);
		// 列表事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				Intent intent = new Intent(TT_listActivity.this,
						TT_txtActivity.class);// 背诗界面
				// peo is null only before the first reply, and getCount then reports no rows, so
				// no tap can reach this with peo unset.
				intent.putExtra("poetryId", peo.get(i).getId());
				intent.putExtra("dirid", peo.get(i).getDirId());
				// 条目没有背诵类型时使用列表的类型
				if(peo.get(i).getReciteType() == null) {
					intent.putExtra("reciteType", types);
				}else {
					intent.putExtra("reciteType", peo.get(i).getReciteType());
				}
				startActivity(intent);
			}
		});

	}

	@Override
	void initView() {
	}

	@Override
	void initData() {
		// type must be assigned before getinfo, because the request reads the field rather than
		// taking an argument.
		if (index == 0) { // 未完成
			type = "0";
			getinfo();
		} else if (index == 1) { // 完成列表
			type = "1";
			getinfo();
		} else { // 幼儿。。。列表获取
			getShilist();
		}
	}

	// 请求列表集合。。诗词列表
	private void getShilist() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("reciteType", types);
		GXApi.postBieListApi(map, new ResponseListener<PeomBean>() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(PeomBean object) {
				System.out.println("我的诗列表"+object.getWorks().toString());
				// Replaces the shown list wholesale; setDatas then redraws.
				peo = (ArrayList<PeomBean.PeomerBean>) object.getWorks();
				adpter.setDatas(peo);
			}
		});
	}

	// 请求已提交列表，(未提交列表)
	private void getinfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("type", type); // 根据type判断类型「0-未完成，1-已完成」
		GXApi.postTT_addlistApi(map, new ResponseListener<PeomBean>() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(PeomBean object) {
				peo = (ArrayList<PeomBean.PeomerBean>) object.getWorks();
				adpter.setDatas(peo);
			}
		});
	}

	// 挂起请求
	private void setGua(String rid) {
		System.out.println("rid是什麽值" + rid);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		// The server is sent the row's dirId, not its poem id.
		map.put("dirId", rid);

		GXApi.postTT_delApi(map, new ResponseListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(Object object) {
				// After a suspend, the list on screen reloads: a category's, or the one of type.
				if (index == 3) {
					getShilist();
				} else {
					getinfo();
				}
			}
		});
	}

	// 加载列表，刷新列表
	@Override
	protected void onResume() {
		userId = ChatContext.getInstance().getSharedPreferences()
				.getString("USER_ID", "")+"";
		// Only category lists reload on resume; suspended and finished lists are loaded once in
		// initData or after a suspend.
		if (index == 3) {// 我的诗
			getShilist();// 我的诗

		}
		super.onResume();
	}

	// 列表展示adpter
	public class ListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private ArrayList<PeomBean.PeomerBean> peos;

		public ListAdapter(Context contex) {
			mInflater = LayoutInflater.from(contex);
		}

		/**
		 * Keeps the caller's list itself rather than a copy, then asks the ListView to redraw.
		 */
		public void setDatas(ArrayList<PeomBean.PeomerBean> com1) {
			peos = com1;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list gives zero rows, which is the state before any reply.
			return peos != null ? peos.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			// Item lookups are not used here; the click handlers read peo directly by position.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolders holder;
			System.out.println(peos.toString());
			// New rows are inflated once and their views cached in a ViewHolders tag, so a
			// recycled row only needs rebinding.
			if (convertView == null) {

				holder = new ViewHolders();
				convertView = mInflater.inflate(R.layout.tt_scitem, null);
				holder.peom = (TextView) convertView
						.findViewById(R.id.peom_name);
				holder.peom_user = (TextView) convertView
						.findViewById(R.id.peom_user);
				holder.peom_txt = (TextView) convertView
						.findViewById(R.id.peom_txt);
				holder.del = (ImageView) convertView
						.findViewById(R.id.del);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolders) convertView
						.getTag();
			}
			// The mode sets a default icon first, and the "over" check below replaces it whenever
			// the poem carries a status.
			if (index == 0) {// 挂起诗词界面
				holder.del.setImageResource(R.mipmap.recite_again);
			} else {
				holder.del.setImageResource(R.mipmap.recite_yicu);
			}
			// 根据背诵状态切换按钮图标
			if (peo.get(position).getOver() != null) {
				if (peo.get(position).getOver().equals("未背")) {
					holder.del.setImageResource(R.mipmap.weibei);
				} else if (peo.get(position).getOver().equals("挂起")) {
					//悬挂
					holder.del.setImageResource(R.mipmap.guaqi);
				}else {
					holder.del.setImageResource(R.mipmap.beihui);
				}
				// A reused row must not keep the icon action of the poem it showed before.
				holder.del.setOnClickListener(null);
			} else {
				// Rows without a status get a new listener on each bind so that it captures this
				// row's position.
				holder.del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 挂起列表进入背诗界面，其他列表执行挂起请求
						if (index == 0) {

							Intent intent=new Intent(TT_listActivity.this,TT_txtActivity.class);
							intent.putExtra("poetryId",peo.get(position).getId());// id
							intent.putExtra("dirid", peo.get(position).getDirId());
							intent.putExtra("reciteType", peo.get(position).getReciteType());
							startActivity(intent);
						}else {
							// peos and peo are the same list, so this reads the dirId of the row
							// that was tapped.
							setGua(peos.get(position).getDirId());// disID
						}
					}
				});
			}
			// 列表展示,标题
			holder.peom.setText(peos.get(position).getPoetryFull());
			holder.peom_user.setText(peos.get(position).getPoetName());
			holder.peom_txt.setText(peos.get(position).getPoetryContent());
			return convertView;
		}

	}

	public final class ViewHolders {
		TextView peom, peom_user, peom_txt;
		ImageView del;

	}

}
