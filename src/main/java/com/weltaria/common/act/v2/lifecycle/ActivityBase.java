/*
 * Relays lifecycle and input events for the current Android activity through paired methods. Each
 * dispatch method stores the caller's callback in a per-event field and then calls the matching
 * handler. That handler invokes the stored callback and, for create, resume, pause, save and
 * restore, also runs app-wide helper work. Boolean events return whatever the stored callback
 * yields. This class keeps no activity field; every use asks ActivityTracker for the current
 * activity. The callback fields start null, so a handler may only run after its dispatch method
 * has stored a callback.
 */
package com.weltaria.common.act.v2.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserAppHelper;
import com.weltaria.common.act.v2.ActivityTracker;
import com.weltaria.common.act.v2.callback.ActivityHook;
import com.weltaria.common.act.v2.callback.Callback;

public abstract class ActivityBase {

    /**
     * Created by initHelper during setupActivity, so it stays null until onCreate has run.
     */
    protected BaseActivityHelper activityHelper = null;
    /**
     * Set by onResume2 after the first resume's helper work; nothing in this class resets it to
     * false.
     */
    protected boolean firstResumed = false;

    /**
     * One slot per event, overwritten by its dispatch method on every call, so a handler only sees
     * the callback from the latest dispatch of that event.
     */
    private Callback<Object> resumeCallback;
    private Callback<Object> pauseCallback;
    private Callback<Object> activityResultCallback;
    private Callback<Object> startCallback;
    private Callback<Boolean> touchEventCallback;
    private Callback<Object> stopCallback;
    private Callback<Object> postResumeCallback;
    private Callback<Object> newIntentCallback;
    private Callback<Object> createCallback;
    private Callback<Object> permissionCallback;
    private Callback<Object> postCreateCallback;
    private Callback<Boolean> keyUpResultCallback;
    private Callback<Object> userInteractionCallback;
    private Callback<Object> restoreStateCallback;
    private Callback<Boolean> touchResultCallback;
    private Callback<Object> trimMemoryCallback;
    private Callback<Object> saveStateCallback;
    private Callback<Object> configurationCallback;
    private Callback<Boolean> motionCallback;
    private Callback<Boolean> keyDownResultCallback;
    private Callback<Object> destroyCallback;





    /**
     * Configuration changes reach notifyConfigurationChanged, whose only work is calling the
     * stored callback; newConfig itself is never read.
     */
    public void dispatchConfigurationChanged(@NonNull Configuration newConfig, Callback<Object> callback) {
        this.configurationCallback = callback;
        notifyConfigurationChanged(newConfig);
    }

    /**
     * A non-null bundle means the activity is being recreated, so app info is restored before the
     * create callback runs; a fresh start skips the restore.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            UserAppHelper.getInstance().restoreAppInfo();
        }
        createCallback.call();
        // Runs after the create callback: initView first, then initHelper builds activityHelper
        // around the tracker's current activity.
        setupActivity();
    }

    public void dispatchStart(Callback<Object> callback) {
        this.startCallback = callback;
        onStart();
    }

    public void onTrimMemory(int level) {
        trimMemoryCallback.call();
    }

    /**
     * Generic motion events are routed through checkTouchEvent, which answers with
     * motionCallback's result.
     */
    public boolean dispatchGenericMotion(MotionEvent ev, Callback<Boolean> callback) {
        this.motionCallback = callback;
        return checkTouchEvent(ev);
    }

    /**
     * Finishes whichever activity ActivityTracker reports as current at call time; finishAct goes
     * through this method, so a subclass override gates both.
     */
    public void finish2() {
        getAct().finish();
    }

    public void dispatchPostCreate(Bundle savedInstanceState, Callback<Object> callback) {
        this.postCreateCallback = callback;
        onPostCreate(savedInstanceState);
    }

    public boolean dispatchKeyDown(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        this.keyDownResultCallback = callback;
        return onKeyDown(keyCode, event);
    }

    /**
     * Answers with touchResultCallback, which only dispatchTouchEvent sets; the event itself is
     * not inspected.
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        return touchResultCallback.call();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityResultCallback.call();
    }

    public boolean checkTouchEvent(MotionEvent ev) {
        return motionCallback.call();
    }

    public void dispatchCreate(Bundle savedInstanceState, Callback<Object> callback) {
        this.createCallback = callback;
        onCreate(savedInstanceState);
    }

    public void initHelper() {
        activityHelper = new BaseActivityHelper();
        activityHelper.init(getAct());
    }

    public void initView() {
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        postCreateCallback.call();
    }

    protected void onStart() {
        startCallback.call();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionCallback.call();
    }

    protected void onNewIntent(Intent intent) {
        newIntentCallback.call();
    }

    /**
     * The pause callback runs before BaseActivityHelper.onPause is given the activity.
     */
    protected void onPause() {
        pauseCallback.call();
        BaseActivityHelper.onPause(getAct());
    }

