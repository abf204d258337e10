/*
 * Shows the user's wallet balance and links to the recharge and check screens. getinfo posts the
 * stored user id and writes the returned price into price_yue and the price field. It runs from
 * initData and again on every onResume, so the balance is re-requested whenever this screen comes
 * back to the front.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.PaybaoBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.AppManager;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class WalletActivity extends BaseActivity {
    Button send_menay;
    ImageView back;
    TextView title, price_yue, tab_share;
    private String price;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this activity with AppManager before BaseActivity's own setup runs.
        AppManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    int getLayoutId() {
        return R.layout.wallet_home;
    }

    @Override
    void findView() {
        userid = ChatContext.getInstance().getSharedPreferences().getString("USER_ID","");
        send_menay = (Button) findViewById(R.id.send_menay);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.tab_title);
        price_yue = (TextView) findViewById(R.id.price_yue);
        tab_share = (TextView) findViewById(R.id.tab_share);
        send_menay.setOnClickListener(this);
        tab_share.setOnClickListener(this);
        back.setOnClickListener(this);
        title.setText("我的钱包");
    }

    @Override
    void initView() {
    }

    @Override
    void initData() {
        getinfo();
    }

    private void getinfo() {
        System.out.println("2qq11111111111111111111111111");
        Map<String,String> map = new HashMap<>();
        map.put("id",userid);
        GXApi.postPayBaoApi(map, new ResponseListener<PaybaoBean>() {
            // On failure the previously shown balance stays on screen.
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(PaybaoBean response) {
                // price holds the last balance as a string; it is null until the first response,
                // so opening tab_share before then passes a null meny extra.
                price = response.getPrice().toString();
                Log.i("norsanor",response.getPrice().toString());
                price_yue.setText(response.getPrice().toString());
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
            case R.id.tab_share:
                intent.setClass(this, CheckActivity.class);
                intent.putExtra("meny",price);
                startActivity(intent);
                break;
            case R.id.send_menay:
                intent.setClass(this, WalletRechargeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so each return to this screen sends a new balance request.
        getinfo();
        super.onResume();
    }
}
