/*
 * Runs a search by title against a fixed one-character query and lists the matching poems.
 * onCreateView inflates the shared search layout, and intiview looks up the ListView and
 * immediately calls inData. inData posts the request through GXApi.postSearchApi. On success, its
 * callback binds a ListAdapter over the returned works. Each row is filled from one PeomerBean,
 * with its TextViews cached in a ViewHolders tag for reuse.
 */
package com.norsanor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.PeomBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Search_titileFragment extends Fragment {
    /**
     * Set in intiview before the request goes out, so the callback can rely on it and on its
     * context.
     */
    private ListView searchall_list;
    /**
     * Stores the works of the last successful response, and the adapter shares this same list.
     */
    private ArrayList<PeomBean.PeomerBean> peos;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View chatView = inflater.inflate(R.layout.search_all, container, false);
        // Runs only after inflation, because it needs chatView to find the ListView before it
        // starts the search.
        intiview(chatView);

        return chatView;
    }

    private void intiview(View chatView) {
        searchall_list = (ListView) chatView.findViewById(R.id.searchall_list);


        // Called on every view creation, so each newly created view sends a new request.
        inData();
    }

    private void inData() {

        Map<String, String> map = new HashMap();
        // Only "type" differs from the other search screens; here it asks for title matches, with
        // "num" always 0.
        map.put("type", "title");
        map.put("str", "白");
        map.put("num", "0");
        GXApi.postSearchApi(map, new ResponseListener<PeomBean>() {
            @Override
            public void onResponse(PeomBean response) {
                // Only the exact string "success" binds results. Every other status shows the
                // toast and leaves the list unchanged.
                if (response.getStatus().equals("success")) {
                    System.out.print("借口请求成功数据" + response.toString());

                    // The cast holds only when getWorks returns an ArrayList object, otherwise it
                    // throws ClassCastException.
                    peos = (ArrayList<PeomBean.PeomerBean>) response.getWorks();
                    // Each response replaces the adapter. The context comes from the ListView, not
                    // from the fragment.
                    searchall_list.setAdapter(new ListAdapter(searchall_list.getContext(), peos));

                } else {
                    Toast.makeText(searchall_list.getContext(), "暂无数据",Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // An error is only written to standard output, and no message reaches the user.
                System.out.print("借口请求失败数据" + error.toString());
            }
        });
    }
    public class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<PeomBean.PeomerBean> peos;
        public ListAdapter(Context contex ,ArrayList<PeomBean.PeomerBean> peos) {
            mInflater = LayoutInflater.from(contex);
            this.peos =peos;
        }

        @Override
        public int getCount() {
            // Reports the size of the list given to the constructor, which therefore must be
            // non-null.
            return peos.size();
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
            ViewHolders holder = null;
            // Without a recycled row, one is inflated and its TextViews are stored in a new holder
            // via setTag. A recycled row returns its holder through getTag.
            if (convertView == null) {
                holder = new ViewHolders();
                convertView = mInflater.inflate(R.layout.peomlist_item, null);
                holder.peom = (TextView) convertView.findViewById(R.id.peom_name);
                holder.peom_user = (TextView) convertView.findViewById(R.id.peom_user);
                holder.peom_txt =(TextView)convertView.findViewById(R.id.peom_txt);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolders) convertView.getTag();
            }
            // Every bind overwrites all three TextViews, so reused rows show only the current
            // position's data.
            holder.peom.setText(peos.get(position).getPoetryFull());
            holder.peom_user.setText(peos.get(position).getPoetName());

            holder.peom_txt.setText(peos.get(position).getPoetryContent());
            return convertView;
        }
    }

    /**
     * Caches one row's three TextViews. getView attaches it to the row so later binds avoid view
     * lookups.
     */
    public final class ViewHolders {
        TextView peom;
        TextView peom_user;
        TextView peom_txt;
    }

}
