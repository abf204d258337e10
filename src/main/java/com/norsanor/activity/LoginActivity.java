/*
 * Phone-number and WeChat login screen that stores the returned user profile in shared preferences
 * and then closes itself. The two text watchers enable the code and submit buttons based on the
 * field lengths. The code button starts a 30-second countdown and requests a verification code.
 * Submit sends the phone and code to the login API. The WeChat button asks the share SDK for the
 * user's profile, and the result flows through umAuthListener into wxLogin. Both login paths write
 * the same four preference keys.
 */
package com.norsanor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.norsanor.R;
import com.norsanor.bean.RegisterCode;
import com.norsanor.bean.UserBean;
import com.norsanor.dao.GXApi;
import com.norsanor.utils.AppManager;
import com.norsanor.utils.ChatContext;
import com.norsanor.utils.ResponseListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

	private EditText phone;
	private EditText code;
	private TextView getcode;
	private Button submit;
	private TextView title;
	private ImageView back;
	private ImageView weixin;
	private String userphone;
	/**
	 * Obtained in findView. Used by the WeChat click and by onActivityResult, which must forward
	 * results to it.
	 */
	private UMShareAPI mShareAPI = null;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers the activity with the app-wide manager before the base class runs its own
		// creation steps.
		AppManager.getAppManager().addActivity(this); 
		super.onCreate(savedInstanceState);
	}
	@Override
	int getLayoutId() {
		return R.layout.login;
	}
	@Override
	void findView() {
		mShareAPI = UMShareAPI.get(this);
		phone=(EditText) findViewById(R.id.phone);
		code=(EditText) findViewById(R.id.code);
		getcode=(TextView) findViewById(R.id.getcode);
		submit=(Button) findViewById(R.id.submit);
		title=(TextView) findViewById(R.id.tab_title);
		back=(ImageView) findViewById(R.id.back);
		weixin=(ImageView) findViewById(R.id.weixin);
		
		phone.addTextChangedListener(phoneWatcher);
		code.addTextChangedListener(codeWatcher);
		
		// Both buttons start disabled, so only the watchers below, or the countdown's onFinish,
		// can turn them on.
		getcode.setEnabled(false);
		submit.setEnabled(false);
		getcode.setOnClickListener(this);
		submit.setOnClickListener(this);
		weixin.setOnClickListener(this);
		back.setOnClickListener(this);
		title.setText("手机登录");
	}
	TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            System.out.println("我的输入框"+phone.getText().toString());
            // While the countdown runs, the button keeps its seconds and stays off.
            if (phone.getText().length() == 11 && getcode.getText().toString().equals("获取验证码")) {
            	getcode.setBackgroundResource(R.color.chengse);
            	getcode.setEnabled(true);
            } else {
            	getcode.setBackgroundResource(R.color.shenhuihui);
            	getcode.setEnabled(false);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    
    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Submit turns on only for a 4-character code with an 11-character phone. For example,
            // code "123" with any phone keeps it grey and disabled.
            boolean codeComplete = code.getText().length() ==4;
            boolean phoneComplete = phone.getText().length() ==11;
            // The non-short-circuit & still gives the plain AND here, because both sides are
            // already evaluated booleans.
            if (codeComplete & phoneComplete) {
            	submit.setBackgroundResource(R.color.chengse);
            	submit.setEnabled(true);
            } else {
            	submit.setBackgroundResource(R.color.shenhuihui);
            	submit.setEnabled(false);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };
	@Override
	void initView() {
		
	}
	@Override
	void initData() {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			LoginActivity.this.finish();
			break;
		case R.id.submit:
			String phones=phone.getText().toString();
			String cd=code.getText().toString();
			// Declared in the submit case but also reused by the getcode case, since all cases of
			// a switch share one scope.
			String msg_context = null;
			if (phones==null||phones.equals("")) {
				msg_context = "手机号不能为空";
				ShowToast(msg_context);
				return;
			}
	        if (cd==null||cd.equals("")) {
	            msg_context = "验证码不能为空";
	            ShowToast(msg_context);
	            return;
	        }
	        login(phones, cd);
			
			break;
		case R.id.getcode:
			userphone=phone.getText().toString();
			if (userphone == null || userphone.equals("")) {
                msg_context = "手机号不能为空";
                ShowToast(msg_context);
                return;
            }
            if (userphone.length() != 11) {
                msg_context = "手机号码应为11位";
                ShowToast(msg_context);
                return;
            }
            // The countdown starts before the request is sent, so the button locks at once and
            // cannot send a second request while the first is pending.
            timer.start();
            Map<String, String> map = new HashMap<String, String>();
            map.put("phone", userphone);
            System.out.println("手机号码"+userphone);
            GXApi.postObjectMinongApi(map, new ResponseListener<RegisterCode>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                	System.out.print("借口请求错误"+error.toString());
                	// Cancelling stops further ticks. Calling onFinish directly then restores the
                	// "获取验证码" label and re-enables the button at once, so the user can retry
                	// without waiting out 30 seconds.
                	timer.cancel();
                	timer.onFinish();
                }

                @Override
                public void onResponse(RegisterCode response) {
                	System.out.print("借口请求数据"+response.toString());
                }
            });
			break;
			case R.id.weixin:
				SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
				// Drops the existing WeChat authorization first and then requests the profile. The
				// profile fields arrive in umAuthListener.onComplete.
				mShareAPI.deleteOauth(this, platform, umdelAuthListener);
					mShareAPI.getPlatformInfo(this, platform, umAuthListener);
			break;
		default:
			break;
		}
		super.onClick(v);
	}
	/**
	 * All of its callbacks are empty, so the result of removing the authorization is ignored.
	 */
	private UMAuthListener umdelAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
	
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}
	};
	private UMAuthListener umAuthListener = new UMAuthListener() {

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// A null map sends nothing. Of the fields read, only the picture URL, unionid and name
			// are passed to wxLogin.
			if (data != null) {
				String headimgurl = data.get("profile_image_url");
				String unionid = data.get("unionid");
				String nickname = data.get("name");
				String sex = data.get("gender");
				String city = data.get("province");
				wxLogin(headimgurl,unionid,nickname);
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(LoginActivity.this, "请重试", Toast.LENGTH_SHORT).show();
			Log.i("第三方登录返回的用户数据错误", String.valueOf(t.getMessage()));
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(LoginActivity.this, "get cancel", Toast.LENGTH_SHORT).show();
			Log.i("第三方登录返回的用户数据什么鬼啊", "get cancel");
		}
	};
	/**
	 * Posts the WeChat profile fields to the server. On success it stores the user under the same
	 * keys as the phone login, so either path leaves the same preferences for other screens.
	 */
	private void wxLogin(String headimgurl, String unionid, String nickname) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("profile_image_url", headimgurl);
		map.put("unionid", unionid);
		map.put("nickname", nickname);
		GXApi.postWXLoginApi(map, new ResponseListener<UserBean>() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
			@Override
			public void onResponse(UserBean response) {
				SharedPreferences.Editor mEditor = ChatContext.getInstance().getSharedPreferences().edit();
				mEditor.putString("USER_PIC", response.getPicture());
				mEditor.putString("USER_NAME", response.getUsername());
				mEditor.putString("USER_ID", response.getUserid());
				mEditor.putString("USER_PHONE", response.getUserphone());
				// commit writes synchronously, so the values are on disk before finish closes the
				// screen.
				mEditor.commit();
				LoginActivity.this.finish();
			}
		});
	}
	/**
	 * Runs for 30000 ms with a tick every 1000 ms. Each tick shows the whole seconds left using
	 * integer division; for example, 29500 ms becomes "29秒后重发".
	 */
	private CountDownTimer timer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        	getcode.setText(millisUntilFinished / 1000 + "秒后重发");
        	// Disabled again on every tick, so a phone-field edit during the countdown cannot
        	// leave the button on.
        	getcode.setEnabled(false);
        	getcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.but_getcode));
        }

        @Override
        public void onFinish() {
        	// Re-enables the button whatever the current phone length is; the next phone edit
        	// recomputes the state from the length and the restored label.
        	getcode.setEnabled(true);
			getcode.setText("获取验证码");
			getcode.setBackgroundResource(R.color.chengse);;
        }
    };
	/**
	 * Sends the phone as "userPhone" together with the code. Only a response carrying a user id is
	 * stored, and the screen closes after the success toast.
	 */
	private void login(String phone, String cd) {
		 Map<String, String> map=new HashMap<String, String>();
		 map.put("userPhone", phone);
		 map.put("code", cd);
		 GXApi.postObjectLoginApi(map,new ResponseListener<UserBean>() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
			@Override
			public void onResponse(UserBean response) {
				// The server checks the code against the one it sent to this phone and answers no user when it differs.
				if (response.getUserid() == null) {
					// The screen stays open, so the user can correct the code and submit again.
					ShowToast("验证码错误");
					return;
				}
				SharedPreferences.Editor mEditor = ChatContext.getInstance().getSharedPreferences().edit();
				mEditor.putString("USER_PIC", response.getPicture());
				mEditor.putString("USER_NAME", response.getUsername());
				mEditor.putString("USER_ID", response.getUserid());
				mEditor.putString("USER_PHONE", response.getUserphone());
				mEditor.commit();
				 ShowToast("登陆成功");
				 LoginActivity.this.finish();
			}
		});
	}
	@Override
	protected void onDestroy() {
		// Stops pending ticks so they cannot touch the button's views after the activity is gone.
		timer.cancel();
		super.onDestroy();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the WeChat authorization result back to the share SDK, which then calls the
		// registered auth listeners.
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}
	
}
