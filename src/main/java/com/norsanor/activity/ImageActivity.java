/*
 * Shows one text in three labels and lets the user save the scrolled content as a JPEG or share it
 * as an image. initData picks one of three server requests from the intent extras read in
 * findView, so findView must run first, and the response callback fills the labels. The save and
 * share clicks both turn the ScrollView into a bitmap on first use and keep it in a field, so
 * later clicks reuse the same image. The static width set in findView sizes that bitmap.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.PoemTxtBean;
import com.norsanor.bean.WriteBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ImageActivity extends BaseActivity {
	
	
	/**
	 * Static so the static getScrollViewBitmap can read it; set to the display width in pixels in
	 * findView.
	 */
	static int width;	
	
     private TextView text,share,peom_py,peom_txt,quite,baocun;
     ScrollView scroll;
     LinearLayout ll;
     /**
      * Stays null until the first save or share click, then is reused, so text loaded after that
      * capture is not in the image.
      */
     Bitmap bitmap = null;
     /**
      * Kept as a field so the second try block in saveBitmap can flush and close the stream opened
      * in the first.
      */
     FileOutputStream out;
     private String id,userid;
     private String ids,aid;//判断是否是正文还是鉴赏文
     private UMShareListener mShareListener;
  	 private ShareAction mShareAction;
  	 UMImage image;
	@Override
	int getLayoutId() {
		return R.layout.share_image;
	}

	@Override
	void findView() {
		ids=getIntent().getStringExtra("a");
		aid=getIntent().getStringExtra("aid");
		// Falls back to an empty string when no user is stored, and that value is still sent as
		// userId.
		userid=ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
		WindowManager wm = this.getWindowManager();

	    width = wm.getDefaultDisplay().getWidth();
	    id=getIntent().getStringExtra("poetryId");
		text=(TextView) findViewById(R.id.shi);
		peom_txt=(TextView) findViewById(R.id.peom_txt);
		peom_py=(TextView) findViewById(R.id.peom_py);
		quite=(TextView) findViewById(R.id.quite);
		baocun=(TextView) findViewById(R.id.baocun);
		share=(TextView) findViewById(R.id.share);
		scroll=(ScrollView) findViewById(R.id.scroll);
		ll=(LinearLayout) findViewById(R.id.i11111);
		quite.setOnClickListener(this);
		baocun.setOnClickListener(this);
		share.setOnClickListener(this);
	}

	@Override
	void initView() {
		
	}

	@Override
	void initData() {
		// The "a" extra wins over "aid", which wins over "poetryId"; with none of them, getinfo
		// runs and sends a null id.
		if (ids!=null) {
			getWriteInfo();
		} else if (aid!=null){
			getMatchInfo();//鉴赏
		} 
		else{
			getinfo();
		}
	}

	/**
	 * 鉴赏
	 */
	private void getMatchInfo() {
		Map<String, String> map=new HashMap<String, String>();
		map.put("Id", aid);
		map.put("userId", userid);
		GXApi.postWriteMatch_TextApi(map, new ResponseListener<WriteBean>() {

			// An error leaves the labels as they were, with no message.
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}

			@Override
			public void onResponse(WriteBean response) {
				System.out.println("正文数据"+response.toString());
				peom_txt.setText(response.getPoetryFull());//诗词名
		    	peom_py.setText(response.getNickname());
				text.setText(response.getContent());
			}
		});
		
	}

	private void getinfo() {
		Map<String, String> map=new HashMap<String, String>();
		map.put("id", id);
		GXApi.postObjecTxtApi(map, new ResponseListener<PoemTxtBean>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
			}

			@Override
			public void onResponse(PoemTxtBean response) {
				text.setText(response.getWorks().getPoetryContent());
				peom_txt.setText(response.getWorks().getPoetryFull());
				// The dynasty goes in brackets before the poet, e.g. dynasty D and poet P give "[
				// D ] P".
				peom_py.setText("[ "+response.getWorks().getDynasty()+" ] "+response.getWorks().getPoetName());
			}
		});
	}
	private void getWriteInfo() {
		Map<String, String> map=new HashMap<String, String>();
		map.put("Id", ids);
		map.put("userId", userid);
		GXApi.postWrite_TextApi(map, new ResponseListener<WriteBean>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
			}

			@Override
			public void onResponse(WriteBean response) {
				System.out.println("正文数据"+response.toString());
				peom_txt.setText(response.getPoetryFull());
		    	peom_py.setText(response.getNickname());
				text.setText(response.getContent());
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			// The capture happens on the click, when the views are already laid out and their
			// heights are known.
			if (bitmap==null) {
				bitmap=getScrollViewBitmap(scroll);
			}
			// share builds a new ShareAction around the current bitmap on every click, and open
			// then shows the share panel.
			share();
			mShareAction.open();
			break;
		case R.id.quite://返回
			finish();
			break;
		case R.id.baocun://保存图片
			if (bitmap==null) {
				bitmap=getScrollViewBitmap(scroll);
			}
			try {
				saveBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		// The parent handler runs after the local cases, even after finish().
		super.onClick(v);
	}

	public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
		   // The height is the sum of the children's full heights, not the visible part, so the
		   // whole scrolled text goes into the image. For a 1080 px width and a 3000 px child, the
		   // ARGB_8888 bitmap needs 1080*3000*4 = 12,960,000 bytes. createBitmap rejects a zero
		   // height, so the children must already have a size.
		   int h = 0;
		   for (int i = 0; i < scrollView.getChildCount(); i++) {
		    h += scrollView.getChildAt(i).getHeight();
		   }
		   System.out.println("字符串的高度"+h);  

		   Bitmap bitmap = Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_8888);
		   Canvas canvas = new Canvas(bitmap);
		  // The fill comes first so transparent parts of the view land on this color; JPEG keeps
		  // no alpha.
		  canvas.drawColor(Color.parseColor("#f2f7fa"));//设置背景色
		   scrollView.draw(canvas);
		   return bitmap;
		}
	
	public void saveBitmap(Bitmap bitmap) throws IOException {
		// mkdirs below creates the whole folder chain under the external storage root if it is
		// missing.
		String filePath = Environment.getExternalStorageDirectory()+  "/SCY/Photo/";
		File f = new File(filePath);
		if (!f.exists()) {
			f.mkdirs();
		}
		// Naming the file by the current milliseconds gives each save a new file.
		File file= new File(f,System.currentTimeMillis() + ".jpg");
		try {
			out = new FileOutputStream(file);
			// 90 is the JPEG quality on the 0 to 100 scale.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// If the file can't be opened, the method returns without a toast.
			return;
		}
		
		try {
			out.flush();
			out.close();
			Uri uri = Uri.fromFile(file);
			// The scan broadcast lets gallery apps list the new image.
			ImageActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		} catch (IOException e) {
			e.printStackTrace();
			// The file is not whole, so no save is reported.
			out.close();
			return;
		}
		// Reached only when the write, flush and close all passed.
		Toast.makeText(ImageActivity.this, "保存已经至"+Environment.getExternalStorageDirectory().getAbsolutePath() +"/SCY/Photo/下", Toast.LENGTH_SHORT).show();
	}
	private void share() {
     image = new UMImage(this, bitmap);
      mShareListener = new CustomShareListener(this);
      mShareAction = new ShareAction(this).withMedia(image).setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, 
              SHARE_MEDIA.QQ, SHARE_MEDIA.MORE).setCallback(mShareListener);
	}
	
	 /**
	  * Each callback shows a toast that starts with the platform, whose enum name such as QQ comes
	  * before the text; onStart shows nothing.
	  */
	 private class CustomShareListener implements UMShareListener {

	        private WeakReference<ImageActivity> mActivity;

	        private CustomShareListener(ImageActivity activity) {
	            mActivity = new WeakReference<ImageActivity>(activity);
	        }
           
	        @Override
	        public void onStart(SHARE_MEDIA platform) {
	            
	        }

	        @Override
	        public void onResult(SHARE_MEDIA platform) {
	            Toast.makeText(ImageActivity.this, platform + "分享成功啦", Toast.LENGTH_SHORT).show();
	        }

	        @Override
	        public void onError(SHARE_MEDIA platform, Throwable t) {
	            Toast.makeText(ImageActivity.this,platform + "分享失败啦", Toast.LENGTH_SHORT).show();
	        }

	        @Override
	        public void onCancel(SHARE_MEDIA platform) {
	            Toast.makeText(ImageActivity.this,platform + "分享取消啦", Toast.LENGTH_SHORT).show();
	        }
	    }
}
