package com.garterix.pilani.taptapcash;

import android.app.Application;
import android.util.Log;

/**
 * The app's Application: gives every screen the instance that records its events. Events are
 * written to the log, the plain stand-in for an analytics service.
 */
public class MyApplication extends Application {
    private static final String TAG = MyApplication.class.getSimpleName();
    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, "category=" + category + " action=" + action + " label=" + label);
    }
}
