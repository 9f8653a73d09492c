/*
 * Gates finishing behind a flag: finish2 reaches the base finish only while finishBlocked is
 * false, its initial value.
 */
package com.weltaria.common.act.v2.lifecycle;

import com.weltaria.common.act.v2.callback.Finishable;

public abstract class FinishGuardActivity extends ActivityBase implements Finishable {

    private boolean finishBlocked = false;

    @Override
    public void finish2() {
        if (!finishBlocked) {
            super.finish2();
        }
    }
}
