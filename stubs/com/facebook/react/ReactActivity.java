// Stand-in for React Native's ReactActivity.
// Does the host's part: makes the React context once and becomes its current activity.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ReactApplication) getApplication()).getReactNativeHost().getReactContext().setCurrentActivity(this);
    }
}
