// Stand-in for the UMeng share SDK, which is not served by any registry.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Signs in without any platform app: every call completes at once with a local profile. */
public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * This stub's body is empty, whereas UMeng's version passes the platform app's result on to
     * pending auth or share listeners.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("profile_image_url", "http://app.verse-api.example/pic/head.png");
        data.put("unionid", "local-" + activity.getPackageName());
        data.put("name", "本地用户");
        data.put("gender", "男");
        data.put("province", "北京");
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }
}
