/*
 * Bridges app-level services to React Native: a key-value file cache, contact picking,
 * launch-screen calls, app exit, the system settings page and display-cutout insets. Its static
 * methods set up push, IM and social SDKs from the Application. Every cache call is posted to one
 * static Handler on a dedicated looper thread, so reads and writes run one at a time in posting
 * order, and each key maps to one private file named from its Base64 form. Contact picking spans
 * two calls: selectContact stores the callback and starts the picker, and activityResult answers
 * the callback and clears it.
 */
package com.tormetor.client.extend;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.wxlib.util.SysUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.umeng.socialize.UMShareAPI;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppModule extends ReactContextBaseJavaModule {

    /**
     * Request code that marks the contact picker in activityResult; any other code is forwarded to
     * the share SDK.
     */
    private final int GET_CONTACT = 1981;
    /**
     * Pending answer for selectContact; set there and cleared by activityResult after any
     * GET_CONTACT result.
     */
    private Callback contactCallback = null;

    private static final String SAFE_AREA = "safeArea";

    /**
     * Targets the dedicated looper thread started below; every cache method runs its body there,
     * one task at a time.
     */
    private static Handler cacheHandler;

    static{
        //线程缓存模式
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looper.prepare must come before creating the Handler, which binds to this
                // thread's looper; loop then keeps the thread serving posted tasks.
                Looper.prepare();
                cacheHandler = new Handler();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Static handle to the most recently constructed module.
     */
    public static AppModule instance = null;

    public AppModule(ReactApplicationContext reactContext) {
        super(reactContext);
        instance = this;
    }

    public static void init(final Application application){
        // Push is registered in every process, before the process checks below.
        initCloudChannel(application);
        SysUtil.setApplication(application);
        // IM and social setup run only in the main process and never in the TCMS service process.
        if (!SysUtil.isTCMSServiceProcess(application)){
            if (SysUtil.isMainProcess()) {
                // 初始化的地方
                YWAPI.init(application, "YOUR_IM_APP_KEY");
                // Chatting-page operations are routed to IMUI, whose URL-click handling forwards
                // links to JS.
                AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT,
                        IMUI.class);
                SNSModule.init(application);
            }
        }
    }

    public static void startup(Activity activity){
        // launchComplete later calls launchScreen.removeSplashScreen for the current activity.
        launchScreen.openSplashScreen(activity);
    }

    private static void initCloudChannel(Context applicationContext) {
        // 初始化推送服务
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration is asynchronous; the vendor channels are registered only after it succeeds,
        // and a failure is only logged.
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                MiPushRegister.register(applicationContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                HuaWeiRegister.register(applicationContext);
                Log.d("push", "init cloudchannel success");
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("push", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    public static void startupSuccess(Activity activity){
        // Repeats the push registration done in init, using the activity's application context.
        initCloudChannel(activity.getApplicationContext());
    }

    /**
     * The file name is Base64 of the key's bytes with '=' removed and '/' (a path separator) made
     * '_'. getCacheReader derives it the same way, so both must change together or stored entries
     * become unreadable.
     */
    private FileOutputStream getCacheWriter(String key) throws FileNotFoundException {
        // Example: key "a" encodes to "YQ==" plus the trailing newline that Base64.DEFAULT adds,
        // so the file name is "YQ" followed by that newline.
        String file = Base64.encodeToString(key.getBytes(), Base64.DEFAULT).replaceAll("=", "").replace('/', '_');
        Activity act = this.getCurrentActivity();
        // The files live in the activity's app storage, so there is no cache until an activity
        // exists; callers turn this exception into null or false.
        if( act==null )throw new FileNotFoundException( "no init" );
        // MODE_PRIVATE truncates the file, so a write replaces any earlier value for the key.
        return act.openFileOutput(file, Context.MODE_PRIVATE);
    }

    private FileInputStream getCacheReader(String key) throws FileNotFoundException {
        String file = Base64.encodeToString(key.getBytes(), Base64.DEFAULT).replaceAll("=", "").replace('/', '_');
        Activity act = this.getCurrentActivity();
        if( act==null )throw new FileNotFoundException( "no init" );
        // A key that was never written makes this throw FileNotFoundException, which getCache
        // turns into null.
        return act.openFileInput(file);
    }

    @Override
    public String getName() {
        return "AppModule";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Computed when JS reads the constants. Without a current activity at that moment the
        // safe area is all zero.
        return Collections.unmodifiableMap(new HashMap<String, Object>() {
            {
                put( SAFE_AREA, getSafeArea());
                // Exported to JS as animationType, mapping none, fade and scale to 0, 1 and 2.
                put("animationType", getAnimationTypes());
            }

            private Map<String, Object> getAnimationTypes() {
                return Collections.unmodifiableMap(new HashMap<String, Object>() {
                    {
                        put("none", 0);
                        put("fade", 1);
                        put("scale", 2);
                    }
                });
            }
        });
    }

    @ReactMethod
    public void exitApp(){
        try{
            // With no current activity getCurrentActivity returns null and finish throws, so the
            // process is ended instead.
            getCurrentActivity().finish();
        }catch(Exception e) {
            System.exit(0);
        }
    }

    @ReactMethod
    public void launchComplete(){
        Activity act = getCurrentActivity();
        // React methods are called off the UI thread, so the removal is posted to it.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                launchScreen.removeSplashScreen(getCurrentActivity());
            }
        });
    }

    @ReactMethod
    public void getCache(final String key, final Promise promise){
        // Runs on the cache thread; the promise is resolved there and is never rejected.
        cacheHandler.post(new Runnable() {
            @Override
            public void run() {
                FileInputStream reader = null;
                ByteArrayOutputStream stream = null;
                try{
                    reader = getCacheReader( key );
                    //最大的缓冲区
                    byte[] buffer = new byte[reader.available()];
                    stream = new ByteArrayOutputStream();
                    //开始读取
                    int len;
                    while ( (len = reader.read(buffer)) > 0 ) stream.write(buffer, 0, len);
                    // The bytes are decoded with the platform default charset, which matches the
                    // getBytes call in setCache.
                    String data = new String(stream.toByteArray());
                    promise.resolve(data);
                }catch (Exception e){
                    e.printStackTrace();
                    // Any failure, including a missing key or no current activity, resolves null,
                    // while an empty stored value still comes back as "".
                    promise.resolve(null);
                }finally{
                    // reader or stream may still be null here; the resulting exception is caught
                    // and logged like any close failure.
                    try{ reader.close(); }catch(Exception e){e.printStackTrace();}
                    try{ stream.close(); }catch(Exception e){e.printStackTrace();}
                }
            }
        });
    }

    @ReactMethod
    public void getMultiCache(final String[] keys, final Promise promise){
        cacheHandler.post(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                // Result slots line up with keys; index advances after every key, so a failed key
                // leaves null at its own position.
                String[] res = new String[keys.length];
                for( String key : keys ) {
                    FileInputStream reader = null;
                    ByteArrayOutputStream stream = null;
                    try{
                        reader = getCacheReader( key );
                        //最大的缓冲区
                        byte[] buffer = new byte[reader.available()];
                        stream = new ByteArrayOutputStream();
                        //开始读取
                        int len;
                        while ( (len = reader.read(buffer)) > 0 ) stream.write(buffer, 0, len);
                        String data = new String(stream.toByteArray());
                        res[index] = data;
                    }catch (Exception e){
                        e.printStackTrace();
                        res[index] = null;
                    }finally{
                        try{ reader.close(); }catch(Exception e){e.printStackTrace();}
                        try{ stream.close(); }catch(Exception e){e.printStackTrace();}
                    }
                    ++ index;
                }
                // Resolves with every slot, whether or not any read failed.
                promise.resolve(res);
            }
        });
    }

    @ReactMethod
    public void  setCache(final String key, final String value, final Promise promise) {
        cacheHandler.post(new Runnable() {
            @Override
            public void run() {
                FileOutputStream writer = null;
                try {
                    writer = getCacheWriter( key );
                    // Encoded with the platform default charset; getCache decodes the same way.
                    writer.write(value.getBytes());
                    // Resolves true after the write and false for any failure, such as no current
                    // activity; it never rejects.
                    promise.resolve(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    promise.resolve(false);
                } finally {
                    try {writer.close();} catch (Exception e) {e.printStackTrace();}
                }
            }
        });
    }

    @ReactMethod
    public void setMultiCache(final String[] keys, final String[] values, final Promise promise){
        cacheHandler.post(new Runnable() {
            @Override
            public void run() {
                // Mismatched counts reject before anything is written; for example, 3 keys and 2
                // values reject with a message naming both counts.
                if(keys.length != values.length) promise.reject(null, "键值对数量不一至(key:"+keys.length+", value:"+values.length+")");
                else {
                    for (int i = 0; i < keys.length; ++i) {
                        String key = keys[i];
                        FileOutputStream writer = null;
                        try {
                            writer = getCacheWriter( key );
                            // A failing pair is logged and skipped; the loop goes on to the next
                            // pair, and earlier writes stay in place.
                            writer.write(values[i].getBytes());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {writer.close();} catch (Exception e) {e.printStackTrace();}
                        }
                    }
                    // Resolves true even when some pairs failed.
                    promise.resolve(true);
                }
            }
        });
    }

    /**
     * GET_CONTACT results answer the pending contact callback; every other request code is passed
     * to the share SDK.
     */
    public void activityResult(Activity activity, int requestCode, int resultCode, Intent data){
        if (GET_CONTACT==requestCode) {
            // A cancelled pick (null data) or no pending callback skips straight to clearing the
            // callback.
            if (contactCallback!=null && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    Cursor c = activity.getContentResolver().query(uri, null, null, null, null);
                    if (c != null) {
                        // Only the first row of the picked contact is read.
                        c.moveToFirst();
                        String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                        String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        // Looks up every phone number stored under that contact id.
                        Cursor phone = activity.getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{contactId}, null);
                        if (phone != null) {
                            WritableArray phones = Arguments.createArray();
                            while (phone.moveToNext()) {
                                WritableMap map = Arguments.createMap();
                                // Each entry uses the contact's display name as its label, so a
                                // contact with two numbers yields two maps with the same label.
                                map.putString("label", name);
                                map.putString("phone", phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                                phones.pushMap(map);
                            }

                            // A contact with no numbers gets no answer; its callback is still
                            // cleared below and is never invoked.
                            if (phones.size() > 0) {
                                contactCallback.invoke(null,phones);
                            }
                            phone.close();
                        }
                        c.close();
                    }
                }
            }
            // Cleared on every GET_CONTACT result, so each callback is answered at most once.
            contactCallback = null;
        }else{
            // This branch also receives request code 10 from appSetting.
            UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
        }
    }

    @ReactMethod
    public void appSetting(){
        // Opens this app's details page in the system settings.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getCurrentActivity().getPackageName()));
        getCurrentActivity().startActivityForResult(intent, 10);
    }

    @ReactMethod
    public void selectContact(final Callback callback){
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = ContactsContract.Contacts.CONTENT_URI;
                Intent intent = new Intent(Intent.ACTION_PICK, uri);
                getCurrentActivity().startActivityForResult(intent, GET_CONTACT);
            }
        });
        // Stored after the picker is posted; a second call before the result replaces the
        // callback, and the first one is never answered.
        contactCallback = callback;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public WritableMap getSafeArea(){
        Activity act = this.getCurrentActivity();
        WritableMap mp = Arguments.createMap();
        try {
            View decorView = act.getWindow().getDecorView();
            // Cutout insets exist only from API 28. Any exception here, for example when there is
            // no cutout or no current activity, falls through to all-zero insets.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                mp.putInt("left", displayCutout.getSafeInsetLeft());
                mp.putInt("right", displayCutout.getSafeInsetRight());
                mp.putInt("top", displayCutout.getSafeInsetTop());
                mp.putInt("bottom", displayCutout.getSafeInsetBottom());
                return mp;
            }
        }catch (Exception e){
        }
        mp.putInt("left", 0);
        mp.putInt("right", 0);
        mp.putInt("top", 0);
        mp.putInt("bottom", 0);
        return mp;
    }

}
