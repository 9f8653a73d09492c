/*
 * Lazily created singleton that guards Smaato SDK setup. An empty appId fails at once; otherwise
 * SmaatoSdk.init runs on the first call only, and every call reports success.
 */
package com.jh.adapters;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.smaato.sdk.core.SmaatoSdk;

/**
 * Initialises the Smaato SDK once per process.
 */
public class SmaatoInitManager {
    private static String logTag = "DAU-Bidding-SmaatoInitManager";
    private static SmaatoInitManager instance;
    private boolean initialized;

    public interface InitListener {
        void onInitSucceed();

        void onInitFail();
    }

    public static synchronized SmaatoInitManager getInstance() {
        if (instance == null) {
            instance = new SmaatoInitManager();
        }
        return instance;
    }

    public synchronized void initSDK(Application application, String appId, InitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            Log.d(logTag, "initSDK without appId");
            listener.onInitFail();
            return;
        }
        // Once initialized, a later appId is ignored: initSDK(app, "a") followed by initSDK(app,
        // "b") leaves the SDK set up with "a", yet both calls report success.
        if (!initialized) {
            SmaatoSdk.init(application, appId);
            initialized = true;
        }
        listener.onInitSucceed();
    }
}
