/*
 * Shows the app name from the string resources and the installed version code from
 * Util.getVersionCode, and closes when the top back view is clicked.
 */
package com.norsanor.activity;

import android.view.View;
import android.widget.TextView;

import com.norsanor.R;
import com.norsanor.utils.Util;

//关于
public class AboutActivity extends BaseActivity {
	private TextView back;
	private TextView app_name;
	private TextView version;

	@Override
	int getLayoutId() {
		return R.layout.about;
	}

	@Override
	void findView() {
		back = (TextView) findViewById(R.id.top_back);
		app_name = (TextView) findViewById(R.id.app_name);
		version = (TextView) findViewById(R.id.version);
		back.setOnClickListener(this);
	}

	@Override
	void initView() {
	}

	@Override
	void initData() {
		app_name.setText(getString(R.string.app_name));
		// The code follows the label, so version code 1 shows as "版本 1" and a failed package
		// lookup shows "版本 0".
		version.setText("版本 " + Util.getVersionCode(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_back) {
			finish();
		}
		super.onClick(v);
	}
}
