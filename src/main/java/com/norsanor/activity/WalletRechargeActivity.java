/*
 * Lets the user pick a recharge amount from a six-cell grid and pay it through WeChat Pay or
 * Alipay. initData fills the grid and keeps send_prices in step with the tapped cell, while the
 * two check box listeners keep exactly one method checked. On send_price, a checked wach sends the
 * amount through postPayApi and forwards the returned prepay fields through msgApi. Otherwise a
 * POST fetches an Alipay order string and hands it to PayTask on a worker thread. initView must
 * run before any send, since it creates msgApi and reads userid.
 */
package com.norsanor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norsanor.R;
import com.norsanor.bean.RegBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.AppManager;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;
import com.norsanor.utils.VolleyUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WalletRechargeActivity extends BaseActivity {
    private GridView mygridview;
    private ArrayAdapter arrayAdapter;
    private ListAdapter listAdapter;
    ImageView back;
    TextView title;
    Button send_price;
    private String userid;
    /**
     * Defaults to 100, matching cell 0, which ListAdapter also highlights first because
     * selectedPosition starts at 0.
     */
    private String send_prices = "100";
    CheckBox wach, alipay;
    IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    int getLayoutId() {
        return R.layout.wallet_recharge;
    }

    @Override
    void findView() {
        mygridview = (GridView) findViewById(R.id.gridview);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.tab_title);
        send_price = (Button) findViewById(R.id.send_price);
        wach = (CheckBox) findViewById(R.id.wch_checkBox);
        alipay = (CheckBox) findViewById(R.id.ali_checkBox);
        back.setOnClickListener(this);
        send_price.setOnClickListener(this);
        title.setText("充值");
    }

    @Override
    void initView() {
        // The WeChat API object is created and registered once here; sendPrice relies on it being
        // set.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        userid = ChatContext.getInstance().getSharedPreferences().getString("USER_ID","");
        // Each listener sets the other box to the opposite state, and setChecked fires a listener
        // only on a real change, so the pair settles after one bounce. For example, unchecking
        // wach checks alipay, whose listener calls wach.setChecked(false), which is already false
        // and stops there.
        wach.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    alipay.setChecked(false);
                }else {
                    alipay.setChecked(true);
                }
            }
        });
        alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wach.setChecked(false);
                }else {
                    wach.setChecked(true);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.send_price:
                // Any state other than wach checked goes to Alipay.
                if (wach.isChecked()) {
                    sendPrice();
                } else {
                    sendPrices();
                }
                break;
            default:
                break;
        }
        super.onClick(v);
    }
    private void sendPrices() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://pay.example/alipay/AlipayClient", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The whole response body is passed on unchanged as the order info.
                        final String orderInfo =new String(response.toString());
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // PayTask is built on the worker thread; payV2 blocks until the
                                // Alipay flow ends.
                                PayTask alipay = new PayTask(WalletRechargeActivity.this);
                                alipay.payV2(orderInfo,true);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                }){
            @Override
            protected Map<String, String> getParams () throws AuthFailureError {
                // Volley sends these as POST form fields: the user id, the currently selected
                // amount and type 1.
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", userid);
                params.put("price", send_prices);
                params.put("type","1");
                return params;
            }
        };
        VolleyUtil.getRequestQueue().add(stringRequest);
    }
    private void sendPrice() {
        Map<String, String> map = new HashMap<>();
        Log.i("norsanor", userid);
        map.put("userId", userid);
        map.put("price", send_prices);
        Log.i("norsanor", send_prices);
        GXApi.postPayApi(map, new ResponseListener<RegBean>() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(RegBean response) {
                // Fields returned by postPayApi are copied one to one into the request;
                // packageValue is the fixed value WeChat Pay uses for app payments.
                RegBean regbean = response;
                final PayReq req = new PayReq();
                req.appId = regbean.getAppid();
                req.partnerId = regbean.getPartnerid();
                req.prepayId = regbean.getPrepayid();
                req.nonceStr = regbean.getNoncestr();
                req.timeStamp = regbean.getTimestamp();
                req.packageValue = "Sign=WXPay";
                req.sign = regbean.getSign();
                // sendReq hands the request to the WeChat app; this callback does not wait for the
                // payment result.
                msgApi.sendReq(req);
            }
        });
    }

    @Override
    void initData() {
        // maney labels and price values are parallel arrays, so a tapped position maps straight to
        // its amount; position 2 shows 充￥20 and sets send_prices to 20.
        String maney[] = {"充￥100", "充￥50", "充￥20", "充￥10", "充￥5", "充￥1"};
        final String price[] = {"100", "50", "20", "10", "5", "1"};
        listAdapter = new ListAdapter(this, maney);
        mygridview.setAdapter(listAdapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                send_prices = price[position];
                listAdapter.setSelectedPosition(position);
                // Invalidating rebuilds every cell, so the old selection loses its red background.
                listAdapter.notifyDataSetInvalidated();
            }

        });
    }

    public class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private String maney[];
        /**
         * Index of the highlighted cell; only setSelectedPosition changes it.
         */
        private int selectedPosition = 0;

        public ListAdapter(Context contex, String maney[]) {
            mInflater = LayoutInflater.from(contex);
            this.maney = maney;
        }

        @Override
        public int getCount() {
            return maney.length;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // A fresh view is inflated on every call, so no recycled cell carries an old
            // background.
            view = mInflater.inflate(R.layout.recharge_item, null);
            TextView text = (TextView) view.findViewById(R.id.price);
            text.setText(maney[position]);

            text.setHeight(50);
            if (position == 0) {
                text.setBackgroundResource(R.color.red);
            }
            // The selected cell turns red and every other cell qianhui; this check sets the final
            // background for position 0 as well.
            if (selectedPosition == position) {
                text.setBackgroundResource(R.color.red);
            } else {
                text.setBackgroundResource(R.color.qianhui);
            }
            return view;
        }


    }

}
