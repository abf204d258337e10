// Stand-in for the UMeng share SDK, which is not served by any registry.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, MORE
}
