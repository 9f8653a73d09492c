/*
 * Generic single-method interface whose call returns a result of type T.
 */
package com.weltaria.common.act.v2.callback;

/**
 * The activity's own work for one lifecycle step, run by ActivityBase.
 */
public interface Callback<T> {
    T call();
}
