/*
 * Bridges WeChat to React Native JS. init creates the WeChat API object for the Application and
 * registers the app id. The constructor saves the module in the static instance, and wxOnResp
 * sends a WeChat response to JS as an onWXResp event through that instance. All three statics are
 * shared by the whole process: wxApi stays null until init runs.
 */
package com.tormetor.client.extend;

import android.app.Application;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * React Native module "SNSModule": WeChat setup, and the events that WeChat and the IM chat page
 * send to JS.
 */
public class SNSModule extends ReactContextBaseJavaModule {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static SNSModule instance = null;

    public static IWXAPI wxApi = null;

    public SNSModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The last module constructed wins, and static callers such as wxOnResp reach JS only
        // through it.
        instance = this;
    }

    public static void init(Application application) {
        wxApi = WXAPIFactory.createWXAPI(application, WX_APP_ID);
        wxApi.registerApp(WX_APP_ID);
    }

    @Override
    public String getName() {
        return "SNSModule";
    }

    public void sendEvent(String eventName, Object data) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, data);
    }

    /**
     * Sends WeChat's response to JS as "onWXResp"; an auth response adds its code and state.
     */
    public static void wxOnResp(BaseResp resp) {
        WritableMap map = Arguments.createMap();
        map.putInt("type", resp.getType());
        map.putInt("errCode", resp.errCode);
        map.putString("errStr", resp.errStr);
        // Only auth responses add code and state; any other response sends just type, errCode and
        // errStr.
        if (resp instanceof SendAuth.Resp) {
            map.putString("code", ((SendAuth.Resp) resp).code);
            map.putString("state", ((SendAuth.Resp) resp).state);
        }
        // Needs a constructed module, because instance is null until the constructor has run.
        instance.sendEvent("onWXResp", map);
    }
}
