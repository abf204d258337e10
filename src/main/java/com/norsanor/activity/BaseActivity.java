/*
 * Base for the app's screens. onCreate sets the layout from getLayoutId, then calls findView,
 * initView and initData in that order, so the later two steps can use views found in findView.
 */
package com.norsanor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * 所有界面的基类：设置布局，再依次找控件、初始化控件、加载数据
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        findView();
        initView();
        initData();
    }

    abstract int getLayoutId();

    abstract void findView();

    abstract void initView();

    abstract void initData();

    @Override
    public void onClick(View v) {
    }

    public void ShowToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
