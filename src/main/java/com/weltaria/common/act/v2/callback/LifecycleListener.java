/*
 * Marker interface without methods; implementing it adds no behaviour here.
 */
package com.weltaria.common.act.v2.callback;

public interface LifecycleListener {
}
