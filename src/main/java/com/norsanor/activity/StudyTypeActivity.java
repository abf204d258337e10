/*
 * Shows the four rhyme-pattern categories of ci as a list and opens StudyActivity for the chosen
 * one, passing its type code as the "id" extra. The search box opens StudyActivity with the typed
 * text as "full" and the fixed id "11". All views are bound and listeners wired in findView, while
 * initView and initData do nothing.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsanor.R;

/**
 * 词谱分类列表（全文检索）
 *
 */
public class StudyTypeActivity extends BaseActivity {
	private ListView listview;
	private ImageView back;
	private TextView backbacktext;
	private ImageView home_sousuo;
	private EditText edit_search;
	private TextView search;

	@Override
	int getLayoutId() {
		return R.layout.study_type;
	}

	@Override
	void findView() {
		listview = (ListView) findViewById(R.id.listview);
		back = (ImageView) findViewById(R.id.top_back);
		backbacktext = (TextView) findViewById(R.id.back_text);
		home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
		edit_search = (EditText) findViewById(R.id.edit_search);
		search=(TextView) findViewById(R.id.search);

		//全文检索
		back.setOnClickListener(this);
		search.setOnClickListener(this);

		home_sousuo.setVisibility(View.GONE);
		backbacktext.setText("词谱");

		// 分类名称与对应的类型代码
		String[] shiren = new String[] { "平韵格", "仄韵格", "平仄韵转换格", "平仄韵通叶格" };
		// Codes pair with the labels above by position, so shirens[i] is the code for row i and
		// both arrays must keep the same order and length; tapping the third row, for example,
		// sends "203".
		final String[] shirens=new String[]{"201","202","203","204"};
		listview.setAdapter(new ArrayAdapter(this, R.layout.author_item, shiren));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				Intent intent = new Intent(StudyTypeActivity.this,
						StudyActivity.class);
				intent.putExtra("id", shirens[i]);
				startActivity(intent);
			}
		});
	}

	@Override
	void initView() {

	}

	@Override
	void initData() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_back:
			finish();
			break;

			case R.id.search://全文检索
				String full=edit_search.getText().toString();
				// Blank input, or the literal text "null", is refused with a toast instead of
				// being sent as a search.
				if(full.equals("") || full.equals("null")){
					ShowToast("搜索不能为空");
				}else {
					Intent intnet=new Intent(this,StudyActivity.class);
					intnet.putExtra("full", full);
					// A search carries the query in "full" plus the fixed id "11", whereas a
					// category tap carries only one of the codes 201 to 204.
					intnet.putExtra("id", "11");
					startActivity(intnet);
				}
				break;
		default:
			break;
		}
		super.onClick(view);
	}

}
