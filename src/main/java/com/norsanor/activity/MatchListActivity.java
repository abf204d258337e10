/*
 * Lists every match returned by postMatch_ListApi in a ListView. Tapping a row opens
 * MatchDatilsActivity with that match's id. The top icon opens LoginActivity when no USER_ID is
 * stored, otherwise WritePoemActivity. The activity and its adapter read from one shared list: the
 * response replaces the activity's "peos" and passes the same object to setDatas.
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
import com.norsanor.bean.MatchBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;

public class MatchListActivity extends BaseActivity {

	ListView listview;
	ListAdapter adpter;
	private ImageView back;
	private TextView backbacktext;
	private ImageView home_sousuo;

	@Override
	int getLayoutId() {

		return R.layout.match_list;
	}

	@Override
	void findView() {
		back = (ImageView) findViewById(R.id.top_back);
		backbacktext = (TextView) findViewById(R.id.back_text);
		home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
		// Read once here and again in onResume; the top icon's click handler checks it.
		userId=""+ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
		back.setOnClickListener(this);
		home_sousuo.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.list_detils);
		adpter = new ListAdapter(this);
		listview.setAdapter(adpter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(MatchListActivity.this,MatchDatilsActivity.class);
				// The ListView has no header rows, so the position indexes "peos" directly. The
				// adapter's list is this same object, so the row and the id match.
				intent.putExtra("id", peos.get(position).getId());
				startActivity(intent);
			}
		});

	}

	@Override
	void initView() {

	}
	String userId;
	@Override
	void initData() {
		backbacktext.setText("诗赛");
		home_sousuo.setImageResource(R.mipmap.my_poemimage);
		getinfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.home_sousuo:
			if(userId.equals("")){
				Intent intnet = new Intent(this, LoginActivity.class);
				startActivity(intnet);
			}else{
				Intent intenst = new Intent(this, WritePoemActivity.class);
				startActivity(intenst);
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * Starts empty, so taps before the response arrive have no rows to hit; the response replaces
	 * this list.
	 */
	ArrayList<MatchBean.Match> peos = new ArrayList<>();

	/**
	 * Requests the match list with a null parameter map. Unlike MatchActivity, this code does not
	 * check the response status and shows whatever works list arrives. Errors are ignored, leaving
	 * the list empty.
	 */
	private void getinfo() {
		GXApi.postMatch_ListApi(null, new ResponseListener<MatchBean>() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}

			@Override
			public void onResponse(MatchBean response) {
				peos = (ArrayList<MatchBean.Match>) response.getWorks();
				adpter.setDatas(peos);
			}
		});
	}

	@Override
	protected void onResume() {
		// Re-read on resume so returning from LoginActivity reflects the new login state.
		userId=""+ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
		super.onResume();
	}

	/**
	 * Adapter for match_item rows; it shadows the outer "peos" with its own field, set through
	 * setDatas. getItem and getItemId return placeholders, so the click handler reads the outer
	 * "peos" instead.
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
			// A null list yields zero rows instead of an exception.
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
			// Each new row inflates the layout and caches its TextViews in the tag; recycled rows
			// skip the lookups.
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
			// An empty Is_end means the match has closed: the status shows fixed text and every
			// field is grey. Otherwise Is_end itself is the status text, shown in caolv with an
			// orange bonus. Every color is set in both branches so recycled rows never keep stale
			// colors.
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
			// The end date is prefixed with a fixed label, and the bonus below gets a currency
			// suffix.
			holder.peom_user.setText("截稿日期" + "  "+peos.get(arg0).getEndTime());
			holder.peom_txt.setText(peos.get(arg0).getBonus()+"元");
			return convertView;
		}

	}

	/**
	 * Per-row view cache kept in the row's tag. much_mn is only recolored here, never given text.
	 */
	public final class ViewHolders {
		TextView peom, peom_user, peom_txt,zhuangtai,much_mn;
	}

}
