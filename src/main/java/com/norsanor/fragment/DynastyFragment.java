/*
 * Lists six dynasty labels and opens ListDatilsActivity for the tapped row, sending type
 * "dynasty", the short dynasty key as "chaodai" and the full label as "name".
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

import com.norsanor.R;
import com.norsanor.activity.ListDatilsActivity;

public class DynastyFragment extends Fragment {
    private ListView listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View chatView = inflater.inflate(R.layout.dynasty, container, false);
        intiview(chatView);
        return chatView;
    }


    private void intiview(View chatView) {
        listview = (ListView) chatView.findViewById(R.id.dynast_listview);

        // shiren holds the shown labels and shirens the short keys at the same positions, so
        // tapping row 2 sends "唐" as "chaodai" with "唐代" as "name"; the arrays must stay the same
        // length and order.
        final String[] shiren = {"先秦", "两汉", "唐代", "宋代", "明代", "清代"};
        final String[] shirens = {"先秦", "汉", "唐", "宋", "明", "清"};
        listview.setAdapter(new ArrayAdapter(getActivity(), R.layout.author_item, shiren));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), ListDatilsActivity.class);
                intent.putExtra("chaodai", shirens[position]);
                intent.putExtra("name", shiren[position]);
                // The fixed type marks this as a dynasty listing; MaterialFragment opens the same
                // activity with "author", "poems" or "poetry" instead.
                intent.putExtra("type", "dynasty");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
