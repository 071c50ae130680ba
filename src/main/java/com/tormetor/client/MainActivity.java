/*
 * Hosts the React Native screen, wraps its creation in AppModule's startup calls and hands each
 * activity result to AppModule once React has handled it.
 */
package com.tormetor.client;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.tormetor.client.extend.AppModule;

public class MainActivity extends ReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash shows before the React host starts.
        AppModule.startup(this);
        super.onCreate(savedInstanceState);
        // Runs only after React's onCreate has returned; AppModule.startup ran before it.
        AppModule.startupSuccess(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppModule.instance.activityResult(this, requestCode, resultCode, data);
    }
}
