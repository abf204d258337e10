/*
 * Lists poem categories fetched from the column API with id "7", after a fixed first entry, and
 * opens a screen for the tapped row. intiview finds the ListView, starts getInfo and attaches the
 * click listener. getInfo's callback builds two parallel lists: names, which start with the fixed
 * entry, and column ids, which do not. The click handler relies on that offset to pair each
 * position with its id.
 */
package com.norsanor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.activity.ListDatilsActivity;
import com.norsanor.activity.NotesListActivity;
import com.norsanor.bean.TypeBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TypeFragment extends Fragment {
    ListView listview;
    /**
     * Has one more element than listid; for i ≥ 1, list.get(i) names the category whose id is
     * listid.get(i-1).
     */
    private ArrayList<String> list = null ;
    /**
     * Stays null until the first response. Rows only exist after that, so clicks never see it
     * unset.
     */
    private ArrayList<String> listid = null ;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View chatView = inflater.inflate(R.layout.poemtype,container,false);
        intiview(chatView);
        return chatView;
    }
    private void intiview(View chatView) {
        listview = (ListView)chatView.findViewById(R.id.type_list);
       getInfo();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // the first row is the fixed textbook entry; the rest map to listid/list shifted by one
                if(position==0){
                    intent = new Intent(getActivity(), NotesListActivity.class);
                    // The fixed row opens NotesListActivity with id "4" instead of a fetched
                    // column.
                    intent.putExtra("id", "4");
                    intent.putExtra("name", "教材");
                }else {
                    intent = new Intent(getActivity(), ListDatilsActivity.class);
                    // Example: position 2 uses listid.get(1) and list.get(2), both the response's
                    // second category.
                    intent.putExtra("chaodai", listid.get(position - 1));
                    intent.putExtra("type", "column");
                    intent.putExtra("name", list.get(position));
                }
                startActivity(intent);
            }
        });
    }

    private void getInfo() {
        Map<String, String> map = new HashMap();
        map.put("id", "7");
        GXApi.postColumnApi(map, new ResponseListener<TypeBean>() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
            @Override
            public void onResponse(TypeBean response) {
                // Both lists are rebuilt on each response, so a repeated request replaces rather
                // than appends.
                list = new ArrayList<String>();
                listid = new ArrayList<String>();
                list.add( "教材");
                for(int i=0;i<response.getWorks().size();i++) {
                    list.add(response.getWorks().get(i).getColumnName());
                    listid.add(response.getWorks().get(i).getColumnId());
                }

                // With this constructor, ArrayAdapter needs author_item to be a TextView at its
                // root. The list's own context stays valid after the fragment is detached.
                listview.setAdapter(new ArrayAdapter<String>(listview.getContext(), R.layout.author_item, list));
            }
        });
    }
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
