/*
 * Holds the app's private "user" SharedPreferences behind a static instance. getInstance returns
 * whatever init last stored and null before that, so init must run first. A second init replaces
 * the instance.
 */
package com.norsanor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存用户信息（USER_ID、USER_PIC、USER_NAME、USER_PHONE）的唯一配置文件
 */
public class ChatContext {

    private static ChatContext instance;
    private SharedPreferences sharedPreferences;

    private ChatContext(Context context) {
        sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new ChatContext(context);
    }

    public static ChatContext getInstance() {
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }
}
