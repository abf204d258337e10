/*
 * Picks an entry from a list and returns it to the calling activity through setResult. The int
 * extra "a" sets the mode. In mode 1 the screen shows a string list passed in the intent and
 * returns the chosen text with result code 1. In any other mode it loads categories from the
 * server and returns the chosen id and name with result code 0.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.TypeBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;

public class PoemtypelistActiviuty extends BaseActivity{

	ListView list_detils;
	private ImageView back;
	private TextView backbacktext;
	private ImageView home_sousuo;
	/**
	 * In mode 1 this comes from the "list" extra; otherwise getInfo replaces it with the category
	 * names from the server.
	 */
	private ArrayList<String> list= null;
	/**
	 * Holds category ids in the same order as list, so one click position indexes both; it is
	 * filled only in server mode.
	 */
	private ArrayList<String> listid= null;
	int mode;
	@Override
	int getLayoutId() {
		return R.layout.poem_list;
	}

	@Override
	void findView() {
		
		back = (ImageView) findViewById(R.id.top_back);
		backbacktext = (TextView) findViewById(R.id.back_text);
		home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
		list = getIntent().getStringArrayListExtra("list");
	    // A missing extra gives 0, which selects category mode.
	    mode = getIntent().getIntExtra("a", 0);
		list_detils = (ListView) findViewById(R.id.list_detils);
	    
		back.setOnClickListener(this);
		if (mode==1) {
			backbacktext.setText("选择位置");
		}else {
			backbacktext.setText("选择分类");
		}
		
		home_sousuo.setVisibility(View.GONE);
	}

	@Override
	void initView() {
		
		list_detils.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long
					id) {
				if (mode==1) {
					Intent intent = new Intent();
					intent.putExtra("full", list.get(position));
					// The result code tells the caller which mode answered: 1 carries only "full",
					// 0 also carries "id".
					PoemtypelistActiviuty.this.setResult(1, intent);
					PoemtypelistActiviuty.this.finish();
				}else {
					Intent intent = new Intent();
					intent.putExtra("id", listid.get(position));
					intent.putExtra("full", list.get(position));
					PoemtypelistActiviuty.this.setResult(0, intent);
					PoemtypelistActiviuty.this.finish();
				}
				
			}
		});
	}

	@Override
	void initData() {
		System.out.println("我的判断"+mode);
		if (mode==1) {
			list_detils.setAdapter(new ArrayAdapter<String>(this, R.layout.author_item,
                    list));
		}else {
			getInfo();
		}
		
	}

	/**
	 * Finishes on the top back button, then passes every click on to the base class.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;

		default:
			break;
		}
		super.onClick(v);
	}
	private void getInfo() {
		GXApi.postWrite_TypeApi(null, new ResponseListener<TypeBean>() {


			@Override
			public void onErrorResponse(VolleyError error) {
				
			}

			@Override
			public void onResponse(TypeBean response) {
				// Both lists are rebuilt together on each response so their positions stay aligned
				// with the adapter's rows.
				list = new ArrayList<String>();
				listid = new ArrayList<String>();
				
				for (int i = 0; i <  response.getWorks().size(); i++) {
					list.add(response.getWorks().get(i).getColumnName());
					listid.add(response.getWorks().get(i).getId());
				}
				list_detils.setAdapter(new ArrayAdapter<String>(PoemtypelistActiviuty.this, R.layout.author_item,
                        list));
			}
		});
	}
}
