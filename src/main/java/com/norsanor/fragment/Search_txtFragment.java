/*
 * Runs a search over poem content against a fixed one-character query and shows the results in a
 * list. The view is inflated in onCreateView, then intiview finds the ListView and calls inData.
 * inData sends the search through GXApi.postSearchApi. Its callback installs a ListAdapter over
 * the returned works on success, or shows a toast on any other status. The adapter fills each row
 * from one PeomerBean through a cached ViewHolders.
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

public class Search_txtFragment extends Fragment {

    /**
     * Looked up before the request is sent, so it is already set when the response callback runs.
     */
    private ListView searchall_list;
    /**
     * Result of the last successful search, passed by reference to the adapter.
     */
    private ArrayList<PeomBean.PeomerBean> peos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View chatView = inflater.inflate(R.layout.search_all,container,false);
        // Needs the inflated chatView to find the ListView and start the request, so it comes
        // after inflation.
        intiview(chatView);
        return chatView;
    }

    private void intiview(View chatView) {
        searchall_list = (ListView)chatView.findViewById(R.id.searchall_list);
        // Fires the search each time the view is built.
        inData();
    }

    private void inData() {
        Map<String, String> map = new HashMap();
        // Searches the content field; "str" carries the query and "num" is always 0.
        map.put("type","content");
        map.put("str","白");
        map.put("num","0");
        GXApi.postSearchApi(map, new ResponseListener<PeomBean>() {
            @Override
            public void onResponse(PeomBean response) {
                // Only an exact "success" status shows results, and any other value falls through
                // to the toast.
                if (response.getStatus().equals("success")) {
                    System.out.print("借口请求成功数据" + response.toString());

                    // Requires getWorks to hand back an actual ArrayList, or the cast throws
                    // ClassCastException.
                    peos = (ArrayList<PeomBean.PeomerBean>) response.getWorks();
                    // A new adapter is set for each response, built with the ListView's context.
                    searchall_list.setAdapter(new ListAdapter(searchall_list.getContext(), peos));

                } else {
                    Toast.makeText(searchall_list.getContext(), "暂无数据",Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures go only to standard output, so the list keeps its current contents.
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
            // Row count follows the constructor's list, which must be non-null.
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
            // A missing convertView leads to inflating a row and caching its views in a holder
            // tag. An existing one yields its cached holder.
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
            // All three texts are rewritten on every call, so recycled rows carry nothing stale.
            holder.peom.setText(peos.get(position).getPoetryFull());
            holder.peom_user.setText(peos.get(position).getPoetName());

            holder.peom_txt.setText(peos.get(position).getPoetryContent());
            return convertView;
        }
    }

    /**
     * Bundles the three TextViews of a row. The row is tagged with it so reuse avoids
     * findViewById.
     */
    public final class ViewHolders {
        TextView peom;
        TextView peom_user;
        TextView peom_txt;
    }
}
