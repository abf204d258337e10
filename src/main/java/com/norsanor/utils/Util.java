/*
 * Reads the app's own version code from the package manager as a decimal string, and falls back to
 * "0" if the package lookup fails.
 */
package com.norsanor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {

    /**
     * 应用的版本号（十进制字符串）
     */
    public static String getVersionCode(Context context) {
        try {
            return "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
