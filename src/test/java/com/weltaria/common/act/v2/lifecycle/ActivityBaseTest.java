/*
 * Drives FinishGuardActivity's dispatch methods directly, each with a callback that records a
 * named step. It checks that every callback runs, and that after the create callback the base runs
 * initView and then initHelper. The GameActivity built first is the activity whose class name is
 * expected as app info and that finishAct is expected to finish. Key, touch and motion dispatch
 * must return their callback's own result.
 */
package com.weltaria.common.act.v2.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;

import com.weltaria.common.UserAppHelper;
import com.weltaria.common.act.v2.callback.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityBaseTest {
    /** A game's activity, which delegates its lifecycle to the base below. */
    public static class GameActivity extends Activity {
    }

    /**
     * The callbacks and the overridden hooks share this list, so one list shows how the two
     * interleave.
     */
    private final List<String> steps = new ArrayList<>();

    /**
     * The anonymous subclass records both hooks. initHelper calls super first so the base's own
     * initHelper work still runs before the step is recorded.
     */
    private final FinishGuardActivity base = new FinishGuardActivity() {
        @Override
        public void initView() {
            steps.add("initView");
        }

        @Override
        public void initHelper() {
            super.initHelper();
            steps.add("initHelper");
        }
    };

    /**
     * Builds a callback that appends the given name when the base runs it.
     */
    private Callback<Object> step(String name) {
        return () -> steps.add(name);
    }

    @Test
    public void dispatchRunsCallbackThenBaseWork() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        base.dispatchCreate(null, step("create"));
        // activityHelper must be set once dispatchCreate returns.
        assertNotNull(base.activityHelper);
        base.dispatchResume(step("resume"));
        // firstResumed must be true after the first resume.
        assertTrue(base.firstResumed);
        base.dispatchSaveInstanceState(step("save"));
        // A different plain activity is resumed on UserAppHelper between save and restore. After
        // restore, the app info is still expected to be GameActivity's class name.
        UserAppHelper.getInstance().onResume(new Activity());
        base.dispatchRestoreInstanceState(null, step("restore"));
        assertEquals(GameActivity.class.getName(), UserAppHelper.getInstance().getAppInfo());
        base.dispatchPause(step("pause"));
        base.dispatchStart(step("start"));
        base.dispatchPostCreate(null, step("postCreate"));
        base.dispatchPostResume(step("postResume"));
        base.dispatchStop(step("stop"));
        base.dispatchNewIntent(null, step("newIntent"));
        base.dispatchActivityResult(1, 2, null, step("activityResult"));
        base.dispatchRequestPermissionsResult(1, new String[0], new int[0], step("permissions"));
        base.dispatchUserInteraction(step("userInteraction"));
        base.dispatchTrimMemory(1, step("trimMemory"));
        base.dispatchConfigurationChanged(new Configuration(), step("configuration"));
        base.dispatchDestroy(step("destroy"));
        // Each callback's step appears exactly once, in call order. "create" is followed directly
        // by initView and initHelper, so the base does its create work after the callback.
        assertEquals(Arrays.asList("create", "initView", "initHelper", "resume", "save", "restore", "pause", "start",
                "postCreate", "postResume", "stop", "newIntent", "activityResult", "permissions", "userInteraction",
                "trimMemory", "configuration", "destroy"), steps);

        // Each input dispatch returns the callback's result, checked with both true and false. The
        // events passed are null, so the base must not read them.
        assertTrue(base.dispatchKeyDown(1, null, () -> true));
        assertFalse(base.dispatchKeyUp(1, null, () -> false));
        assertTrue(base.dispatchTouchEvent(null, () -> true));
        assertFalse(base.dispatchOnTouchEvent(null, () -> false));
        assertTrue(base.dispatchGenericMotion(null, () -> true));

        // finishAct is expected to finish the Robolectric-built GameActivity, not the anonymous
        // base.
        base.finishAct();
        assertTrue(activity.isFinishing());
    }
}
