/*
 * Takes payment of a poetry-match entry fee through WeChat Pay or Alipay, then opens the match
 * list. Intent extras supply the label shown on screen and the ids sent with each payment. The
 * submit button picks a path by which box is checked. The Alipay path fetches an order string,
 * pays on a background thread and hands the result to mHandler. The WeChat path sends a PayReq,
 * keeps the returned order id, and onResume uses it to ask the server for the order status; both
 * paths end in setwrite on success.
 */
package com.norsanor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norsanor.R;
import com.norsanor.bean.DcardBean;
import com.norsanor.bean.RegBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.PayResult;
import com.norsanor.utils.ResponseListener;
import com.norsanor.utils.VolleyUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PeomMenyActivity extends BaseActivity{

	private ImageView back;
	ImageView submit;
	private TextView backbacktext, full;
	private ImageView home_sousuo;
	/**
	 * Read from the "Iid" extra and sent as "Id" in both payment requests.
	 */
	String Id;
	String MatchId;
	CheckBox wach;
	CheckBox alipay;
	String fulls;
	/**
	 * Stays empty until a WeChat order is created; onResume only queries the server once it is
	 * non-empty.
	 */
	String Orderid = "";
	IWXAPI msgApi;
	/**
	 * Amount sent as "price" by both payment paths, kept as a string because request parameters
	 * are string maps.
	 */
	private String send_prices = "2";
	String userid;
	/**
	 * Message code that links the background Alipay result to the matching case in mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	Map<String, String> map = new HashMap<String, String>();
	@Override
	int getLayoutId() {
		return R.layout.poem_meny;
	}

	@Override
	void findView() {
		// Each extra is null if the caller did not supply it.
		fulls = getIntent().getStringExtra("full");
		MatchId = getIntent().getStringExtra("MatchId");
		Id = getIntent().getStringExtra("Iid");
		System.out.println("map的值" + Id);
		submit = (ImageView) findViewById(R.id.submit);
		back = (ImageView) findViewById(R.id.top_back);
		full=(TextView) findViewById(R.id.full);
		backbacktext = (TextView) findViewById(R.id.back_text);
		home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		wach = (CheckBox) findViewById(R.id.wch_checkBox);
		alipay = (CheckBox) findViewById(R.id.ali_checkBox);

		backbacktext.setText("参加诗赛");
		full.setText(fulls);
		home_sousuo.setVisibility(View.GONE);
	}

	@Override
	void initView() {
		// Registration must happen before sendPrice calls sendReq on this API.
		msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PeomMenyActivity.this.finish();
			}
		});
		
		// Falls back to an empty string when no user id is stored.
		userid = ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
		// The two listeners keep the boxes opposite: checking one unchecks the other, and
		// unchecking one checks the other. The chain stops because setChecked with an unchanged
		// state fires no callback: checking wach sets alipay false, alipay's listener sets wach
		// true, which is already true.
		wach.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					alipay.setChecked(false);
				}else {
					alipay.setChecked(true);
				}
				
			}
		});
		alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					wach.setChecked(false);
				}else {
					wach.setChecked(true);
				}
				
			}
		});
		// Replaces the activity-level listener that findView set on submit.
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				putmeny();
			}
		});

	}
private void putmeny() {
	// Any state where wach is not checked, including neither box checked, goes to Alipay.
	if (wach.isChecked()) {
		sendPrice();
	}else {
		sendPrices();
	}
}
	@Override
	void initData() {
	}
	
	/**
	 * Shared success exit for both payment paths; it forwards the match label and MatchId as
	 * "full" and "id" and closes this screen.
	 */
	private void setwrite(){
		ShowToast("支付成功");
		Intent intent = new Intent(PeomMenyActivity.this, Matchs_ListActivity.class);
		intent.putExtra("full", fulls);
		intent.putExtra("id", MatchId);
		startActivity(intent);
		finish();
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// Only status "9000" counts as success; any other status shows a failure toast and
				// leaves the user on this screen.
				if (TextUtils.equals(resultStatus, "9000")) {// 判断支付的状态码
					Toast.makeText(PeomMenyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					setwrite();
				} else {
					Toast.makeText(PeomMenyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		}
	};
	/**
	 * Alipay path: the server's response body is passed unchanged to the Alipay SDK as the order
	 * string.
	 */
	private void sendPrices() {
		
		
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				"http://pay.example/alipay/AlipayClient",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						final String orderInfo = new String(response.toString());
						// payV2 blocks until the Alipay flow ends, so it runs on a new thread and
						// reports back through mHandler.
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								PayTask alipay = new PayTask(PeomMenyActivity.this);
								Map<String, String> result = alipay.payV2(orderInfo, true);
								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};
						Thread payThread = new Thread(payRunnable);
						payThread.start();
						
					}
				}, new Response.ErrorListener() {

					// Request failures show nothing and leave the screen as it is.
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				Map<String, String> params = new HashMap<String, String>();
				params.put("userId", userid);
				params.put("price", send_prices);
				// The type parameter is sent only on this Alipay request.
				params.put("type", "1");
				params.put("Id", Id);

				return params;
			}
		};
		VolleyUtil.getRequestQueue().add(stringRequest);
	}

	/**
	 * WeChat path: the server returns the signed prepay fields that PayReq needs.
	 */
	private void sendPrice() {
	Map<String, String> map = new HashMap<String, String>();
	
		
		Log.i("norsanor", userid);
		map.put("userId", userid);
		map.put("price", send_prices);
		map.put("Id", Id);
		Log.i("norsanor", send_prices);
		GXApi.postPayApi(map, new ResponseListener<RegBean>() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}

			@Override
			public void onResponse(RegBean response) {
				RegBean regbean = response;
				PayReq req = new PayReq();
				req.appId = regbean.getAppid();
				req.partnerId = regbean.getPartnerid();
				req.prepayId = regbean.getPrepayid();
				req.nonceStr = regbean.getNoncestr();
				req.timeStamp = regbean.getTimestamp();
				// WeChat app payments use this fixed package value instead of a server-supplied
				// one.
				req.packageValue = "Sign=WXPay";
				req.sign = regbean.getSign();
				msgApi.sendReq(req);
				// Saved after the request is sent so that onResume can check the order once WeChat
				// returns control to this activity.
				Orderid = response.getOrder();

			}
		});
	}

	@Override
	protected void onResume() {
		// Runs on every resume while an order id is held, so the status is checked again each time
		// the user comes back.
		if (!Orderid.equals("")) {
			getOder();
		}
		super.onResume();
	}
	private void getOder(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("order", Orderid);
		GXApi.postWXeApi(map, new ResponseListener<DcardBean>() {
			
			@Override
			public void onResponse(DcardBean response) {
				System.out.println("+++++++++++++++++++++++++++"+response.getStatus());
				// Only a "success" status moves on; any other status or an error leaves the screen
				// open.
				if (response.getStatus().equals("success")) {
					setwrite();
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		});
	}
}
