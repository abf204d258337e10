/*
 * Home screen of the poem-reciting feature: it shows the user's rank, remaining days, check-in
 * count and score, and routes taps to the poem lists, check-in and reciting screens. The stored
 * user id decides everything. When it is empty, fixed placeholder values are shown and every entry
 * tap except back opens LoginActivity instead. Otherwise getInfo posts the id and fills the four
 * labels from the reply. onResume re-reads the id and repeats this choice, so coming back after
 * logging in shows real data. Category taps open TT_listActivity with index 3, a type code and a
 * title; the submitted and suspended lists use index 1 and 0.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.TpermBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 背诗 首页
 * 
 * 
 * 
 *主界面展示用户信息，点击子项可以进去
 *   判断是否登录
 *   
 *   
 *   1.跳转 各类诗词列表（幼儿、小学、中学、高中、唐诗、宋词）
 *   2.提交 列表
 *   3.挂起 列表
 *   4.打卡  打卡界面
 *   5.背诗界面
 *   6.展示用户信息
 */
public class TT_homeActivity extends BaseActivity {
	private ImageView i1, i2, i3, i4, i5, i6, dcard,jisong,submit,quite,back;
	private TextView pearm_num,day,card_num,fenshu;
	private String userId;
	private String is_clock;

	@Override
	int getLayoutId() {
		return R.layout.tt_home;
	}

	@Override
	void findView() {
		dcard = (ImageView) findViewById(R.id.dcard);// 打卡
		jisong=(ImageView) findViewById(R.id.jisong);
		submit=(ImageView) findViewById(R.id.submit);//提交列表
		quite=(ImageView) findViewById(R.id.quite);//挂起列表
		pearm_num=(TextView) findViewById(R.id.user_perm);//背诗排名
		day=(TextView) findViewById(R.id.day);//剩余背诗天数
		card_num=(TextView) findViewById(R.id.dcard_num);
		fenshu=(TextView) findViewById(R.id.fen);
		
		back=(ImageView) findViewById(R.id.back);
		// 各类诗词列表入口
		i1 = (ImageView) findViewById(R.id.i1);
		i2 = (ImageView) findViewById(R.id.i2);
		i3 = (ImageView) findViewById(R.id.i3);
		i4 = (ImageView) findViewById(R.id.i4);
		i5 = (ImageView) findViewById(R.id.i5);
		i6=(ImageView) findViewById(R.id.i6);

		i1.setOnClickListener(this);
		i2.setOnClickListener(this);
		i3.setOnClickListener(this);
		i4.setOnClickListener(this);
		i5.setOnClickListener(this);
		i6.setOnClickListener(this);
		dcard.setOnClickListener(this);
		jisong.setOnClickListener(this);
		submit.setOnClickListener(this);
		quite.setOnClickListener(this);
		back.setOnClickListener(this);

		// initData tests this field, so it depends on findView having set it first.
		userId=ChatContext.getInstance().getSharedPreferences()
				.getString("USER_ID", "")+"";

	}

	@Override
	void initView() {
	}

	@Override
	void initData() {
		// 未登录时显示默认值，登录后请求用户信息
		if (userId.equals("")) {
			// Placeholders for a logged-out user: rank 0, 365 days left, 0 check-ins, score 0.
			pearm_num.setText("0");
			day.setText("365");
			card_num.setText("0");
			fenshu.setText("0");
		} else {
			getInfo();
		}
	}

	//请求我的信息
	private void getInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		GXApi.postTT_homemApi(map, new ResponseListener<TpermBean>() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}

