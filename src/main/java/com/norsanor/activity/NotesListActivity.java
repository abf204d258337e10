/*
 * Shows a list of names chosen by the "id" extra and opens ListDatilsActivity for the tapped one.
 * getInfo, called from initView, sends one of three requests: "4" loads columns, "poet" loads
 * authors with no parameters, and any other value loads lines for that id as columnId. Each
 * response rebuilds list with display names and listid with their ids in the same order, then sets
 * a new ArrayAdapter over list. The click handler branches on Id in the same way to pick the
 * extras.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.PoetBean;
import com.norsanor.bean.TypeBean;
import com.norsanor.dao.GXApi;
import com.norsanor.ui.XListView;
import com.norsanor.ui.XListView.IXListViewListener;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotesListActivity extends BaseActivity implements IXListViewListener {
	XListView listview;
	private ImageView back;
	private TextView backbacktext;
	private ImageView home_sousuo;
	private String Id;
	private String name;
	/**
	 * list and listid are parallel, so index i in both describes the same work. Both stay null
	 * until the first response.
	 */
	private ArrayList<String> list = null;
	private ArrayList<String> listid = null;

	@Override
	int getLayoutId() {
		return R.layout.content_detils;
	}

	@Override
	void findView() {
		// Id is dereferenced with equals in getInfo and in the click handler, so callers must
		// always pass the "id" extra.
		Id = getIntent().getStringExtra("id");
		name=getIntent().getStringExtra("name");
		listview = (XListView) findViewById(R.id.list_detils);
		back = (ImageView) findViewById(R.id.top_back);
		backbacktext = (TextView) findViewById(R.id.back_text);
		home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);

	}

	@Override
	void initView() {
		backbacktext.setText(name);
		home_sousuo.setVisibility(View.GONE);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The request is sent before the item listener is attached. Rows appear only once the
		// response sets an adapter.
		getInfo();
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				// the list view's header row shifts positions by one
				position=position-1;
				Intent intent=new Intent(NotesListActivity.this,ListDatilsActivity.class);
				// For columns the column id goes as chaodai and the column name as name, with type
				// column.
				if(Id.equals("4")){
					intent.putExtra("chaodai", listid.get(position));
					intent.putExtra("type", "column");
					intent.putExtra("name", list.get(position));
				}else if(Id.equals("poet")){
					// For poets the name is sent both as chaodai and as name; listid is not read
					// in this branch.
					intent.putExtra("chaodai", list.get(position));
					intent.putExtra("type", "author");
					intent.putExtra("name", list.get(position));
				}else{
					// For lines only type and name are sent, and no chaodai extra is added.
					intent.putExtra("type", "mingju");
					intent.putExtra("name", list.get(position));
				}
				
				startActivity(intent);
			}
		});
	}
	private void getInfo() {
		Map<String, String> map = new HashMap<String, String>();
		System.out.println("我的ID"+Id);
		if (Id.equals("4")) {
			// Only the column request sends Id under "id". The final branch sends it as columnId
			// instead.
			map.put("id", Id);
			GXApi.postColumnApi(map, new ResponseListener<TypeBean>() {

				@Override
				public void onErrorResponse(VolleyError volleyError) {

				}

				@Override
				public void onResponse(TypeBean info) {
					list=new ArrayList<String>();
					listid=new ArrayList<String>();
					// Calls getWorks on each pass through the loop; i indexes the same position in
					// both new lists.
					for(int i=0;i<info.getWorks().size();i++){
						list.add(info.getWorks().get(i).getColumnName());
						listid.add(info.getWorks().get(i).getColumnId());
					}
					// An ArrayAdapter built with a layout id needs that layout's root to be a
					// TextView, so author_item must be one.
					listview.setAdapter(new ArrayAdapter<String>(NotesListActivity.this, R.layout.author_item, list));
					
				}
			});
		}else if(Id.equals("poet")){
			// The author request gets a null map, so no parameters are built for it.
			GXApi.postObjectAuthorApi(null, new ResponseListener<PoetBean>() {
				
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					
				}
				
				@Override
				public void onResponse(PoetBean info) {
					System.out.println("解析结果"+info.toString());
					list=new ArrayList<String>();
					listid=new ArrayList<String>();
					for(int i=0;i<info.getWorks().size();i++){
						list.add(info.getWorks().get(i).getPoetname());
						listid.add(info.getWorks().get(i).getId());
					}
					listview.setAdapter(new ArrayAdapter<String>(NotesListActivity.this, R.layout.author_item, list));
				}
			});
		}else{
			map.put("columnId", Id);
			GXApi.postMingListApi(map, new ResponseListener<TypeBean>() {

				@Override
				public void onErrorResponse(VolleyError volleyError) {

				}

				@Override
				public void onResponse(TypeBean info) {
					list=new ArrayList<String>();
					listid=new ArrayList<String>();
					for(int i=0;i<info.getWorks().size();i++){
						// Line results are read through the same column getters as the column
						// branch.
						list.add(info.getWorks().get(i).getColumnName());
						listid.add(info.getWorks().get(i).getColumnId());
					}
					listview.setAdapter(new ArrayAdapter<String>(NotesListActivity.this, R.layout.author_item, list));
					
				}
			});
		}
	}

	@Override
	void initData() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

}
