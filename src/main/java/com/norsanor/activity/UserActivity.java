/*
 * Profile screen that shows the stored user's picture, nickname and phone from the shared user
 * preferences and lets the user change the nickname. The picture is loaded and rounded by
 * RoundBitmap. Submitting posts userId and the trimmed nickname through GXApi. Only a server
 * response writes the new name to preferences and the screen.
 */
package com.norsanor.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;
import com.norsanor.utils.RoundBitmap;

import java.util.HashMap;
import java.util.Map;

//个人资料
public class UserActivity extends BaseActivity {
	private TextView back;
	private ImageView user_pic;//头像
	private TextView user_name;//昵称
	private TextView user_phone;//手机
	private EditText nickname;
	private TextView submit;
	/**
	 * Read when the activity object is constructed, so ChatContext.init must have run before this
	 * screen is created.
	 */
	private SharedPreferences sp = ChatContext.getInstance().getSharedPreferences();

	@Override
	int getLayoutId() {
		return R.layout.user_info;
	}

	@Override
	void findView() {
		back = (TextView) findViewById(R.id.top_back);
		user_pic = (ImageView) findViewById(R.id.user_pic);
		user_name = (TextView) findViewById(R.id.user_name);
		user_phone = (TextView) findViewById(R.id.user_phone);
		nickname = (EditText) findViewById(R.id.nickname);
		submit = (TextView) findViewById(R.id.submit);

		back.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	void initView() {
		new RoundBitmap(this).readBitmapViaVolley(sp.getString("USER_PIC", ""), user_pic);
	}

	@Override
	void initData() {
		user_name.setText(sp.getString("USER_NAME", ""));
		user_phone.setText(sp.getString("USER_PHONE", ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.submit:// 修改昵称
			final String name = nickname.getText().toString().trim();
			// Input of only spaces trims to empty and is rejected here, before any request is
			// made.
			if (name.equals("")) {
				ShowToast("昵称不能为空");
				break;
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", sp.getString("USER_ID", ""));
			map.put("nickname", name);
			GXApi.postObjecSetnameApi(map, new ResponseListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					ShowToast("修改失败");
				}

				@Override
				public void onResponse(Object response) {
					// The name is saved to preferences as well as to the label, so other screens
					// that read USER_NAME see it. The input box is then cleared for the next edit.
					sp.edit().putString("USER_NAME", name).commit();
					user_name.setText(name);
					nickname.setText("");
					ShowToast("修改成功");
				}
			});
			break;
		}
		super.onClick(v);
	}
}
