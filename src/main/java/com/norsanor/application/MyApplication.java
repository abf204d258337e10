/*
 * Application subclass that registers social-platform keys with PlatformConfig in an instance
 * initializer, then in onCreate sets up ChatContext, the Volley request queue, UMShareAPI and a
 * shared asset font before calling super.onCreate.
 */
package com.norsanor.application;

import android.app.Application;
import android.graphics.Typeface;

import com.norsanor.utils.ChatContext;
import com.norsanor.utils.VolleyUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class MyApplication extends Application {

    public static Typeface typeface;//改变字体库

    //微信、QQ  appid appsecret
    {
        // This instance initializer runs before onCreate, so these keys are already in place when
        // UMShareAPI.get is called.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        ChatContext.init(getApplicationContext());
        initRequestQueue();
        UMShareAPI.get(this); //初始化SDK
        typeface = Typeface.createFromAsset(getAssets(), "fonts/fzs.ttf");
        super.onCreate();
    }

    private void initRequestQueue() {
        VolleyUtil.initialize(getApplicationContext());
    }

}
