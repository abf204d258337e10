/*
 * Shows a poem's title from the activity's "potefull" extra and fills the body text from a GXApi
 * notes request keyed by the "id" extra. intiview reads the extras and finds both TextViews before
 * getinfo starts the request, because the callback writes into txt.
 */
package com.norsanor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class NotesFragment extends Fragment {
    TextView title, txt;
    String fulls, id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View chatView = inflater.inflate(R.layout.notes_xml, container, false);
        intiview(chatView);
        return chatView;
    }

    private void intiview(View chatView) {
        // Both values come from the hosting activity's intent; a missing extra leaves the field
        // null.
        id = getActivity().getIntent().getStringExtra("id");
        fulls = getActivity().getIntent().getStringExtra("potefull");
        title = (TextView) chatView.findViewById(R.id.poem_title);
        txt = (TextView) chatView.findViewById(R.id.poem_sam);
        title.setText(fulls);
        getinfo();
    }

    private void getinfo() {
        Map<String, String> map = new HashMap<String, String>();
        // The intent's "id" extra is sent to the server under the key "poetryId".
        map.put("poetryId", id);
        GXApi.postNotesApi(map, new ResponseListener<PeomShareBean>() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(PeomShareBean response) {
                System.out.println("注释" + response.toString());

                // Only the exact status "success" shows the content; any other status shows the
                // fallback text, and a network error leaves txt as it was inflated.
                if (response.getStatus().equals("success")) {
                    System.out.println("注释" + response.getContent());
                    txt.setText(response.getContent());
                } else {
                    txt.setText("您当前查看的诗暂无赏析");
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
