/*
 * Adds three empty extra lifecycle hooks to ActivityBase for subclasses to override; nothing shown
 * here calls them.
 */
package com.weltaria.common.act.v2.lifecycle;

import android.os.Bundle;

import com.weltaria.common.act.v2.callback.LifecycleListener;

public abstract class LifecycleActivity extends ActivityBase implements LifecycleListener {

    public void onEarlyCreate(Bundle savedInstanceState) {

    }

    public void onLateResume() {

    }

    public void onExtraSaveState(Bundle outState) {

    }
}
