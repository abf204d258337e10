// Stand-in for the UMeng share SDK, which is not served by any registry.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/** Receives nothing: no WeChat app calls back here, so it closes at once. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
