/*
 * Binds a list of lecture audio entries to list-view rows, each row showing a column name, a title
 * and a formatted duration. A caller passes the list to setDatas, and the list view then calls
 * getCount and getView to draw rows from it.
 */
package com.norsanor.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsanor.R;
import com.norsanor.bean.AudioLsitBean;
import com.norsanor.utils.TimeUtil;

import java.util.ArrayList;

/**
 * 讲座音频list
 */
public class ListAudioAdpter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Held by reference exactly as passed to setDatas and null until then; getCount reports null
	 * as zero rows.
	 */
	private ArrayList<AudioLsitBean.Audios> peos;

	public ListAudioAdpter(Context contex) {
		this.mInflater = LayoutInflater.from(contex);
	}

	/**
	 * Swaps in the caller's list without copying it and tells the attached list view to redraw.
	 * Passing null empties the list.
	 */
	public void setDatas(ArrayList<AudioLsitBean.Audios> peomWrites){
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
		// A null convertView means no row can be recycled, so a new row is inflated and its three
		// text views are cached in a holder kept as the view tag. Recycled rows reuse that holder
		// and skip the lookups.
		if (convertView == null) {
			holder = new ViewHolders();
			convertView = mInflater.inflate(R.layout.audio_item, null);
			holder.audio_clum = (TextView) convertView.findViewById(R.id.audio_clum);
			holder.aduio_name = (TextView) convertView.findViewById(R.id.aduio_name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolders) convertView.getTag();
		}
		holder.audio_clum.setText(peos.get(position).getColumnName() + " | ");
		holder.aduio_name.setText(peos.get(position).getPoetryFull());
		// The time string is parsed and divided by 1000 before formatting, so "125000" reaches
		// getMinuteBySecond as 125. The exact string "0" clears the field instead, which a
		// recycled row needs so it does not keep the previous entry's time.
		if(!peos.get(position).getAudioTime().equals("0")){
			holder.time.setText(TimeUtil.getMinuteBySecond(Integer.parseInt(peos.get(position).getAudioTime())/1000));
		}else{
			holder.time.setText("");
		}
		return convertView;
	}

	public final class ViewHolders {
		TextView audio_clum;
		TextView aduio_name;
		TextView time;
	}
}
