/*
 * Shows an author's details for a poem: the title and name come straight from the hosting
 * activity's intent extras, then a GXApi request keyed by the "poetid" extra fills in the brief.
 * intiview finds all three TextViews before getInfo starts the request, because the callback
 * writes into share.
 */
package com.norsanor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.PeomShareBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class AuthordetieFragment extends Fragment{
  private TextView share,name,full;
  String fulls,names,poetid;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View chatView = inflater.inflate(R.layout.poemer_detail, container, false);
    intiview(chatView);
    return chatView;
  }
  
  private void intiview(View chatView){
     full=(TextView)chatView.findViewById(R.id.poem_title);
     name=(TextView)chatView.findViewById(R.id.peom_name);
     share=(TextView)chatView.findViewById(R.id.poem_share);
     // The extras are read from the activity's intent, not from fragment arguments; a missing
     // extra gives null text.
     fulls=getActivity().getIntent().getStringExtra("potefull");
     names=getActivity().getIntent().getStringExtra("name");
     poetid=getActivity().getIntent().getStringExtra("poetid");
     Log.i("ddddss", ""+poetid);
     name.setText(names);
     full.setText(fulls);
     getInfo();
  }

  private void getInfo(){
    Map<String, String> map=new HashMap<String, String>();
    Log.i("shirendeid ",names);
    // The poet id from the intent is sent to the server under the key "id".
    map.put("id",poetid);
    GXApi.postObjecPoemshareApi(map, new ResponseListener<PeomShareBean>() {

      @Override
      public void onErrorResponse(VolleyError error) {

      }

      @Override
      public void onResponse(PeomShareBean response) {
        // Only the exact status "success" shows the brief; any other status shows the fallback
        // text, and a network error leaves share as it was inflated.
        if(response.getStatus().equals("success")){
          share.setText(response.getPoetbrief().toString());
        }else{
          share.setText("您当前查看的诗暂无作者简介");
        }
      }
    });
  }
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

}
