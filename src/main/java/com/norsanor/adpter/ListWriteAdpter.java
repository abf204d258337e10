/*
 * Shows the user's own published poems, each row with a title, edit time and text plus delete,
 * edit and annotate image buttons. Edit starts WritePoemActivity with the poem id, and annotate
 * starts Write_zhuActivity with the id, the full title and the current annotation. Delete asks for
 * confirmation and then posts the id to the server through GXApi. After a successful delete the
 * adapter sends message 1 to the Handler given at construction and leaves its own list unchanged,
 * so any refresh depends on how that Handler reacts.
 */
package com.norsanor.adpter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.activity.WritePoemActivity;
import com.norsanor.activity.Write_zhuActivity;
import com.norsanor.bean.WritepoemBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 作品发布List
 */
public class ListWriteAdpter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<WritepoemBean.Poem> peos;
	/**
	 * Used to build intents, start the two activities and host the confirmation dialog.
	 */
	private Context context;
	/**
	 * Told of each successful delete through message 1.
	 */
	Handler mhndle;

	public ListWriteAdpter(Context contex, Handler mhndler) {
		this.context = contex;
		this.mInflater = LayoutInflater.from(contex);
		mhndle = mhndler;
	}

	public void setDatas(ArrayList<WritepoemBean.Poem> peomWrites) {
		peos = peomWrites;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return peos != null ? peos.size() : 0;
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
		// Inflation and view lookups happen only for a new row; the cached holder serves recycled
		// rows.
		if (convertView == null) {
			holder = new ViewHolders();
			convertView = mInflater.inflate(R.layout.my_write, null);
			holder.peom_name = (TextView) convertView.findViewById(R.id.write_name);
			holder.peom_time = (TextView) convertView.findViewById(R.id.write_time);
			holder.peom_txt = (TextView) convertView.findViewById(R.id.write_txt);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			holder.update = (ImageView) convertView.findViewById(R.id.update);
			holder.zhushi = (ImageView) convertView.findViewById(R.id.zhushi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolders) convertView.getTag();
		}
		holder.peom_name.setText(peos.get(position).getPoetryFull());
		holder.peom_time.setText(peos.get(position).getEditTime());
		holder.peom_txt.setText(peos.get(position).getContent());
		// Listeners are replaced on every call, not only at inflation, so a recycled row's buttons
		// act on the position it now shows. Each listener reads peos when clicked, through the
		// captured position.
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				creatDialog(context, peos.get(position).getId());
			}
		});
		holder.update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent its = new Intent(context, WritePoemActivity.class);
				its.putExtra("id", peos.get(position).getId());
				context.startActivity(its);
			}
		});
		holder.zhushi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The extras are keyed "id", "full" and "zhu"; the edit button passes only "id".
				Intent its = new Intent(context, Write_zhuActivity.class);
				its.putExtra("id", peos.get(position).getId());
				its.putExtra("full", peos.get(position).getPoetryFull());
				its.putExtra("zhu", peos.get(position).getZhu());
				context.startActivity(its);
			}
		});
		return convertView;
	}

	public final class ViewHolders {
		TextView peom_name;
		TextView peom_txt;
		TextView peom_time;
		ImageView delete;
		ImageView update;
		ImageView zhushi;
	}

	/**
	 * Builds a light-themed two-button dialog. Only the positive button calls delte, and the
	 * negative button does nothing beyond closing the dialog.
	 */
	public void creatDialog(Context context, final String id) {
		new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)

				.setTitle("提示").setMessage("是否删除？")

				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 确定
						delte(id);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 取消
					}
				}).show();
	}

	/**
	 * Sends the id under the key "Id". Only onResponse sends the Handler its message, so a failed
	 * request produces no message.
	 */
	private void delte(String id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Id", id);
		GXApi.postWrite_delApi(map, new ResponseListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {

			}

			@Override
			public void onResponse(Object response) {
				// The response body is not inspected; any response reaching onResponse is treated
				// as a successful delete.
				mhndle.sendEmptyMessage(1);
				System.out.println("删除成功");
			}
		});
	}
}
