/*
 * Shows one match, identified by the "id" extra, with details fetched from postMatch_daitlApi. The
 * reply fills the text views and stores the full match title, which both buttons forward. Sending
 * a poem requires a stored USER_ID, otherwise LoginActivity opens; the poem-list button needs no
 * login.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.MatchsBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class MatchDatilsActivity extends BaseActivity {
	@Override
	int getLayoutId() {
		return R.layout.match_ditail;
	}

	private ImageView send_poem, poem_list;
	private String id;
	@Override
	void findView() {

		// Stays null if the caller gave no "id" extra; it is sent as "Id" in the details request.
		id = getIntent().getStringExtra("id");
		userId=""+ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
		match_title = (TextView)findViewById(R.id.match_title);
		email = (TextView)findViewById(R.id.email);
		match_menay= (TextView)findViewById(R.id.match_menay);
		match_lou = (LinearLayout)findViewById(R.id.match_lou);
		emil = (LinearLayout)findViewById(R.id.emil);
		send_poem = (ImageView) findViewById(R.id.send_poem);
		poem_list = (ImageView) findViewById(R.id.poem_list);
		time = (TextView) findViewById(R.id.time);
		content = (TextView) findViewById(R.id.content);
		back = (ImageView) findViewById(R.id.top_back);
		backbacktext = (TextView) findViewById(R.id.back_text);
		home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
		back.setOnClickListener(this);
		poem_list.setOnClickListener(this);
		send_poem.setOnClickListener(this);
	}

	@Override
	void initView() {
		
	}

	@Override
	void initData() {
		backbacktext.setText("诗赛");
		home_sousuo.setVisibility(View.GONE);
		getinfo();
	}

	private String userId;
	@Override
	public void onClick(View v) {
		// A single Intent is built up front and each case only sets its target and extras.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.send_poem:
			if(userId.equals("")){
				Intent intnet = new Intent(this, LoginActivity.class);
				startActivity(intnet);
			}else{
				intent.setClass(this, WritePoemActivity.class);
				// The match id is forwarded under the key "uid" and the title under "full".
				intent.putExtra("uid", id);
				intent.putExtra("full", MatchFull);
				startActivity(intent);
			}
			break;
		case R.id.poem_list:
			// MatchFull is still null if this is tapped before the details reply arrives.
			intent.setClass(this, Matchs_ListActivity.class);
			intent.putExtra("full", MatchFull);
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	private void getinfo() {
		Map<String, String> map = new HashMap<>();
		map.put("Id", id);
		// Errors are ignored, so the views keep their layout defaults.
		GXApi.postMatch_daitlApi(map, new ResponseListener<MatchsBean>() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}

			@Override
			public void onResponse(MatchsBean response) {
				MatchFull = response.getMatchFull();
				match_title.setText(response.getMatchFull());
				email.setText(response.getEmail());
				time.setText(response.getStartTime()+" - "+response.getEndTime());
				match_menay.setText(response.getBonus()+"元");
				content.setText(response.getMatchContent());
				System.out.println("ssssssssssssssssssssss"+response.getMatchWeek());
				// This code only ever shows match_lou, when MatchWeek equals "1"; it is never
				// hidden here.
				if(response.getMatchWeek().equals("1")){
					match_lou.setVisibility(View.VISIBLE);
				}
				// An empty email hides the whole email row instead of showing a blank value.
				if(response.getEmail().equals("")){
					emil.setVisibility(View.GONE);
				}
			}
		});
	}

	private ImageView back, home_sousuo;
	private TextView backbacktext, time, content,match_title,email,match_menay;
	private LinearLayout match_lou,emil;
	private String MatchFull;
	@Override
	protected void onResume() {
		// Refreshed on each resume so a login finished meanwhile unlocks sending.
		userId=""+ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
		super.onResume();
	}

}
