/*
 * Shows a rhyme page for the "id" extra in a WebView and uses the "full" extra as the title.
 * findView builds the page address from the id, and initView loads it and keeps link navigation
 * inside the WebView. The back key steps back through the WebView's history before leaving the
 * screen, and onDestroy blanks, detaches and destroys the view.
 */
package com.norsanor.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsanor.R;

public class StudyDetailsActivity extends BaseActivity{
	private ImageView back;
	TextView backbacktext;
	private ImageView home_sousuo;
	WebView mWebview;
	WebSettings mWebSettings;
	 TextView loading;
	 TextView beginLoading;
	 TextView endLoading;
	 String id;
	 String url;
	 TextView mtitle;
	 String full;
	@Override
	int getLayoutId() {
		return R.layout.study_detials;
	}
	@Override
	void findView() {
		id = getIntent().getStringExtra("id");
		full = getIntent().getStringExtra("full");
		back = (ImageView) findViewById(R.id.top_back);
		backbacktext = (TextView) findViewById(R.id.back_text);
		home_sousuo = (ImageView) findViewById(R.id.home_sousuo);
		mWebview = (WebView) findViewById(R.id.webView1);
		// Without an id, url stays null.
		if(id!=null){
		url="http://app.classics.example/rhyme_index/"+id;
		}
		
	}
	@Override
	void initView() {
		home_sousuo.setVisibility(View.GONE);
		backbacktext.setText(full);
		System.out.println("id++"+id);
		//返回按钮
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();// 返回
			}
		});
		
		 mWebSettings= mWebview.getSettings();
		 mWebview.loadUrl(url);
		
		 //系统默认会通过手机浏览器打开网页，为了能够直接通过WebView显示网页，则必须设置
		 mWebview.setWebViewClient(new WebViewClient() {
			 @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                view.loadUrl(url);
	                // The link is loaded here and true is returned, so navigation stays inside
	                // this WebView.
	                return true;
	            }
		 });
	}
	@Override
	void initData() {
	}
	/**
     * 设置回退
     * 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
     */
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
             // Back goes to the previous WebView page while there is one; only then does the
             // screen close.
             if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
                  mWebview.goBack(); //goBack()表示返回WebView的上一页面
                     return true;
             }
         return super.onKeyDown(keyCode,event);
     }
     @Override
     protected void onDestroy() {
             if (mWebview != null) {
                 // An empty page is loaded and the history cleared before the view is removed from
                 // its parent and destroyed. mWebview is then set to null so this block is skipped
                 // on any later call.
                 mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                 mWebview.clearHistory();

                 ((ViewGroup) mWebview.getParent()).removeView(mWebview);
                 mWebview.destroy();
                 mWebview = null;
             }
             super.onDestroy();
         }
}
