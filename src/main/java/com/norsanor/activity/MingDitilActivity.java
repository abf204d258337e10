/*
 * Shows one famous line together with the poem it comes from. findView reads the mingid and
 * mingfrom extras and binds the views, and initData shows mingfrom and requests the line by
 * mingid. That response fills the text views and stores the poem's id, full title, poet id and
 * poet name. It then chains a notes request for the same poem id. Tapping the line opens
 * ContentDetilsActivity with the stored fields. The notes response decides whether the shangxi
 * image is shown.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.PeomShareBean;
import com.norsanor.bean.PeomersBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class MingDitilActivity extends BaseActivity {
	private TextView ming_txt, ming_from, ming_content,ming_shang;
	private TextView back_text;
	ImageView top_back, home_sousuo,shangxi;
	/**
	 * id, fulls, poetid and names are set only in getInfo's response and are read when ming_txt is
	 * tapped. Before that response, all four are null.
	 */
	private String id, fulls,poetid,names;
	private String mingid;
	private String mingfrom;

	@Override
	int getLayoutId() {
		return R.layout.mingdatil;
	}

	@Override
	void findView() {
		mingid = getIntent().getStringExtra("mingid");
		mingfrom = getIntent().getStringExtra("mingfrom");

		ming_txt = (TextView) findViewById(R.id.ming_txt);
		ming_from = (TextView) findViewById(R.id.ming_from);
		ming_content = (TextView) findViewById(R.id.ming_content);
		ming_shang=(TextView) findViewById(R.id.ming_shang);
		back_text = (TextView) findViewById(R.id.back_text);
		top_back = (ImageView) findViewById(R.id.top_back);
		home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
		shangxi=(ImageView) findViewById(R.id.shangxi);

		top_back.setOnClickListener(this);
		home_sousuo.setOnClickListener(this);
		// Back, search and the line text all route through onClick below.
		ming_txt.setOnClickListener(this);
		System.out.println("mingid"+mingid);
		back_text.setText("诗词名句");
	}

	@Override
	void initView() {

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.home_sousuo:
			Intent intents=new Intent(MingDitilActivity.this,SearchActivity.class);
			startActivity(intents);
			break;
		case R.id.ming_txt:
			Intent intent=new Intent(this,ContentDetilsActivity.class);
			// These extras carry whatever the detail response stored. A tap before it arrives
			// sends nulls.
			intent.putExtra("id", id);
			intent.putExtra("potefull", fulls);
			intent.putExtra("poetid", poetid);
			intent.putExtra("name", names);
			
			startActivity(intent);
			break;
		}
		
		// The base class handler runs after the switch for every click, including the one that has
		// just called finish().
		super.onClick(v);
	}
	
	@Override
	void initData() {
		ming_from.setText(mingfrom);
		getInfo();
		
	}
	private void getInfo() {
		Map<String, String> map=new HashMap<String, String>();
		map.put("id", mingid);
		
		
		GXApi.postMingContentDatilApi(map, new ResponseListener<PeomersBean>() {
			

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(PeomersBean info) {
				ming_txt.setText(info.getContent());
				ming_content.setText(info.getPoetryContent());
				fulls=info.getPoetryFull();
				poetid=info.getPoetId();
				names=info.getPoetName();
				id=info.getId();
				// The notes request is chained here because it needs the poem id that only this
				// response supplies.
				getNotes(info.getId());
				
				
			}

			
		});
	}

	private void getNotes(String id) {
		
		Map<String, String> map=new HashMap<String, String>();
		map.put("poetryId", id);
		
		GXApi.postNotesApi(map, new ResponseListener<PeomShareBean>() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(PeomShareBean peom) {
				// Only a status of "success" fills ming_shang and shows the shangxi image. Any
				// other status hides the image and leaves the previous text in place.
				if(peom.getStatus().equals("success")){
					System.out.println("赏析"+peom.getContent());
					ming_shang.setText(peom.getContent());
					shangxi.setVisibility(View.VISIBLE);
				}else{
					shangxi.setVisibility(View.GONE);
				}
			}
		});
	}

}
