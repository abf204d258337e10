/*
 * Shows three fixed audio column titles and opens AudioListActivity, passing the tapped title as
 * the "name" extra. getInfo can replace both the list field and the adapter with column names and
 * ids from a GXApi column request. The click handler reads the list field at tap time, so the
 * title sent comes from whichever list was assigned most recently.
 */
package com.norsanor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.activity.AudioListActivity;
import com.norsanor.bean.TypeBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PoetryFragment extends Fragment{
  private ArrayList<String> list=null;
  private ArrayList<String> listid=null;
  ListView listview;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View chatView = inflater.inflate(R.layout.poemtype, container, false);
    intiview(chatView);
    return chatView;
  }
  
  private void intiview(View chatView){
    // The list must exist before any tap, because the click listener calls list.get(position) on
    // this field.
    list = new ArrayList<String>();
    listview=(ListView)chatView.findViewById(R.id.type_list);
    list.add("妈妈讲古诗");
    list.add("唐诗三百首");
    list.add("最美宋词");
    listview.setAdapter(new ArrayAdapter(getActivity(), R.layout.author_item,list));
    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view,     int position, long id) {
        String title;
        Intent intent = new Intent(getActivity(),AudioListActivity.class);
        // The third entry is requested under a different name than it is shown with
        if(position==2){
          title="宋词精选";
        }else{
          title= list.get(position);
        }
        intent.putExtra("name",title);
        startActivity(intent);

      }
    });
  }

  private void getInfo(){
    Map<String ,String> map=new HashMap<String,String>();
    map.put("id", "4");
    GXApi.postColumnApi(map, new ResponseListener<TypeBean>() {

      @Override
      public void onErrorResponse(VolleyError error) {
        
      }

      @Override
      public void onResponse(TypeBean response) {
         // Names and ids are filled in the same loop, so listid.get(i) is the column id for
         // list.get(i).
         list = new ArrayList<String>();
         listid = new ArrayList<String>();
         for(int i = 0;i<response.getWorks().size();i++){
           list.add(response.getWorks().get(i).getColumnName());
           listid.add(response.getWorks().get(i).getColumnId());
           }
         // Because the list field was reassigned, later taps look up titles in the new list,
         // although position 2 still sends its fixed title.
         listview.setAdapter(new ArrayAdapter(listview.getContext(), R.layout.author_item,list));
        
      }
    });
  }
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }
}
