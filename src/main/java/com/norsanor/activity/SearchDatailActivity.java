/*
 * Shows paged search results for the query passed in the "text" extra and lets the user switch
 * between four search scopes ("all", "title", "author", "content") with the tab images. inData
 * posts the query, scope, user id and page counter num to GXApi.postSearchApi. A success response
 * appends that page to peoss and shows it in the pull-to-load XListView through ListAdapter. A
 * failure on the first page hides the lists instead. A tab switch or the search button clears
 * peoss, resets num to 0 and installs a fresh adapter before querying again. onLoadMore reruns
 * inData with the stored query and scope so that num selects the next page, and the popup opened
 * from boom_xia calls sendcolle, which either opens the recharge screen or repeats the search.
 */
package com.norsanor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.adpter.ListPeosAdpter;
import com.norsanor.bean.PeomBean;
import com.norsanor.bean.RegisterCode;
import com.norsanor.dao.GXApi;
import com.norsanor.ui.XListView;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchDatailActivity extends FragmentActivity implements
		View.OnClickListener,XListView.IXListViewListener {
	/**
	 * Results from every loaded page, in order. Both item click listeners index into it, and each
	 * new search or tab switch clears it.
	 */
	private ArrayList<PeomBean.PeomerBean> peoss = new ArrayList<PeomBean.PeomerBean>();
	private ListPeosAdpter adpter;
	 /**
	  * Plain list that is used only when the first page fails; its footer is hidden in that case.
	  */
	 ListView searchlist;
	 /**
	  * Pull-to-load list that shows successful results. Its click positions run one ahead of the
	  * peoss indices (see its listener in inData).
	  */
	 private XListView searchlists;
	 private ListAdapter adpters;
	private TextView search;
	public EditText edit_search;
	private ImageView back_search;
	private PopupWindow popupWindow;
	LinearLayout boom_xia;
	private ImageView btn_first, btn_second, btn_third, btn_four;
	private View v1, v2, v3, v4;
	private ImageView cursor;
	private View view;
	String userId;
	String searchtxt;
	String type;
	private Handler mHandler;

	/**
	 * 0 until a page has loaded successfully, then 1. An error with index 0 hides the lists; an
	 * error with index 1 only stops further loading.
	 */
	int index = 0;
	View footview;
	/**
	 * Page counter sent as "num". It is reset to 0 for a new search and increased after each
	 * successful page, so the next inData call asks for the following page.
	 */
	int num=0;
	/**
	 * Adapter over a list the activity owns. setDatas keeps the reference it is given (peoss), so
	 * rows added to that list later appear once the adapter is notified.
	 */
	public class ListAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private ArrayList<PeomBean.PeomerBean> peos;

		public ListAdapter(Context contex) {
			this.mInflater = LayoutInflater.from(contex);
		}

		public void setDatas(ArrayList<PeomBean.PeomerBean> peos) {
			this.peos = peos;
			notifyDataSetChanged();// 通知控件刷新
		}

		@Override
		public int getCount() {
			// A null list yields zero rows.
			return peos != null ? peos.size() : 0;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolders holder = null;
			// Rows are inflated and their three text views looked up only once; recycled rows get
			// them back from the tag.
			if (convertView == null) {
				holder = new ViewHolders();
				convertView = mInflater.inflate(R.layout.peomlist_item, null);
				holder.peom = (TextView) convertView.findViewById(R.id.peom_name);
				holder.peom_user = (TextView) convertView.findViewById(R.id.peom_user);
				holder.peom_txt = (TextView) convertView.findViewById(R.id.peom_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolders) convertView.getTag();
			}
			holder.peom.setText(peos.get(position).getPoetryFull());
			holder.peom_user.setText(peos.get(position).getPoetName());
			holder.peom_txt.setText(peos.get(position).getPoetryContent());
			return convertView;
		}
	}
	/**
	 * Cached text views of one peomlist_item row, stored on the row's tag.
	 */
	public final class ViewHolders {
		TextView peom;
		TextView peom_user;
		TextView peom_txt;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seaech_details);
		initView();
	}

	public void initView() {
		SharedPreferences sharedPreferences = ChatContext.getInstance()
				.getSharedPreferences();
		// Empty string when no user is stored. The popup treats "" as not logged in.
		userId = sharedPreferences.getString("USER_ID", "");
		Intent intent = getIntent();
		searchtxt = intent.getStringExtra("text");
		btn_first = (ImageView) findViewById(R.id.btn_firsts);
		btn_second = (ImageView) findViewById(R.id.btn_seconds);
		btn_third = (ImageView) findViewById(R.id.btn_thirds);
		btn_four = (ImageView) findViewById(R.id.btn_fours);
		back_search = (ImageView) findViewById(R.id.back_search );
		search = (TextView) findViewById(R.id.search);
		edit_search = (EditText) findViewById(R.id.edit_search);
		searchlist = (ListView) findViewById(R.id.search_list);
		searchlists = (XListView) findViewById(R.id.search_lists);
		v1 = findViewById(R.id.v1);
		v2 = findViewById(R.id.v2);
		v3 = findViewById(R.id.v3);
		v4 = findViewById(R.id.v4);
		boom_xia = (LinearLayout) findViewById(R.id.boom_xia);

		boom_xia.setOnClickListener(this);
		btn_first.setOnClickListener(this);
		btn_second.setOnClickListener(this);
		btn_third.setOnClickListener(this);
		btn_four.setOnClickListener(this);
		back_search.setOnClickListener(this);
		search.setOnClickListener(this);

		resetButtonColor();
		btn_first.setImageResource(R.mipmap.so_1);
		v1.setBackgroundResource(R.color.qingcao);
		edit_search.setText(searchtxt);
		// The first query is read back from the field, so it is exactly what the field shows.
		searchtxt = edit_search.getText().toString();
		// The first load always uses the "all" scope with num at 0.
		inData(searchtxt, "all");
		mHandler = new Handler();
		searchlists.setPullLoadEnable(true);
		adpters = new ListAdapter(this);
		searchlists.setAdapter(adpters);
		// Loading more stays off until a successful response turns it on.
		searchlists.setPullLoadEnable(false);
		footview = getLayoutInflater().inflate(R.layout.list_footview, null);
		searchlist.addFooterView(footview);
	}

	/** 设置所有按钮的背景以及颜色变化 */
	public void resetButtonColor() {
		btn_first.setImageResource(R.mipmap.so_10);
		btn_second.setImageResource(R.mipmap.so_20);
		btn_third.setImageResource(R.mipmap.lm_bb);
		btn_four.setImageResource(R.mipmap.so_40);
		v1.setBackgroundResource(R.color.antiquewhite);
		v2.setBackgroundResource(R.color.antiquewhite);
		v3.setBackgroundResource(R.color.antiquewhite);
		v4.setBackgroundResource(R.color.antiquewhite);
	}

	/**
	 * Stores the query and scope in fields so that the response check, onLoadMore and setlist
	 * reuse them. It also sets both item click listeners on each call.
	 */
	public void inData(final String searchtxt, final String type) {
		Log.i("sssss", searchtxt);
		this.searchtxt = searchtxt;
		this.type = type;
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("str", searchtxt);
		map.put("userId", userId);
		map.put("num", num + "");
		// Snapshot of num for the staleness check. For example, a request sent with num 2 whose
		// reply arrives after a tab switch has reset num to 0 gives 2 != 0, so the reply is
		// ignored.
		final int page = num;
		GXApi.postSearchApi(map, new ResponseListener<PeomBean>() {
			@Override
			public void onResponse(PeomBean response) {
				System.out.print("借口请求成功数据" + "sssssssssss" + response.toString());
				// A reply to an earlier query, or to a page already shown, is dropped.
				if (page != num || !type.equals(SearchDatailActivity.this.type) || !searchtxt.equals(SearchDatailActivity.this.searchtxt)) {
					return;
				}
				// The works list is read before the status is checked and is used only on success.
				ArrayList<PeomBean.PeomerBean> peos = (ArrayList<PeomBean.PeomerBean>) response.getWorks();
				ListPeosAdpter adpter = new ListPeosAdpter(
						SearchDatailActivity.this);
				if (response.getStatus().equals("success")) {
					// num advances only on success, so a failed load-more asks for the same page
					// again.
					num++;
					index=1;
					searchlists.setVisibility(View.VISIBLE);
					searchlists.setXListViewListener(SearchDatailActivity.this);
					searchlists.setPullRefreshEnable(false);
					searchlists.setPullLoadEnable(true);
					searchlist.setVisibility(View.GONE);
					boom_xia.setVisibility(View.GONE);
					// Appends to the shared list. After the first page, adpters already holds
					// peoss, so setDatas only triggers the refresh.
					peoss.addAll(peos);
					// A page shorter than 20 is taken as the last one. For example, 20 items keep
					// pull-to-load on, while 7 items turn it off.
					if(peos.size()<20){
						searchlists.setPullLoadEnable(false);
					}
					Log.i("数据调试", peoss.size() + "");
					adpters.setDatas(peoss);
				}else {
					// index 0 means no page has loaded successfully yet.
					if(index==0){
						ListPeosAdpter adpters = new ListPeosAdpter(
								SearchDatailActivity.this);
					Log.i("数据调试", "错了");
					boom_xia.setVisibility(View.GONE);
					footview.setVisibility(View.GONE);
					// The plain list gets the empty ListPeosAdpter created above the status check.
					searchlist.setAdapter(adpter);
					// Here adpters is the local ListPeosAdpter declared just above, not the field,
					// so the XListView's adapter is left untouched.
					adpters.setDatas(null);
					}else {
						// A later page failed, so no more pages are offered.
						searchlists.setPullLoadEnable(false);
					}
					Toast.makeText(SearchDatailActivity.this, "暂无数据",Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.print("借口请求失败数据" + error.toString());
			}
		});
		// A tap on the plain list opens ContentDetilsActivity with the id, poet id, poet name and
		// full title of peoss at the same position.
		searchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent(SearchDatailActivity.this,
						ContentDetilsActivity.class);
				intent.putExtra("id", peoss.get(position).getId());
				intent.putExtra("poetid", peoss.get(position).getPoetId());
				intent.putExtra("name", peoss.get(position).getPoetName());
				intent.putExtra("potefull", peoss.get(position).getPoetryFull());
				startActivity(intent);
			}
		});
		// Same as above, but the XListView position is one higher than the matching peoss index,
		// so position 1 maps to peoss[0].
		searchlists.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent(SearchDatailActivity.this,
						ContentDetilsActivity.class);
				intent.putExtra("id", peoss.get(position-1).getId());
				intent.putExtra("poetid", peoss.get(position-1).getPoetId());
				intent.putExtra("name", peoss.get(position-1).getPoetName());
				intent.putExtra("potefull", peoss.get(position-1).getPoetryFull());
				startActivity(intent);
			}
		});
	}

	/**
	 * Reruns the search with the field's current text and the current scope. num is not reset, so
	 * this asks for the page after the last one loaded.
	 */
	private void setlist() {
		searchtxt = edit_search.getText().toString();
		inData(searchtxt, type);
	}

	/** 弹出框 */
	private void showWindow(View anchor) {
		// The popup and its button handler are built once and reused on later opens.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.popuwin_item, null);
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			TextView but = (TextView) view.findViewById(R.id.jixu);
			but.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// With no user id, the login screen opens and the popup stays up. Otherwise
					// sendcolle runs and the popup closes.
					if ("".equals(userId)) {
						Intent intent = new Intent(SearchDatailActivity.this,
								LoginActivity.class);
						startActivity(intent);
					} else {
						sendcolle();
						popupWindow.dismiss();
					}
				}
			});
			popupWindow = new PopupWindow(view, 1000, 1000);
		}

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Half the screen width minus half its height. For example, 1080x1920 gives 540 - 960 =
		// -420, so the +450 below places the popup 30 px right of the anchor.
		int xPos = (wm.getDefaultDisplay().getWidth() / 2 - wm
				.getDefaultDisplay().getHeight() / 2);
		Log.i("coder", "xPos:" + xPos);
		popupWindow.showAsDropDown(anchor, xPos + 450, 0);
	}

	/**
	 * Posts the query and user id to postSendPayApi. An "error" status opens
	 * WalletRechargeActivity; any other status reruns the search through setlist. Network errors
	 * are ignored.
	 */
	private void sendcolle() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("str", searchtxt);
		map.put("userId", userId);
		GXApi.postSendPayApi(map, new ResponseListener<RegisterCode>() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}

			@Override
			public void onResponse(RegisterCode response) {
				if ("error".equals(response.getStatus().toString())) {
					Intent intent = new Intent(SearchDatailActivity.this,
							WalletRechargeActivity.class);
					startActivity(intent);
				} else {
					setlist();
				}
			}
		});
	}

	@Override
	public void onClick(View whichbtn) {
		searchtxt = edit_search.getText().toString();
		switch (whichbtn.getId()) {
		case R.id.btn_firsts:
			resetButtonColor();
			btn_first.setImageResource(R.mipmap.so_1);
			v1.setBackgroundResource(R.color.qingcao);
			searchtxt = edit_search.getText().toString();
			// A tab switch restarts paging: results are cleared, num returns to 0, and a new empty
			// adapter removes the old rows before the reply arrives.
			peoss.clear();
			num=0;
			adpters = new ListAdapter(this);
			searchlists.setAdapter(adpters);
			inData(searchtxt, "all");
			break;
		case R.id.btn_seconds:
			resetButtonColor();
			btn_second.setImageResource(R.mipmap.so_2);
			v2.setBackgroundResource(R.color.qingcao);
			searchtxt = edit_search.getText().toString();
			peoss.clear();
			num=0;
			adpters = new ListAdapter(this);
			searchlists.setAdapter(adpters);
			inData(searchtxt, "title");
			break;
		case R.id.btn_thirds:
			resetButtonColor();
			btn_third.setImageResource(R.mipmap.lm_b);
			v3.setBackgroundResource(R.color.qingcao);
			searchtxt = edit_search.getText().toString();
			peoss.clear();
			num=0;
			adpters = new ListAdapter(this);
			searchlists.setAdapter(adpters);
			inData(searchtxt, "author");
			break;
		case R.id.btn_fours:
			resetButtonColor();
			btn_four.setImageResource(R.mipmap.so_4);
			v4.setBackgroundResource(R.color.qingcao);
			searchtxt = edit_search.getText().toString();
			peoss.clear();
			num=0;
			adpters = new ListAdapter(this);
			searchlists.setAdapter(adpters);
			inData(searchtxt, "content");
			break;
		case R.id.boom_xia:
			showWindow(whichbtn);
			break;
		case R.id.back_search:
			finish();
			break;
		case R.id.search:
			searchtxt = edit_search.getText().toString();
			// An empty query is refused with a toast. Otherwise the search restarts in the "all"
			// scope.
			if (searchtxt.equals("")) {
				Toast.makeText(SearchDatailActivity.this, "输入不能为空", Toast.LENGTH_LONG).show();
			} else {
				resetButtonColor();
				btn_first.setImageResource(R.mipmap.so_1);
				v1.setBackgroundResource(R.color.shencaolv);
				peoss.clear();
				num=0;
				adpters = new ListAdapter(this);
				searchlists.setAdapter(adpters);
				inData(searchtxt, "all");
			}
			break;
		
		default:
			break;
		}
	}

	/**
	 * Left empty; pull-to-refresh is disabled whenever a page loads successfully.
	 */
	@Override
	public void onRefresh() {
		
		
	}

	@Override
	public void onLoadMore() {
		// After 2000 ms, requests the next page with the stored query and scope. stopLoadMore runs
		// right after the request is sent, not when its reply arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				inData(searchtxt, type);
				adpters.notifyDataSetChanged();
				 searchlists.stopLoadMore();
			}
		}, 2000);
		
	}

	@Override
	protected void onResume() {
		// 从共享参数中获取用户编号
		SharedPreferences sharedPreferences = ChatContext.getInstance()
				.getSharedPreferences();
		// Reread on every resume, so a login done in LoginActivity is picked up when the user
		// returns here.
		userId = "" + sharedPreferences.getString("USER_ID", "");
		super.onResume();
	}
}
