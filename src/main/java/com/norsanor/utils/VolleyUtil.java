/*
 * Keeps one static Volley request queue. getRequestQueue returns null until initialize has run,
 * and a second initialize replaces the queue.
 */
package com.norsanor.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 应用唯一的请求队列
 */
public class VolleyUtil {

    private static RequestQueue mRequestQueue;

    public static void initialize(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
