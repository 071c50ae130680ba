package com.tormetor.client;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 回调事件页
 */

public class WBShareActivity extends WBShareCallBackActivity {

}