			@Override
			public void onResponse(TpermBean object) {
				// Each reply value goes straight into its label; an error reply leaves the
				// previous values showing.
				pearm_num.setText(object.getNumber());
				day.setText(object.getDay());
				card_num.setText(object.getClock());
				fenshu.setText(object.getScore());
				
				is_clock = object.getIs_clock();//是否已打卡
				System.out.println("主页"+object.toString());				
			}
		});
	}

	@Override
	public void onClick(View view) {
		// One Intent is made per tap and only gets a target inside the branch that uses it; the
		// back branch never starts it.
		Intent intent = new Intent();
		// 未登录时先跳转登录界面
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
			case R.id.i2: // 小学
				// Every entry branch repeats this login gate: an empty id opens LoginActivity and
				// does nothing else.
				if(userId.equals("")) {
					Intent intnet = new Intent(this, LoginActivity.class);
					startActivity(intnet);
				}else {
				intent.setClass(this, TT_listActivity.class);
				// Index 3 makes TT_listActivity load a category by "type" and title it with
				// "full"; the six category images send codes 92 to 97, from i1 = "92" up to i6 =
				// "97".
				intent.putExtra("index", 3);
				intent.putExtra("type", "93");// 类型代码
				intent.putExtra("full", "小学诗词");// 类型名字
				startActivity(intent);
				}
				break;
			case R.id.i1: // 幼儿
				if(userId.equals("")) {
					Intent intnet = new Intent(this, LoginActivity.class);
					startActivity(intnet);
				}else {
				intent.setClass(this, TT_listActivity.class);
				intent.putExtra("index", 3);
				intent.putExtra("type", "92");
				intent.putExtra("full", "幼儿诗词");
				startActivity(intent);
			}
				break;
			case R.id.i3://中学
				if(userId.equals("")) {
					Intent intnet = new Intent(this, LoginActivity.class);
					startActivity(intnet);
				}else {
				intent.setClass(this, TT_listActivity.class);
				intent.putExtra("index", 3);
				intent.putExtra("type", "94");
				intent.putExtra("full", "中学诗词");
				startActivity(intent);
				}
			break;
			case R.id.i4://高中
				if(userId.equals("")) {
					Intent intnet = new Intent(this, LoginActivity.class);
					startActivity(intnet);
				}else {
					intent.setClass(this, TT_listActivity.class);
				intent.putExtra("index", 3);
				intent.putExtra("type", "95");
				intent.putExtra("full", "高中诗词");
				startActivity(intent);
				}
				break;
				
			case R.id.i5://唐三百
				if(userId.equals("")) {
					Intent intnet = new Intent(this, LoginActivity.class);
					startActivity(intnet);
				}else {
					intent.setClass(this, TT_listActivity.class);
					intent.putExtra("index", 3);
					intent.putExtra("type", "96");
					intent.putExtra("full", "唐诗三百首");
					startActivity(intent);
				}
				break;
			case R.id.submit://提交列表
				if(userId.equals("")) {
					Intent intnet = new Intent(this, LoginActivity.class);
					startActivity(intnet);
				}else {
				intent.setClass(this, TT_listActivity.class);
				// Index 1 opens the finished list, which TT_listActivity requests with type "1".
				intent.putExtra("index", 1);
				startActivity(intent);
				}
				break;
			case R.id.quite:
				if(userId.equals("")) {
					Intent intnet = new Intent(this, LoginActivity.class);
					startActivity(intnet);
				}else {
				intent.setClass(this, TT_listActivity.class);
				// Index 0 opens the suspended list, requested with type "0".
				intent.putExtra("index", 0);
				startActivity(intent);
				}
				break;
			case R.id.dcard://打卡
				if(userId.equals("")) {
					Intent intnet = new Intent(this, LoginActivity.class);
					startActivity(intnet);
				}else {
				// Opens the check-in screen, which reads the user id from preferences itself
				// rather than from this Intent.
				intent.setClass(this, TT_DcardActivity.class);
				startActivity(intent);
				}
				break;
			case R.id.jisong://背诗界面
				if(userId.equals("")) {
					Intent intnet = new Intent(this, LoginActivity.class);
					startActivity(intnet);
				}else {
				// Opens the reciting screen with no poem extras.
				intent.setClass(this, TT_txtActivity.class);
				startActivity(intent);
				}
				break;
			case R.id.i6:
				if(userId.equals("")) {
					Intent intnet = new Intent(this, LoginActivity.class);
					startActivity(intnet);
				}else {
				intent.setClass(this, TT_listActivity.class);
				intent.putExtra("index", 3);
				intent.putExtra("type", "97");
				intent.putExtra("full", "宋词精选");
				startActivity(intent);
				}
				break;
		default:break;
		}
	}
	@Override
	protected void onResume() {
		userId=ChatContext.getInstance().getSharedPreferences()
				.getString("USER_ID", "")+"";
		// Same branch as initData, run on every resume so a login or logout made on another screen
		// shows up here.
		if (userId.equals("")) {
			pearm_num.setText("0");
			day.setText("365");
			card_num.setText("0");
			fenshu.setText("0");
		} else {
			getInfo();
		}
		super.onResume();
	}
}
