/*
 * Shows one poem in full, loading either a contest entry when the "Id" extra is present or an
 * ordinary work from the "id" extra, and offers share, comment, search and like actions. Both
 * loaders fill the same views from a WriteBean and store workId and name, which the like request
 * and the comment screen later read, so those actions depend on the reply having arrived first.
 * Whether matchId is null decides throughout which request, which extras and which "about" value
 * are used.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.WriteBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;
import com.norsanor.utils.RoundBitmap;

import java.util.HashMap;
import java.util.Map;

public class WritePoemDatilActivity extends BaseActivity {
	ImageView back;
	TextView peom_txt;//标题
	TextView peom_py;//作者
	TextView shi;//内容
	TextView shi_zhushi;//注释
	LinearLayout adress;
	TextView write_type;//版权
	TextView create_time;//时间
	TextView adress_txt;//创作于
	RelativeLayout pinlun;//评论
	LinearLayout dianzan;
	TextView pinluns;//最新评论
	TextView match_title;
	ImageView user_pic;//头像
	ImageView home_sousuo;
	ImageView share;
	TextView pin_num;//评论个数

	ImageView pin;//评论图标
	ImageView zan;//点赞
	String zantype;//点赞状态
	String workId;
	ImageView zhu;
	String zans;//点赞数
	String id;
	private RoundBitmap gb;
	String userid;
	String matchId;//比赛id
	String name;

	@Override
	int getLayoutId() {
		return R.layout.write_content;
	}

	@Override
	void findView() {
		userid = ChatContext.getInstance().getSharedPreferences()
				.getString("USER_ID", "");
		id = getIntent().getStringExtra("id");
		// The two extras differ only in case: "id" is what the list of works sends, "Id" marks a
		// contest entry, and a non-null matchId selects the contest path everywhere below.
		matchId=getIntent().getStringExtra("Id");
		peom_txt = (TextView) this.findViewById(R.id.peom_txt);
		dianzan=(LinearLayout) this.findViewById(R.id.dianzan);
		adress=(LinearLayout) this.findViewById(R.id.adress);
		pinlun=(RelativeLayout) this.findViewById(R.id.pinlun);
		peom_py=(TextView) this.findViewById(R.id.peom_py);
		pinluns=(TextView) this.findViewById(R.id.pinluns);
		match_title=(TextView) this.findViewById(R.id.match_title);
		shi = (TextView) this.findViewById(R.id.shi);
		write_type=(TextView) this.findViewById(R.id.write_type);
		create_time=(TextView) this.findViewById(R.id.create_time);
		adress_txt=(TextView) this.findViewById(R.id.adress_txt);
		pin_num=(TextView) this.findViewById(R.id.pin_num);
		shi_zhushi=(TextView) this.findViewById(R.id.shi_zhushi);
		zan=(ImageView) this.findViewById(R.id.zan);

		back = (ImageView) this.findViewById(R.id.back);
		zhu=(ImageView) this.findViewById(R.id.zhu);
		pin=(ImageView) this.findViewById(R.id.pin);
		home_sousuo = (ImageView) this.findViewById(R.id.home_sousuo);
		user_pic = (ImageView) this.findViewById(R.id.user_pic);
		share = (ImageView) this.findViewById(R.id.share);
		
		dianzan.setOnClickListener(this);
		share.setOnClickListener(this);//分享
		home_sousuo.setOnClickListener(this);// 搜索

		back.setOnClickListener(this);
		pinlun.setOnClickListener(this);
		
	}

	@Override
	void initView() {
		gb = new RoundBitmap(this);
	}

	@Override
	void initData() {
		// getMatchInfo loads a contest entry by matchId and shows match_title; getInfo loads a work
		// by id.
		if(matchId!=null){
			match_title.setVisibility(View.VISIBLE);
			getMatchInfo();
		}else{
			getInfo();
		}
		
	}
	//比赛详情
	private void getMatchInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Id", matchId);
		map.put("userId", userid);
		GXApi.postWriteMatch_TextApi(map, new ResponseListener<WriteBean>() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}

			@Override
			public void onResponse(WriteBean response) {
				System.out.println("正文数据"
						+ response.toString());
				// Unlike getInfo, this path also fills match_title and the latest review, and
				// dates the entry by its creation time rather than its edit time.
				match_title.setText(response.getMatchFull());
				peom_txt.setText(response.getPoetryFull());//标题
				peom_py.setText(response.getNickname());//作者
				shi.setText(response.getContent());//正文
				workId=response.getId();
				name=response.getPoetryFull();
				
				write_type.setText(response.getColumnName());//版权性质
				create_time.setText("写于"+response.getCreateTime());//时间
				shi_zhushi.setText(response.getZhu());//注释
				// The annotation icon shows only when there is annotation text; an empty string
				// hides it.
				if (response.getZhu().equals("")) {
					zhu.setVisibility(View.GONE);
				} else {
					zhu.setVisibility(View.VISIBLE);
				}
				// A place name counts as absent when it is empty or the literal text "null", so
				// the place row is hidden in both cases.
				if (response.getMapName().equals("") || response.getMapName().equals("null")) {
					adress.setVisibility(View.GONE);
				} else {
					adress_txt.setText("创作于  "+response.getMapName());
					adress.setVisibility(View.VISIBLE);
				}
				
				// An empty count shows a placeholder; otherwise the count gets a suffix, so "3"
				// becomes "3条评论".
				if(response.getComment_num().equals("")){
					pin_num.setText("还没有人评论");//评论个数
				}else{
					pin_num.setText(response.getComment_num()+"条评论");//评论个数
				}
				
				// The review icon is hidden when there is no latest review, but pinluns is still
				// set, to empty text in that case.
				if(response.getReview().equals("")){
					pin.setVisibility(View.GONE);
				}else{
					pin.setVisibility(View.VISIBLE);//最新评论
				}
				pinluns.setText(response.getReview());
				gb.readBitmapViaVolley(response.getPhoto(), user_pic);//头像
				
			}
		});
	}
	//写作详情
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
				System.out.println("正文数据"
						+ response.toString());
				peom_txt.setText(response.getPoetryFull());//标题
				peom_py.setText(response.getNickname());//作者
				shi.setText(response.getContent());//正文
				// setZan sends workId as param; both detail paths fill it.
				workId=response.getId();
				name=response.getPoetryFull();
				write_type.setText(response.getColumnName());//版权性质
				create_time.setText("写于"+response.getEditTime());//时间
				shi_zhushi.setText(response.getZhu());//注释
				if (response.getZhu().equals("")) {
					zhu.setVisibility(View.GONE);
				} else {
					zhu.setVisibility(View.VISIBLE);
				}
				// zantype and zans are filled only on this path; the contest path leaves them
				// null.
				zantype=response.getPraise_info();
				if (response.getMapName().equals("") || response.getMapName().equals("null")) {
					adress.setVisibility(View.GONE);
				} else {
					adress_txt.setText("创作于  "+response.getMapName());
					adress.setVisibility(View.VISIBLE);
				}
				
				if(response.getComment_num().equals("")){
					pin_num.setText("还没有人评论");//评论个数
				}else{
					pin_num.setText(response.getComment_num()+"条评论");//评论个数
				}
				
				zans=response.getPraise_num();//点赞
				
				gb.readBitmapViaVolley(response.getPhoto(), user_pic);//头像
				
			}
		});
	}
	
	/**
	 * Handles every click itself without passing it to BaseActivity.onClick; one Intent is built
	 * up front and only given a target in the cases that start a screen.
	 */
	@Override
	public void onClick(View v) {
		Intent inetnt = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.share:
			inetnt.setClass(this, ImageActivity.class);
			// Contest entries add "aid"; "a" always carries id, which is null on the contest path.
			if(matchId!=null){
				inetnt.putExtra("aid", matchId);
			}
			inetnt.putExtra("a", id);
			startActivity(inetnt);
			break;
		case R.id.home_sousuo:
			inetnt.setClass(this, SearchActivity.class);//搜索
			startActivity(inetnt);
			break;
		case R.id.pinlun:
			inetnt.setClass(this, CommentActivity.class);//创作评论
			// The comment screen gets "aId" for contest entries or "Id" for works; names is null
			// until a detail reply has set it.
			if(matchId!=null){
				inetnt.putExtra("aId", matchId);
				inetnt.putExtra("names", name);
			}else{
				inetnt.putExtra("Id", id);
				inetnt.putExtra("names", name);
			}
			
			startActivity(inetnt);
			break;
		case R.id.dianzan:
			setZan();
			break;
		default:
			
			break;
		}
	}
	private void setZan() {
	System.out.println("about"+workId);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userid);
		// "about" tells the server which kind of item param refers to; param is null if the like
		// is tapped before the detail reply sets workId.
		map.put("about", matchId != null ? "matchpoetry" : "poetize");
		map.put("param", workId);
		GXApi.postZanApi(map, new ResponseListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}

			@Override
			public void onResponse(Object response) {
				// Any reply, whatever its content, sets the icon to zan0; an error leaves it
				// unchanged.
				zan.setImageResource(R.mipmap.zan0);
			}
		});

	}
	
}
