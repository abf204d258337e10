/*
 * Check-in screen for poem reciting. initData reads the stored user id and asks the server for
 * that user's check-in time and count, which fill the time and num labels. Tapping the check-in
 * image posts a check-in for the same user. Its reply re-requests the totals and toasts either
 * success or that the check-in was already done. Network errors are ignored in both requests, so
 * the labels keep whatever they showed.
 */
package com.norsanor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.DcardBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 背诗 --》打卡
 *  
 *  
 *  1.展示累计打卡信息
 *  2.点击执行主动打卡
 *
 */
public class TT_DcardActivity extends BaseActivity {
	 ImageView dcard,back,begin;
	 TextView tab_title,time,num;
	 /**
	  * Read from the shared preference "USER_ID"; it is empty when no user is stored, and requests
	  * are still sent with that empty value.
	  */
	 String userId;
	@Override
	int getLayoutId() {
		return R.layout.tt_dcard;
	}

	@Override
	void findView() {
		 dcard=(ImageView) findViewById(R.id.dcard);
		 back=(ImageView) findViewById(R.id.back);
		 begin=(ImageView) findViewById(R.id.begin);
		 tab_title=(TextView) findViewById(R.id.tab_title);
		 time=(TextView) findViewById(R.id.time);
		 num=(TextView) findViewById(R.id.num);
		 dcard.setOnClickListener(this);
		 back.setOnClickListener(this);
		 begin.setOnClickListener(this);
		 tab_title.setText("打卡");
		 tab_title.setTextColor(getResources().getColor(R.color.white));
		 
	}

	@Override
	void initView() {
		
	}

	@Override
	void initData() {
		userId=ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "")+"";
		getdcard();
	}

	private void getdcard() {
		Map<String , String> map =new HashMap<>();
		map.put("userId", userId);
		GXApi.postTT_dcardnumApi(map, new ResponseListener<DcardBean>() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(DcardBean object) {
				time.setText(object.getTime());
				// The count from the reply is embedded in a sentence, e.g. a count of 5 reads as
				// having checked in 5 times.
				num.setText("你已打卡"+object.getCount()+"次了，加油");
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.dcard:
			Dcard();
			break;
		// The begin image only closes the screen, just as back does.
		case R.id.begin:
			finish();
			break;
		}
		super.onClick(view);
	}

	private void Dcard() {
		Map<String , String > map=new HashMap<>();
		System.out.println("userid"+userId);
		map.put("userId", userId);
		GXApi.postTT_dcardApi(map, new ResponseListener<DcardBean>() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(DcardBean object) {
				// Totals are re-requested on every reply, whether or not this check-in was new, so
				// num reflects the server's count.
				getdcard();
				// Any status other than "success" shows the already-checked-in message.
				if(object.getStatus().equals("success")) {
					ShowToast("打卡成功");
				}else {
					ShowToast("已完成打卡");
				}
			}
		});
		
	}
	@Override
	protected void onResume() {
		// Re-read on each resume so a later check-in posts for whoever is logged in now; the
		// totals on screen are not reloaded here.
		userId=ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "")+"";
		
		super.onResume();
	}
}
