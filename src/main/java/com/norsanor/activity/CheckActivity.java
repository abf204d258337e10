/*
 * Shows the user's payment records below the balance passed in through the "meny" extra. findView
 * reads that extra and the stored USER_ID. initData shows the balance and requests the records for
 * that user, and the response builds ListAdapter and gives it the list. ListAdapter draws each
 * record with the ViewHolders pattern and colours its name and amount by whether the record's name
 * is "充值".
 */
package com.norsanor.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.PayTexBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckActivity extends BaseActivity {

    ListAdapter adapter;
    ImageView back;
    ListView listView;
    String price;
    TextView price_yue;
    String userid;
    private ArrayList<PayTexBean.Pays> pay = new ArrayList<PayTexBean.Pays>();

    @Override
    int getLayoutId() {
        return R.layout.check;
    }

    @Override
    void findView() {
        price = getIntent().getStringExtra("meny");
        // Falls back to an empty string when no id is stored. That keeps the Log.i call below
        // non-null, and the request then sends an empty userId.
        userid = ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
        listView = (ListView) findViewById(R.id.check_list);
        back = (ImageView) findViewById(R.id.top_back);
        price_yue = (TextView) findViewById(R.id.price_yue);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    void initView() {

    }

    @Override
    void initData() {
        Log.i("userid",userid);
        // The balance is shown as received in the extra, with no formatting.
        price_yue.setText("剩余" + "  ￥ " + price);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId",userid );
        GXApi.postPaylistApi(map, new ResponseListener<PayTexBean>() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(PayTexBean response) {
                // The status is not checked: whatever list works holds is shown.
                pay = (ArrayList<PayTexBean.Pays>) response.getWorks();
                // A new adapter is created and attached on every response, replacing any earlier
                // one.
                adapter = new ListAdapter(CheckActivity.this);
                listView.setAdapter(adapter);
                adapter.setDatas(pay);
            }
        });
    }

    public class ListAdapter extends BaseAdapter {
        private ArrayList<PayTexBean.Pays> pay;
        private LayoutInflater mInflater;

        public ListAdapter(Context contex) {

            mInflater = LayoutInflater.from(contex);
        }

        public void setDatas(ArrayList<PayTexBean.Pays> pay) {
            // Keeps the caller's list reference and redraws the rows right away.
            this.pay = pay;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports 0 rows until data is set, so getView never runs while pay is null.
            return pay != null ? pay.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolders holder;
            // A row is inflated only when there is no recycled view. Its four TextViews are cached
            // in the tag, so later rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolders();
                convertView = mInflater.inflate(R.layout.check_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.type = (TextView) convertView.findViewById(R.id.type);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolders) convertView.getTag();
            }
            // Both branches set a colour because a recycled row keeps its last colours. "充值" rows
            // get zihong, and all others get danlan.
            if (pay.get(position).getName().equals("充值")) {
                holder.name.setTextColor(CheckActivity.this.getResources().getColor(R.color.zihong));
                holder.price.setTextColor(CheckActivity.this.getResources().getColor(R.color.zihong));
            }else{
                holder.name.setTextColor(CheckActivity.this.getResources().getColor(R.color.danlan));
                holder.price.setTextColor(CheckActivity.this.getResources().getColor(R.color.danlan));
            }
            holder.name.setText(pay.get(position).getName());
            holder.time.setText(pay.get(position).getPayment_time());
            holder.type.setText(pay.get(position).getPaymentWay());
            // The amount is prefixed with the same fullwidth currency sign used in the balance
            // text.
            holder.price.setText("\uffe5" + pay.get(position).getPayment());
            return convertView;
        }
    }

    /**
     * Holds one row's four TextViews between getView calls.
     */
    public final class ViewHolders {
        TextView name, time, type, price;
    }
}