    protected void onUserInteraction() {
        userInteractionCallback.call();
    }

    public void onStop() {
        stopCallback.call();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyDownResultCallback.call();
    }

    public void registerHook(ActivityHook hook) {

    }

    public void finishAct() {
        finish2();
    }

    public void markFirstResumed() {
        firstResumed = true;
    }

    /**
     * Looked up afresh on every call, so the result follows whatever the tracker currently holds.
     */
    public Activity getAct() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public void dispatchTrimMemory(int level, Callback<Object> callback) {
        this.trimMemoryCallback = callback;
        onTrimMemory(level);
    }

    /**
     * App info is saved before the save-state callback runs, the reverse of
     * onRestoreInstanceState, where the callback runs before the restore.
     */
    protected void onSaveInstanceState() {
        UserAppHelper.getInstance().saveAppInfo();
        saveStateCallback.call();
    }

    public void dispatchPostResume(Callback<Object> callback) {
        postResumeCallback = callback;
        onPostResume();
    }

    protected void setupActivity() {
        initView();
        initHelper();
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data, Callback<Object> callback) {
        activityResultCallback = callback;
        onActivityResult(requestCode, resultCode, data);
    }

    public void dispatchStop(Callback<Object> callback) {
        stopCallback = callback;
        onStop();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return keyUpResultCallback.call();
    }

    /**
     * Resume goes through onResume2 rather than a method named onResume.
     */
    public void dispatchResume(Callback<Object> callback) {
        resumeCallback = callback;
        onResume2();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return touchEventCallback.call();
    }

    /**
     * Distinct from dispatchTouchEvent: this path fills touchEventCallback and answers through
     * onTouchEvent, while that one fills touchResultCallback and answers through handleTouchEvent.
     */
    public boolean dispatchOnTouchEvent(MotionEvent ev, Callback<Boolean> callback) {

        this.touchEventCallback = callback;
        return onTouchEvent(ev);
    }

    public void notifyConfigurationChanged(@NonNull Configuration newConfig) {
        configurationCallback.call();
    }

    public void dispatchRestoreInstanceState(Bundle savedInstanceState, Callback<Object> callback) {
        this.restoreStateCallback = callback;
        onRestoreInstanceState(savedInstanceState);
    }

    public void dispatchNewIntent(Intent intent, Callback<Object> callback) {
        newIntentCallback = callback;
        onNewIntent(intent);
    }


    public void dispatchUserInteraction(Callback<Object> callback) {
        this.userInteractionCallback = callback;
        onUserInteraction();
    }

    /**
     * Order on each resume: the callback, then UserAppHelper.onResume, then
     * BaseActivityHelper.onResume, and finally the first-resume flag.
     */
    protected void onResume2() {
        resumeCallback.call();

        UserAppHelper.getInstance().onResume(getAct());
        BaseActivityHelper.onResume(getAct());

        // Only the first resume flips the flag; later resumes find it already true and skip.
        if (!firstResumed) {
            markFirstResumed();
        }

    }

    public void onPostResume() {
        postResumeCallback.call();
    }

    /**
     * Restores app info again even when onCreate already restored it from a non-null bundle.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        restoreStateCallback.call();
        UserAppHelper.getInstance().restoreAppInfo();
    }

    public void onDestroy() {
        destroyCallback.call();
    }


    public void dispatchRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, Callback<Object> callback) {
        this.permissionCallback = callback;
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void dispatchSaveInstanceState(Callback<Object> callback) {
        this.saveStateCallback = callback;
        onSaveInstanceState();
    }

    public void dispatchPause(Callback<Object> callback) {
        pauseCallback = callback;
        onPause();
    }

    public void dispatchDestroy(Callback<Object> callback) {
        this.destroyCallback = callback;
        onDestroy();
    }

    public boolean dispatchKeyUp(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        this.keyUpResultCallback = callback;
        return onKeyUp(keyCode, event);
    }

    public boolean dispatchTouchEvent(MotionEvent ev, Callback<Boolean> callback) {
        this.touchResultCallback = callback;
        return handleTouchEvent(ev);
    }
}
