/*
 * Search entry screen: the search button sends the typed text to SearchDatailActivity under the
 * extra "text", and views using sear_textOnclick send their tag as the query. Back simply closes
 * the screen.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsanor.R;

public class SearchActivity extends BaseActivity{

	
	private EditText seach_txt;
	private TextView search_but;
	private ImageView back;
	@Override
	int getLayoutId() {
		return R.layout.search;
	}

	@Override
	void findView() {
		seach_txt=(EditText) findViewById(R.id.edit_search);
		search_but=(TextView)findViewById(R.id.search);
		back=(ImageView)findViewById(R.id.back_search);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SearchActivity.this.finish();
			}
		});
		
		search_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a fully empty field is rejected; text made of spaces is still sent.
				if (seach_txt.getText().toString().equals("")) {
					ShowToast("输入不能为空");
				}else {
					Intent intent=new Intent();
					intent.setClass(SearchActivity.this, SearchDatailActivity.class);
					intent.putExtra("text", seach_txt.getText().toString());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	void initView() {
		
		
	}

	@Override
	void initData() {
		
	}
	/**
	 * Handler for tagged views: the tag is turned into a string by concatenation and used as the
	 * query text.
	 */
	public void sear_textOnclick(View v){
		Intent intent=new Intent();
		intent.setClass(this, SearchDatailActivity.class);
		intent.putExtra("text", v.getTag()+"");
		startActivity(intent);
	} 
}
