/*
 * Shows one of two lists, chosen by the "id" extra. Without an id it shows a single fixed entry
 * that opens StudyTypeActivity. With an id it shows a search bar and a StudyAdpter list, filled by
 * getInfo (by id) or, when a "full" extra or search text is given, by searchInfo (by rhymeFull).
 * Both loaders store the response list in peos, which the item click handler reads to open
 * StudyDetailsActivity with that entry's id and full name.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.adpter.StudyAdpter;
import com.norsanor.bean.StudysBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StudyActivity extends BaseActivity{
	private ImageView back;
	TextView backbacktext;
	private ImageView home_sousuo;
	ListView listview;
	String id;
	StudyAdpter adpter;
	ArrayList<StudysBean.Study> peos;
	RelativeLayout sear;
	TextView search;
	private EditText edit_search;
	String full;
	@Override
	int getLayoutId() {
		return R.layout.study_poem;
	}

	@Override
	void findView() {
		// A null id selects the fixed-menu mode in initData.
		id = getIntent().getStringExtra("id");
		full = getIntent().getStringExtra("full");
		back = (ImageView) findViewById(R.id.top_back);
		backbacktext = (TextView) findViewById(R.id.back_text);
		home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
		edit_search = (EditText) findViewById(R.id.edit_search);
		sear = (RelativeLayout) findViewById(R.id.search_r);
		search = (TextView) findViewById(R.id.search);
		back.setOnClickListener(this);
		search.setOnClickListener(this);
		listview =(ListView) findViewById(R.id.listView);
		home_sousuo.setVisibility(View.GONE);
	}

	@Override
	void initView() {
	}

	@Override
	void initData() {
		if(id==null){
			backbacktext.setText("学诗");
			 // A one-item menu, so the click handler ignores the position and always opens
			 // StudyTypeActivity.
			 String [] shiren={"词谱"};
			 ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, R.layout.author_item, shiren);
	         listview.setAdapter(adapter);  
	         listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long itemId) {
					Intent intent = new Intent(StudyActivity.this,
							StudyTypeActivity.class);
					startActivity(intent);
				}
			});
		}else {
			backbacktext.setText("词谱");
			sear.setVisibility(View.VISIBLE);
			adpter = new StudyAdpter(this);
			listview.setAdapter(adpter);
			// A "full" extra searches by name (searchInfo). Without it, the list is loaded by id
			// (getInfo).
			if(full!=null){
			edit_search.setText(full);
			searchInfo();
			}else {
				getInfo();
			}
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long itemId) {
					Intent intent = new Intent(StudyActivity.this,
							StudyDetailsActivity.class);
					// peos holds whatever the most recent loader stored; the position indexes
					// straight into it.
					intent.putExtra("id", peos.get(position).getId());
					intent.putExtra("full", peos.get(position).getRhymeFull());
					startActivity(intent);
				}
			});
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.search:
			full = edit_search.getText().toString();
			// Both empty text and the literal text "null" are refused.
			if(full.equals("")||full.equals("null")){
				ShowToast("搜索不能为空");
			}else {
				searchInfo();
			}
			
			break;
		}
		// The base class's onClick still runs for every click once the switch is done.
		super.onClick(v);
	}
	private void getInfo() {
		Map<String, String> map = new HashMap<String, String>();
		// The id is sent under the key "Id".
		map.put("Id", id);
		GXApi.postStudylistApi(map, new ResponseListener<StudysBean>() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}

			@Override
			public void onResponse(StudysBean response) {
				// No status check here, unlike searchInfo; whatever getWorks returns is shown.
				peos = (ArrayList<StudysBean.Study>) response.getWorks();
				adpter.setDatas(peos);
			}
		});
		
	}
	
	private void searchInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("rhymeFull", full);
		GXApi.postStudy_searchApi(map, new ResponseListener<StudysBean>() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}

			@Override
			public void onResponse(StudysBean response) {
				if(response.getStatus().equals("success")){
					peos = (ArrayList<StudysBean.Study>) response.getWorks();
					adpter.setDatas(peos);
				}else {
					ShowToast("暂无结果");
					// Passing null empties the adapter, so the list shows no rows.
					adpter.setDatas(null);
				}
				
			}
		});
	}
}
