/*
 * Receives WeChat SDK callbacks, hands each response to SNSModule, and finishes the activity after
 * every request or response.
 */
package com.tormetor.client.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tormetor.client.extend.SNSModule;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this activity as the handler lets the SDK dispatch the launch intent to onReq or
        // onResp.
        SNSModule.wxApi.handleIntent(getIntent(),this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("weixin",baseReq.toString());
        // Requests are only logged, not acted on.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        SNSModule.wxOnResp(baseResp);
        finish();
    }

}
