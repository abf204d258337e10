/*
 * Lists published poems in the same row layout as the poet list, showing the title, author
 * nickname and text of each WritepoemBean.Poem. Unlike ListWriteAdpter on the same bean, its rows
 * carry no buttons and no click handling.
 */
package com.norsanor.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsanor.R;
import com.norsanor.bean.WritepoemBean;

import java.util.ArrayList;

/**
 * 作品发布List
 */
public class WriteListAdpter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The caller's list, kept by reference; null yields zero rows.
	 */
	private ArrayList<WritepoemBean.Poem> peos;

	public WriteListAdpter(Context contex) {
		this.mInflater = LayoutInflater.from(contex);
	}

	/**
	 * Replaces the list without copying and tells the list view to redraw.
	 */
	public void setDatas(ArrayList<WritepoemBean.Poem> peomWrites){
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
		// Inflates and caches view lookups only when no row can be recycled.
		if (convertView == null) {
			holder = new ViewHolders();
			convertView = mInflater.inflate(R.layout.peomlist_item, null);
			holder.peom = (TextView) convertView.findViewById(R.id.peom_name);
			holder.peom_user = (TextView) convertView.findViewById(R.id.peom_user);
			holder.peom_txt = (TextView) convertView.findViewById(R.id.peom_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolders) convertView.getTag();
		}
		// Every field is rewritten on each call so a recycled row never shows another poem's text.
		holder.peom.setText(peos.get(position).getPoetryFull());
		holder.peom_user.setText(peos.get(position).getNickname());
		holder.peom_txt.setText(peos.get(position).getContent());
		return convertView;
	}

	public final class ViewHolders {
		TextView peom;
		TextView peom_user;
		TextView peom_txt;
	}
}
