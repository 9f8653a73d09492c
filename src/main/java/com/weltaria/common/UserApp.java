/*
 * Application subclass that stores itself statically in onCreate and registers ActivityTracker
 * there; curApp returns null until onCreate has run.
 */
package com.weltaria.common;

import android.app.Application;

import com.weltaria.common.act.v2.ActivityTracker;

/**
 * The game's Application: tracks its activities and is reachable from anywhere.
 */
public class UserApp extends Application {
    private static UserApp app;

    public static UserApp curApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }
}
