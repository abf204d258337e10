/*
 * Single shared instance, created on the first getAppManager call, that keeps activities on a
 * stack in the order addActivity receives them.
 */
package com.norsanor.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈
 */
public class AppManager {

    private static AppManager instance;
    private Stack<Activity> activityStack = new Stack<Activity>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
}
