/*
 * Lists poet quotes, each row pairing a piece of poem content with the full title of the poem.
 * Rows come from the list given to setDatas and are drawn one by one in getView.
 */
package com.norsanor.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsanor.R;
import com.norsanor.bean.PeomBean;

import java.util.ArrayList;

/**
 * 诗人格言list
 */
public class MingListAdpter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The caller's list, held by reference; null means zero rows.
	 */
	private ArrayList<PeomBean.PeomerBean> peos;

	public MingListAdpter(Context contex) {
		this.mInflater = LayoutInflater.from(contex);
	}

	/**
	 * Replaces the list without copying and triggers a redraw.
	 */
	public void setDatas(ArrayList<PeomBean.PeomerBean> peomWrites){
		peos = peomWrites;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return peos!=null ? peos.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolders holder = null;
		// Views are looked up once per inflated row and reused through the tag for recycled rows.
		if (convertView == null) {
			holder = new ViewHolders();
			convertView = mInflater.inflate(R.layout.mingju_item, null);
			holder.peom_name = (TextView) convertView.findViewById(R.id.mingju_name);
			holder.peom_txt = (TextView) convertView.findViewById(R.id.mingju_full);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolders) convertView.getTag();
		}
		// peom_name receives the poem content and peom_txt the full title, matching the
		// mingju_name and mingju_full views they were bound to.
		holder.peom_name.setText(peos.get(position).getPoetryContent());
		holder.peom_txt.setText(peos.get(position).getPoetryFull());
		return convertView;
	}

	public final class ViewHolders {
		TextView peom_name;
		TextView peom_txt;
	}
}
