/*
 * Shows the works entered in one match. findView reads the "full" and "id" extras, binds the views
 * and wires the list and back button. initView puts the match name in the header, and initData
 * posts the id as MatchId to GXApi. The response list is stored in peos and handed to the inner
 * ListAdapter, which fills a match_items row per entry. Tapping a row opens WritePoemDatilActivity
 * with that entry's id, read from the same peos list the adapter shows.
 */
package com.norsanor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.Match_WtiteBean;
import com.norsanor.bean.Match_WtiteBean.Matchs;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Matchs_ListActivity extends BaseActivity {
	ListView listview;
	TextView macth_full;
	ListAdapter adpter;
	private ImageView back;
	private TextView backbacktext;
	private ImageView home_sousuo;
	/**
	 * Holds the list from the last response and is null until it arrives. The item click handler
	 * indexes it by row position.
	 */
	ArrayList<Matchs> peos;
	String full,id;
	@Override
	int getLayoutId() {
		return R.layout.matchlist;
	}

	@Override
	void findView() {
		full=getIntent().getStringExtra("full");
		id=getIntent().getStringExtra("id");
		listview=(ListView) findViewById(R.id.listview);
		macth_full=(TextView) findViewById(R.id.macth_full);
		back = (ImageView) findViewById(R.id.top_back);
		backbacktext = (TextView) findViewById(R.id.back_text);
		home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
		// The anonymous listener set further down replaces this one, because a view keeps a single
		// click listener, so tapping back calls finish().
		back.setOnClickListener(this);
		adpter=new ListAdapter(this);
		listview.setAdapter(adpter);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				Intent intent=new Intent(Matchs_ListActivity.this,WritePoemDatilActivity.class);
				// Row positions map straight onto peos indexes because this plain ListView adds no
				// header row.
				intent.putExtra("Id", peos.get(position).getId());
				startActivity(intent);
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	void initView() {
		macth_full.setText(full);
		backbacktext.setText("诗赛");	
		home_sousuo.setVisibility(View.GONE);
	}

	@Override
	void initData() {
		getinfo();
	}
	
private void getinfo() {
	
		Map<String,String> map =new HashMap<String,String>();
		// id comes from the "id" extra. HashMap accepts a null value, so a missing extra is posted
		// as a null MatchId.
		map.put("MatchId", id);
		GXApi.postMatch_writelistApi(map, new ResponseListener<Match_WtiteBean>() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(Match_WtiteBean info) {
				// The cast expects getWorks to return an ArrayList. After setDatas, the activity
				// and the adapter hold the same list object, so click positions and rows agree.
				peos=(ArrayList<Matchs>) info.getWorks();
				adpter.setDatas(peos);
			}
		});
	}
	public class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<Matchs> peos;

		public ListAdapter(Context contex) {
			this.mInflater = LayoutInflater.from(contex);
		}

		public void setDatas(ArrayList<Matchs> peos) {
			this.peos = peos;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Returns 0 until setDatas has given a list, so getView never runs against a null
			// peos.
			return peos != null ? peos.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Neither getItem nor getItemId carries data; the click handler reads entries from the
			// activity's peos instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolders holder = null;
			// Only new rows are inflated and looked up. Recycled rows get their ViewHolders back
			// from the view tag.
			if (convertView == null) {
				holder = new ViewHolders();
				convertView = mInflater.inflate(R.layout.match_items, null);
				holder.peom = (TextView) convertView
						.findViewById(R.id.match_title);
				holder.peom_user= (TextView) convertView
						.findViewById(R.id.time);
				holder.peom_txt = (TextView) convertView
						.findViewById(R.id.much_maney);
				holder.zhuangtai= (TextView) convertView
						.findViewById(R.id.zhuangtai);
				holder.view= (TextView) convertView
						.findViewById(R.id.vv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolders) convertView.getTag();
			}
			// vv is shown only when the prize text is non-empty. Both branches set visibility, so
			// a recycled row never keeps the previous row's state.
			if(peos.get(position).getPrize().equals("")){
				holder.view.setVisibility(View.GONE);
			}else{
				holder.view.setVisibility(View.VISIBLE);
			}
			holder.peom.setText(peos.get(position).getPoetryFull());
			// The view with id time shows the nickname, and much_maney shows the prize.
			holder.peom_user.setText(peos.get(position).getNickname());
			holder.peom_txt.setText(peos.get(position).getPrize());
			holder.zhuangtai.setText(peos.get(position).getContent());
			return convertView;
		}
	}

	public final class ViewHolders {

		TextView peom, peom_user,peom_txt,zhuangtai,view;

	}

	}
