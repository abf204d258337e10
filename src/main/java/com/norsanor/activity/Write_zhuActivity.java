/*
 * Lets the user write or edit the annotation for a poem: the title and any existing annotation
 * arrive as extras and prefill the screen. Submit sends the text to one of two endpoints, for a
 * contest entry when the "Id" extra is present and for an ordinary work otherwise. The screen
 * closes itself only after the server replies.
 */
package com.norsanor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.util.HashMap;
import java.util.Map;

//注释
public class Write_zhuActivity extends BaseActivity{
	private String id;
	private EditText content;
	private ImageView back;
	private ImageView home_sousuo;
	private ImageView submit;
	private String zhu;//注释
	private String content_zhu;//注释内容
	private String userid;
	TextView name;
	private String full;
	TextView backbacktext;//返回键后的文字
	private String matchId;//比赛ID
	@Override
	int getLayoutId() {
		return R.layout.write_zhu;
	}

	@Override
	void findView() {
		id=getIntent().getStringExtra("id");
		// "id" names an ordinary work and "Id" a contest entry; setWrite checks matchId first, so
		// when both are given the contest endpoint wins.
		matchId=getIntent().getStringExtra("Id");
		full=getIntent().getStringExtra("full");//标题
		zhu=getIntent().getStringExtra("zhu");//注释
		userid = ChatContext.getInstance().getSharedPreferences()
				.getString("USER_ID", "");
		name=(TextView) findViewById(R.id.write_name);
		content=(EditText) findViewById(R.id.write_content);
		submit=(ImageView) findViewById(R.id.submit);
		
		back=(ImageView) findViewById(R.id.top_back);
		backbacktext= (TextView) this.findViewById(R.id.back_text);
		home_sousuo=(ImageView) findViewById(R.id.home_sousuo);
		
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
		
	}

	@Override
	void initView() {
	}

	@Override
	void initData() {
		name.setText(full);
		backbacktext.setText("加注");//返回键后的文字
		// Without a "zhu" extra the field starts empty.
		if(zhu!=null){
			content.setText(zhu);//注释
		}
		
		home_sousuo.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish(); 
			break;
		case R.id.submit:// 提交注释
			content_zhu=content.getText().toString();
			// Only a fully empty field is refused; text of spaces alone is sent as is.
			if(content_zhu!=null&&!content_zhu.equals("")){
				setWrite();
			}else{
				ShowToast("注释不能为空");
			}
			break;
		default:
			break;
		}
		// Runs after the switch, so BaseActivity.onClick also sees the back click after finish has
		// been called.
		super.onClick(v);
	}
	//提交加注
	private void setWrite() {
		System.out.println("添加注释"+id+"注释内容"+content_zhu);
			// Both branches send only "Id" and zhu. The screen closes only on a reply, and an error
			// leaves it open with no message.
			if(matchId!=null){
				Map<String, String> map = new HashMap<String, String>();
				map.put("Id", matchId);
				map.put("zhu", content_zhu);
				GXApi.postMymatchlistzhuApi(map, new ResponseListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}

					@Override
					public void onResponse(Object response) {
						ShowToast("添加成功");
						finish();
					}
				});
			}else{
			Map<String, String> map = new HashMap<String, String>();
			map.put("Id", id);
			map.put("zhu", content_zhu);
			GXApi.postWrite_zhuApi(map, new ResponseListener() {

				@Override
				public void onErrorResponse(VolleyError error) {

				}

				@Override
				public void onResponse(Object response) {
					ShowToast("添加成功");
					finish();
				}
			});
			
		}
	}

}
