/*
 * Lists StudysBean.Study entries, each row showing a rhyme title and its tune. Data comes through
 * setDatas and getView draws it row by row.
 */
package com.norsanor.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsanor.R;
import com.norsanor.bean.StudysBean;

import java.util.ArrayList;

/**
 * 疑难字List
 */
public class StudyAdpter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The caller's list, stored by reference; while it is null, getCount returns zero.
	 */
	private ArrayList<StudysBean.Study> peos;

	public StudyAdpter(Context contex) {
		this.mInflater = LayoutInflater.from(contex);
	}

	/**
	 * Swaps in the new list without copying and asks the list view to redraw.
	 */
	public void setDatas(ArrayList<StudysBean.Study> peomWrites){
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
		// A new row is inflated and its two text views cached in a holder on the tag; recycled
		// rows reuse that holder.
		if (convertView == null) {
			holder = new ViewHolders();
			convertView = mInflater.inflate(R.layout.study_item, null);
			holder.peom_name = (TextView) convertView.findViewById(R.id.rhymeFull);
			holder.peom_txt = (TextView) convertView.findViewById(R.id.Tune);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolders) convertView.getTag();
		}
		// peom_name is bound to the rhymeFull view and peom_txt to the Tune view, so each receives
		// the matching field.
		holder.peom_name.setText(peos.get(position).getRhymeFull());
		holder.peom_txt.setText(peos.get(position).getTune());
		return convertView;
	}

	public final class ViewHolders {
		TextView peom_name;
		TextView peom_txt;
	}
}
