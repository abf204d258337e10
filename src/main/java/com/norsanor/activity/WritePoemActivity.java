/*
 * Poem editor whose mode depends on the intent extras. With "uid" it submits to a contest and
 * hides category and place. With "id" alone it first loads that poem, then saves changes. With
 * neither it creates a poem. Category and place come back from PoemtypelistActiviuty through
 * onActivityResult into fenleiId and mapName. Place names come from geocoding the last known
 * device location.
 */
package com.norsanor.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.WriteBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes a new poem, edits one (extra "id") or hands one in to a contest (extras "uid", "full").
 */
public class WritePoemActivity extends BaseActivity {
	private TextView back;
	private TextView backbacktext;//标题栏文字
	private EditText title;
	private EditText content;
	private TextView type;//分类
	private TextView place;//位置
	private TextView submit;
	private String userid;
	private String id;//编辑的作品
	private String uid;//比赛ID
	/**
	 * Stays empty until a category is picked or the edited poem supplies one; save sends it as is,
	 * so an unchosen category goes out as an empty string.
	 */
	private String fenleiId = "";
	private String mapName = "";
	private Geocoder geocoder;

	@Override
	int getLayoutId() {
		return R.layout.write_poem;
	}

	@Override
	void findView() {
		userid = ChatContext.getInstance().getSharedPreferences()
				.getString("USER_ID", "");
		id = getIntent().getStringExtra("id");
		uid = getIntent().getStringExtra("uid");
		back = (TextView) findViewById(R.id.top_back);
		backbacktext = (TextView) findViewById(R.id.back_text);
		title = (EditText) findViewById(R.id.write_title);
		content = (EditText) findViewById(R.id.write_content);
		type = (TextView) findViewById(R.id.write_type);
		place = (TextView) findViewById(R.id.write_place);
		submit = (TextView) findViewById(R.id.submit);

		back.setOnClickListener(this);
		type.setOnClickListener(this);
		place.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	void initView() {
		geocoder = new Geocoder(this);
		if (uid != null) {// 参赛：标题栏显示比赛名称，不选分类和位置
			backbacktext.setText(getIntent().getStringExtra("full"));
			type.setVisibility(View.GONE);
			place.setVisibility(View.GONE);
		} else {
			backbacktext.setText(id != null ? "修改作品" : "创作");
		}
	}

	@Override
	void initData() {
		// Loads only for edits outside a contest; when both extras are present, contest mode wins
		// here, in initView and in save.
		if (id != null && uid == null) {
			getInfo();
		}
	}

	//载入要修改的作品
	private void getInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Id", id);
		map.put("userId", userid);
		GXApi.postWrite_TextApi(map, new ResponseListener<WriteBean>() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}

			@Override
			public void onResponse(WriteBean response) {
				title.setText(response.getPoetryFull());
				content.setText(response.getContent());
				if (response.getFenlei() != null) {
					fenleiId = response.getFenlei();
					type.setText("分类：" + response.getColumnName());
				}
				// A missing value and the literal text "null" both count as no place, which leaves
				// mapName empty.
				if (response.getMapName() != null && !response.getMapName().equals("null")) {
					mapName = response.getMapName();
					place.setText("位置：" + mapName);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.write_type:// 选分类
			startActivityForResult(new Intent(this, PoemtypelistActiviuty.class), 0);
			break;
		case R.id.write_place:// 选位置
			ArrayList<String> list = getPlaces();
			if (list.isEmpty()) {
				ShowToast("无法获取位置");
			} else {
				// Opens the same picker used for categories, with extra "a" set to 1, the geocoded
				// names under "list", and request code 1.
				Intent intent = new Intent(this, PoemtypelistActiviuty.class);
				intent.putExtra("a", 1);
				intent.putStringArrayListExtra("list", list);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.submit:
			String full = title.getText().toString().trim();
			String text = content.getText().toString().trim();
			// Title and body are trimmed first, so text of only spaces counts as empty; category
			// and place are optional.
			if (full.equals("") || text.equals("")) {
				ShowToast("标题和正文不能为空");
			} else {
				save(full, text);
			}
			break;
		}
		super.onClick(v);
	}

	//最近位置的地名
	private ArrayList<String> getPlaces() {
		ArrayList<String> list = new ArrayList<String>();
		try {
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location location = null;
			// Keeps the last known fix from the first enabled provider that has one. Once location
			// is non-null, the ternary stops querying further providers.
			for (String provider : lm.getProviders(true)) {
				location = location != null ? location : lm.getLastKnownLocation(provider);
			}
			if (location == null) {
				return list;
			}
			// Asks for up to five addresses. From each it adds the first address line, the
			// locality, the sub-locality and the feature name, in that order, skipping nulls and
			// names already listed. Two addresses in the same locality add that locality once.
			List<Address> addresses = geocoder.getFromLocation(
					location.getLatitude(), location.getLongitude(), 5);
			for (Address a : addresses) {
				for (String name : new String[] { a.getAddressLine(0), a.getLocality(),
						a.getSubLocality(), a.getFeatureName() }) {
					if (name != null && !list.contains(name)) {
						list.add(name);
					}
				}
			}
		} catch (Exception e) {// 无定位权限或地理编码失败
		}
		// Names gathered before a failure are still returned; an empty list makes onClick show the
		// cannot-locate toast.
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closing the picker without data changes nothing. Otherwise the picker's result code, not
		// the request code, decides the field: 0 sets the category id and label, and 1 sets the
		// place name.
		if (data == null) {// 未选择
		} else if (resultCode == 0) {
			fenleiId = data.getStringExtra("id");
			type.setText("分类：" + data.getStringExtra("full"));
		} else if (resultCode == 1) {
			mapName = data.getStringExtra("full");
			place.setText("位置：" + mapName);
		}
	}

	//保存、修改或参赛
	private void save(String full, String text) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("poetryFull", full);
		map.put("content", text);
		ResponseListener listener = new ResponseListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ShowToast("提交失败");
			}

			@Override
			public void onResponse(Object response) {
				ShowToast("提交成功");
				finish();
			}
		};
		// Contest entries send userId and matchId without category or place. Edits send the poem's
		// Id without userId. New poems send userId with category and place. All three share one
		// listener that shows a toast and finishes on success.
		if (uid != null) {
			map.put("userId", userid);
			map.put("matchId", uid);
			GXApi.postMatch_writeApi(map, listener);
		} else {
			map.put("fenleiId", fenleiId);
			map.put("mapName", mapName);
			if (id != null) {
				map.put("Id", id);
				GXApi.postWrite_upApi(map, listener);
			} else {
				map.put("userId", userid);
				GXApi.postWrite_saveApi(map, listener);
			}
		}
	}
}
