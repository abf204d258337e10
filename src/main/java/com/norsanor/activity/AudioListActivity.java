/*
 * Shows a paged list of audio entries for the column name in the intent and opens the player
 * screen for a tapped row. initView sets the titles and requests page num with type "1". Each
 * success appends that page to peoss, gives the list to the adapter and increments num, so the
 * next load-more asks for the following page. A page with fewer than 20 entries, or a status other
 * than success, turns off pull-to-load. Pull-to-refresh is disabled, and onRefresh does nothing.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.adpter.ListAudioAdpter;
import com.norsanor.bean.AudioLsitBean;
import com.norsanor.dao.GXApi;
import com.norsanor.ui.XListView;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AudioListActivity extends BaseActivity implements XListView.IXListViewListener {
    TextView audio_name, back_text;
    ImageView top_back, home_sousuo;
    int num = 0;
    String name;
    private XListView listview;
    private ArrayList<AudioLsitBean.Audios> peoss = new ArrayList<AudioLsitBean.Audios>();
    private Handler mHandler;
    private ListAudioAdpter adpter;

    @Override
    int getLayoutId() {
        return R.layout.audio_list;
    }

    @Override
    void findView() {
        name = getIntent().getStringExtra("name");
        mHandler = new Handler();
        listview = (XListView) findViewById(R.id.audio_lists);
        audio_name = (TextView) findViewById(R.id.audio_name);
        top_back = (ImageView) findViewById(R.id.top_back);
        home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
        back_text = (TextView) findViewById(R.id.back_text);
        adpter = new ListAudioAdpter(this);
        listview.setAdapter(adpter);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        top_back.setOnClickListener(this);
        listview.setPullRefreshEnable(false);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent inten=new Intent(AudioListActivity.this,AudioDatilActivity.class);
                // One is subtracted from the clicked position before indexing peoss, so row 1 maps
                // to peoss[0]. That index becomes the player's start position, and the entry's
                // column name becomes its list query.
                inten.putExtra("position",position-1);
                inten.putExtra("name",peoss.get(position-1).getColumnName());
                startActivity(inten);
            }
        });
    }

    @Override
    void initView() {
        audio_name.setText(name);
        back_text.setText(name);
        home_sousuo.setVisibility(View.GONE);
        getinfo();
    }
    private void getinfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("name",name);
        map.put("type","1");
        map.put("num",num+"");
        GXApi.postAudioListApi(map, new ResponseListener<AudioLsitBean>() {
            @Override
            public void onResponse(AudioLsitBean response) {
                if(response.getStatus().equals("success")){
                    System.out.print("借口请求成功数据"+response.toString());
                    ArrayList<AudioLsitBean.Audios> peos=(ArrayList<AudioLsitBean.Audios>) response.getWorks();
                    // The code treats a page shorter than 20 as the last page and stops offering
                    // more.
                    if(peos.size()<20){
                        listview.setPullLoadEnable(false);
                    }
                    // Pages are appended, so peoss grows across loads, and the adapter is handed
                    // the same list each time.
                    peoss.addAll(peos);
                    adpter.setDatas(peoss);
                    // num advances only on success, so a failed or ignored request leaves the next
                    // load-more asking for the same page.
                    num++;
                }else{
                    listview.setPullLoadEnable(false);
                    ShowToast("暂无数据");
                }
                System.out.println("音频列表数据"+response.toString());

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }
    @Override
    void initData() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onLoadMore() {
        // The request is sent after a 2000 ms delay. notifyDataSetChanged and stopLoadMore run
        // right after sending it, before the response arrives, and the response's setDatas
        // refreshes the rows later.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                System.out.println("数组的个数" + peoss.size() + "标签" + num);

                getinfo();
                adpter.notifyDataSetChanged();
                listview.stopLoadMore();
            }
        }, 2000);
    }

}
