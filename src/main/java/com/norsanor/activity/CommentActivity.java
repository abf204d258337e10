/*
 * Lists the comments on a poem, a poetize entry or a match poem, and lets the user like comments
 * or post a new one through a popup. The target comes from intent extras: "Id" wins over "aId",
 * and "poetryId" is the fallback. getConment and setComment both choose in that order. getConment
 * stores the fetched list in com_2 and hands it to the inner ListAdapter. Liking, unliking and
 * posting each call getConment again on success, so the list reflects the server.
 */
package com.norsanor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.Coment;
import com.norsanor.dao.GXApi;
import com.norsanor.ui.XListView;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;
import com.norsanor.utils.RoundBitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentActivity extends BaseActivity{
	
	private XListView listview;
	View headerview;
	private String id;
	ListAdapter adpter;
	TextView back_text;
	private String matchId;
	private String names;
	private RoundBitmap gb;
	/**
	 * Comments from the latest successful fetch. Item clicks read from this list using a two-row
	 * offset.
	 */
	private ArrayList<Coment.Conmentlist> com_2 ;
	ImageView top_back;
	ImageView home_sousuo;
	private String userId;
	LinearLayout com_but;
	InputMethodManager imm;
	Handler handle;
	private String poetryId;
	private int flag = 0;
	@Override
	int getLayoutId() {
		
		return R.layout.comment_list;
	}

	@Override
	void findView() {
		poetryId = getIntent().getStringExtra("poetryId");
		names = getIntent().getStringExtra("names");
		id = getIntent().getStringExtra("Id");
		matchId = getIntent().getStringExtra("aId");
		System.out.println("詩詞名字是"+names);
		gb = new RoundBitmap(this);
		handle = new Handler();
		listview = (XListView)findViewById(R.id.com_list);
		com_but = (LinearLayout)findViewById(R.id.com_but);
		back_text = (TextView)findViewById(R.id.back_text);
		top_back = (ImageView)findViewById(R.id.top_back);
		home_sousuo = (ImageView)findViewById(R.id.home_sousuo);
		// Clicks on these three views go to this activity's onClick, which dispatches on the view
		// id.
		com_but.setOnClickListener(this);
		top_back.setOnClickListener(this);
		home_sousuo.setOnClickListener(this);
		listview.setVerticalScrollBarEnabled(false);
		listview.setFastScrollEnabled(false);
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
	}

	@Override
	void initView() {
		userId = ""+ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
		getConment();
		headerview = this.getLayoutInflater().inflate(R.layout.jingcai, null);
		// Added as non-selectable, this header takes one of the leading list rows; that is part of
		// why item clicks subtract two.
		listview.addHeaderView(headerview, null, false);
		back_text.setText(names);
		adpter = new ListAdapter(this);
		listview.setAdapter(adpter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long ids) {
				Intent intent = new Intent(CommentActivity.this, CommtenDatilActivity.class);
				// The target id is forwarded only when it was supplied, under "ids" for a poetize
				// entry or "Ids" for a match poem, so the two kinds stay distinguishable.
				if(id != null){
					intent.putExtra("ids", id);		
				}
				if(matchId != null){
					intent.putExtra("Ids", matchId);
				}
				// Position 2 maps to com_2 index 0. The extras carry what the detail screen shows,
				// plus the poem title taken from names.
				intent.putExtra("id", com_2.get(position-2).getId());
				intent.putExtra("mid", com_2.get(position-2).getMid());
				intent.putExtra("pic", com_2.get(position-2).getPhoto());
				intent.putExtra("name", com_2.get(position-2).getNickname());
				intent.putExtra("time", com_2.get(position-2).getCreate_time());
				intent.putExtra("content", com_2.get(position-2).getContent());
				intent.putExtra("full", names);
				intent.putExtra("is_prise", com_2.get(position-2).getIs_praise());
				intent.putExtra("prise", com_2.get(position-2).getPraise());
				intent.putExtra("pl_num", com_2.get(position-2).getReply_num());
				startActivity(intent);
			}
		});
	}
	private void getConment(){
		Map<String, String> map = new HashMap<String, String>();
		System.out.println("id"+id);
		// A non-null id takes priority over matchId. With neither set, the request carries
		// poetryId and no type at all.
		if(id != null){
			map.put("poetryId", id);
			map.put("userId", userId);
			map.put("type", "poetize");
		}else if(matchId != null){
			map.put("poetryId", matchId);
			map.put("userId", userId);
			map.put("type", "matchpoetry");
		}else{
			map.put("poetryId", poetryId);
			map.put("userId", userId);
		}
		GXApi.postCommenlistApi(map, new ResponseListener<Coment>() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}

			@Override
			public void onResponse(Coment response) {
				// A non-success status hides the whole list and shows a no-comments toast. com_2
				// keeps its previous value, so clicks would still index the old data.
				if(response.getStatus().equals("success")){
					listview.setVisibility(View.VISIBLE);
					com_2 = (ArrayList<Coment.Conmentlist>) response.getWorks();
					adpter.setDatas(com_2);
				}else{
					listview.setVisibility(View.GONE);
					ShowToast("暂无评论");
				}
			}
		});
	}
	@Override
	void initData() {
		
	}
	public class ViewHolders{
		ImageView like,jinc,com_pic;
		TextView  com_name, com_time, com_cont, pl_num, enjoy;
	}
	/**
	 * Holds its own com_2 reference, separate from the activity field and set only through
	 * setDatas. getCount returns 0 until setDatas is called.
	 */
	public class ListAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private ArrayList<Coment.Conmentlist> com_2;
		
		public ListAdapter(Context contex){
			mInflater = LayoutInflater.from(contex);
		}
		public void setDatas(ArrayList<Coment.Conmentlist> com1){
			com_2 = com1;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return com_2!= null ? com_2.size() : 0;

		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolders holder ;
				System.out.println(com_2.toString());
				if (convertView == null) {
					holder = new ViewHolders();
					convertView = mInflater.inflate(R.layout.comment_item,null);
					holder.like = (ImageView)convertView.findViewById(R.id.like);
					holder.jinc = (ImageView)convertView.findViewById(R.id.jic);
					holder.com_pic = (ImageView)convertView.findViewById(R.id.com_pic);
					holder.com_name = (TextView)convertView.findViewById(R.id.com_name);
					holder.com_time = (TextView)convertView.findViewById(R.id.com_time);
					holder.com_cont = (TextView)convertView.findViewById(R.id.com_cont);
					holder.pl_num = (TextView)convertView.findViewById(R.id.pl_num);
					holder.enjoy = (TextView)convertView.findViewById(R.id.enjoy);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolders) convertView
							.getTag();
				}
				// The listener is reattached on every bind, so a recycled row acts on its current
				// position. An is_praise of "1" means the comment is already liked, so the tap
				// removes the like; any other value adds one.
				holder.like.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(com_2.get(position).getIs_praise().equals("1")){
							setLike(com_2.get(position).getId(),1);
						}else{
							setLike(com_2.get(position).getId(),0);	
						}
						
					}
				});
				// The heart icon follows is_praise the same way: the pl_love2 image for "1",
				// pl_love otherwise.
				if(com_2.get(position).getIs_praise().equals("1")){
					holder.like.setImageResource(R.mipmap.pl_love2);
				}else{
					holder.like.setImageResource(R.mipmap.pl_love);
				}
				gb.readBitmapViaVolley(com_2.get(position).getPhoto(), holder.com_pic);
				holder.com_name.setText(com_2.get(position).getNickname());
				holder.com_time.setText(com_2.get(position).getCreate_time());
				holder.com_cont.setText(com_2.get(position).getContent());
				holder.pl_num.setText(com_2.get(position).getReply_num());
				holder.enjoy.setText(com_2.get(position).getPraise());
				return convertView;
			
		}
		
	}
	/**
	 * Text of the last submitted comment, written by the popup's send button and read by
	 * setComment.
	 */
	private String content ;
	private PopupWindow popupWindow;
	View view;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.com_but:
			System.out.println("添加评论1userid"+userId);
			    // Without a stored user id the login screen opens instead of the input popup.
			    // onResume re-reads userId when the user comes back.
			    if(userId.equals("")){
			    	Intent intnet = new Intent(CommentActivity.this, LoginActivity.class);
						startActivity(intnet);
			    	
			    }else{
					// The keyboard toggle is posted with a 400 ms delay, so it runs after
					// getpopuwindow has shown the popup and focused the text field.
					popupInputMethodWindow();
					getpopuwindow(v);
			    }
			break;
		case R.id.home_sousuo:
			Intent intent2 = new Intent(this,SearchActivity.class);
			startActivity(intent2);
			break;
			
		default:
			break;
		}
		// The base class also receives every click after the switch, whichever case ran.
		super.onClick(v);	
	}
	/**
	 * i is 1 when the comment is already liked, which selects the delete call; 0 selects the add
	 * call. Both send the same userId/about/param map and reload the comments on success. Failures
	 * are ignored.
	 */
	private void setLike(String param,int i){
		System.out.println("添加喜欢id"+param+"userid"+userId);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("about", "comment");
		map.put("param", param);
		if(i ==0){
			GXApi.postPladdLikeApi(map, new ResponseListener() {
				@Override
				public void onResponse(Object response) {
					getConment();
				}
				
				@Override
				public void onErrorResponse(VolleyError error) {
				
				}
			});
		}else{
			 GXApi.postPladdLikedelApi(map, new ResponseListener() {
				@Override
				public void onResponse(Object response) {
					getConment();
				}
				
				@Override
				public void onErrorResponse(VolleyError error) {
				
				}
			});
		}
	}
	/**
	 * Builds a focusable input popup, shows it centred over the given view's window, and dims the
	 * activity to half opacity while it is open.
	 */
	private void getpopuwindow(View vs) { 
	    //设置contentView  
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.etdi_popu, null);

		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		ImageView dimss = (ImageView)view.findViewById(R.id.quxiao);
		ImageView push = (ImageView)view.findViewById(R.id.submit);
		final EditText ed_coment = (EditText)view.findViewById(R.id.ed_coment);
		ed_coment.requestFocus();
		dimss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				setBackgroundAlpha(1f);
			}
		});
		push.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				content = ed_coment.getText().toString();
				// Empty text only shows a toast and keeps the popup open. Any non-empty text, even
				// whitespace alone, is sent.
				if(content.equals("")){
					ShowToast("评论不能为空");
				}else{
				    setComment();
					popupWindow.dismiss();
				    setBackgroundAlpha(1f);
				}
			}
		});
		popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Restores full opacity however the popup closes, including outside touches, which are
		// enabled below.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
		popupWindow.setFocusable(true);
		setBackgroundAlpha(0.5f);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		// Both values only feed the log line. For a 1080x1920 display, xPos = 540 - 960 = -420 and
		// halfWidth = 540.
		int xPos = windowManager.getDefaultDisplay().getWidth()/2 - windowManager.getDefaultDisplay().getHeight()/2;
		int halfWidth = windowManager.getDefaultDisplay().getWidth()/2;
		Log.i("coder", "xPos:" + xPos+"sss"+halfWidth);

		popupWindow.showAtLocation(vs, Gravity.CENTER, 0,0);
	}
	private void setComment(){
		Map<String, String> map = new HashMap<String, String>();
		// Same target priority as getConment, but the id goes under "mid" and the fallback sends
		// type "poetry". On success the list is reloaded; on failure a toast is shown.
		if(id!=null){
			map.put("type", "poetize");
			map.put("mid", id);
			map.put("userId", userId);
			map.put("content", content);
		}else if(matchId!=null){
			map.put("type", "matchpoetry");
			map.put("mid", matchId);
			map.put("userId", userId);
			map.put("content", content);
		}else{
			map.put("type", "poetry");
			map.put("mid", poetryId);
			map.put("userId", userId);
			map.put("content", content);
		}
		GXApi.postCommentApi(map, new ResponseListener() {
			@Override
			public void onResponse(Object response) {
				getConment();
				System.out.println("添加评论");
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				ShowToast("评论失败");
			}
		});
	}
	
	   /**
	    * Changes the alpha of the whole activity window: 0.5 dims it while the popup is up, and 1
	    * restores it.
	    */
	   public void setBackgroundAlpha(float bgAlpha)  
	    {  
	        WindowManager.LayoutParams lp = getWindow().getAttributes();  
	        lp.alpha = bgAlpha;  
	        getWindow().setAttributes(lp);  
	    }
		// 弹出软键盘方法
		private void  popupInputMethodWindow(){
			handle.postDelayed(new Runnable() {
				public void run() {	
					imm = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					// toggleSoftInput shows the keyboard when it is hidden and hides it when it is
					// shown, so this step expects the keyboard to be hidden when the popup opens.
					imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				}
			},400);
		}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read here because login happens in another activity. The "" prefix keeps userId a
		// non-null string for the equals check in onClick.
		userId = ""+ChatContext.getInstance().getSharedPreferences().getString("USER_ID", "");
		getConment();
	}
}
