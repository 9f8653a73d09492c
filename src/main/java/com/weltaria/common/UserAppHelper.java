/*
 * Eagerly created singleton holding the class name of the activity last resumed; saveAppInfo and
 * restoreAppInfo move that name to and from private SharedPreferences.
 */
package com.weltaria.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's info, the class of the activity last resumed, across a rebuild of the activity.
 */
public class UserAppHelper {
    private static final String PREFS_NAME = "user_app_info";
    private static final String KEY_ACTIVITY = "current_activity";
    private static final UserAppHelper instance = new UserAppHelper();
    private String appInfo;

    public static UserAppHelper getInstance() {
        return instance;
    }

    public String getAppInfo() {
        return appInfo;
    }

    /**
     * A null activity leaves the stored name as it was.
     */
    public void onResume(Activity activity) {
        if (activity != null) {
            appInfo = activity.getClass().getName();
        }
    }

    public void saveAppInfo() {
        // apply writes in the background. A null appInfo removes the key, so a later restore
        // yields null.
        preferences().edit().putString(KEY_ACTIVITY, appInfo).apply();
    }

    public void restoreAppInfo() {
        appInfo = preferences().getString(KEY_ACTIVITY, null);
    }

    /**
     * Requires UserApp.onCreate to have run, since curApp is null before then.
     */
    private SharedPreferences preferences() {
        return UserApp.curApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
