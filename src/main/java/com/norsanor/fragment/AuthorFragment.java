/*
 * Shows eleven fixed category labels and opens NotesListActivity for the tapped row, passing the
 * matching id and label as the "id" and "name" extras. getinfo can instead fill the same ListView
 * from a GXApi author request, storing poet names and ids in two parallel lists.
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
import com.norsanor.activity.NotesListActivity;
import com.norsanor.bean.PoetBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;

//作者fragment
public class AuthorFragment extends Fragment{
  /**
   * Poet names from the author response, filled in the same loop as listid so that index i of each
   * list refers to the same entry; null until a response arrives.
   */
  private ArrayList<String> list=null;
  private ListView listview;
  private ArrayList<String> listid=null;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View chatView = inflater.inflate(R.layout.author, container, false);
    intiview(chatView);
    return chatView;
  }
  
  private void intiview(View chatView){
     listview=(ListView)chatView.findViewById(R.id.author_listview);
     // shiren and shirens are parallel arrays: the label at a position is shown, and the string at
     // the same position is sent as the id, so tapping the third row sends "101" with its label;
     // both arrays must keep the same length and order.
     final String[]shiren={"抒情","四季","山水","天气","人物","人生","生活","节日","动物","植物","食物"};
     final String[]shirens={"99","100","101","102","103","104","105","106","107","108","109"};
     listview.setAdapter(new ArrayAdapter(getActivity(), R.layout.author_item,shiren));
     listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view,     int position, long id) {
        Intent intent = new Intent(getActivity(),NotesListActivity.class);
         // position indexes the adapter's array, shiren, so it stays within shirens only while
         // both arrays have the same length.
         intent.putExtra("id",shirens[position]);
         intent.putExtra("name",shiren[position]);
         startActivity(intent);
        
      }
    });
  }

  private void getinfo(){
    // Sends a null parameter map; only onResponse touches the list, so an error leaves the current
    // rows in place.
    GXApi.postObjectAuthorApi(null, new ResponseListener<PoetBean>() {

      @Override
      public void onErrorResponse(VolleyError error) {
        
      }

      @Override
      public void onResponse(PoetBean response) {
        System.out.println("解析结果"+response.toString());
        
         // New lists are made on each response, so a repeated response replaces the rows instead
         // of appending to them.
         list = new ArrayList<String>();
         listid = new ArrayList<String>();
         for(int i = 0;i<response.getWorks().size();i++){
          list.add(response.getWorks().get(i).getPoetname());
          listid.add(response.getWorks().get(i).getId());
        }
         listview.setAdapter(new ArrayAdapter(listview.getContext(), R.layout.author_item,list));
      }
    });
  }
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }
}
