/*
 * Lists eighteen poetry collections and routes each tap by its row position. Row 0 opens
 * NotesListActivity with id "poet", and every other row opens ListDatilsActivity with a "type"
 * extra that selects the kind of listing. The shown labels and the keys sent come from two
 * parallel arrays, so reordering either array changes which request a row makes.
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
import com.norsanor.activity.NotesListActivity;

import java.util.ArrayList;

public class MaterialFragment extends Fragment {
    private ArrayList<String> list = null;
    private ArrayList<String> listid = null;
    ListView material_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View chatView = inflater.inflate(R.layout.material, container, false);
        intiview(chatView);
        return chatView;
    }

    private void intiview(View chatView) {
        final String[] shiren = {"全部作者诗集  〉", "唐诗三百首", "诗经", "楚辞", "古诗十九首", "李白诗集", "杜甫诗集", "白居易诗集", "全唐诗", "辛弃疾诗集", "苏轼词选集", "柳永词选集", "李清照词集", "晏几道词集", "全宋词", "宋诗绝句","明诗别裁集","纳兰词"};
        // Keys sent as "chaodai": author rows carry the bare name, so row 5 shows "李白诗集" but sends
        // "李白", and row 15 sends a key that differs from its label.
        final String[] shirens = {"全部作者诗集", "唐诗三百首", "诗经", "楚辞", "古诗十九首", "李白", "杜甫", "白居易", "全唐诗", "辛弃疾", "苏轼", "柳永", "李清照", "晏几道", "全宋词", "宋诗七绝","明诗别裁集","纳兰词"};
        material_list = (ListView) chatView.findViewById(R.id.material_list);
        material_list.setAdapter(new ArrayAdapter(getActivity(), R.layout.author_item, shiren));
        material_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Single-author collections are listed by the author's name
                if (position == 5 || position == 6 || position == 7 ||position==9||position==10||position==11||position==12||position==13){
                     intent = new Intent(getActivity(), ListDatilsActivity.class);
                    intent.putExtra("chaodai", shirens[position]);
                    intent.putExtra("type", "author");
                    intent.putExtra("name", shiren[position]);
                    startActivity(intent);
                }else if (position == 1) {
                    System.out.println("唐诗三百首");
                     intent = new Intent(getActivity(), ListDatilsActivity.class);
                    // Row 1 sends the label from shiren rather than shirens, and both arrays hold
                    // the same text at this index.
                    intent.putExtra("chaodai", shiren[position]);
                    intent.putExtra("type", "poems");
                    intent.putExtra("name", shiren[position]);
                    startActivity(intent);

                }else if (position == 0) {
                     // Row 0 uses the same "id" extra that AuthorFragment fills with category ids,
                     // here with the fixed value "poet".
                     intent = new Intent(getActivity(), NotesListActivity.class);
                    intent.putExtra("id", "poet");
                    intent.putExtra("name", "全部作者诗集" );
                    startActivity(intent);

                } else {
                    // Rows 2, 3, 4, 8, 14, 15, 16 and 17 end up here; they send type "poetry" and
                    // no "name" extra.
                    intent = new Intent(getActivity(), ListDatilsActivity.class);
                    intent.putExtra("chaodai", shirens[position]);
                    intent.putExtra("type", "poetry");
                    startActivity(intent);

                }

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
