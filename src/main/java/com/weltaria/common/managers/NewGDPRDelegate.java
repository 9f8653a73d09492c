/*
 * Callback receiving a GDPR flow's result as code, state and message.
 */
package com.weltaria.common.managers;

public interface NewGDPRDelegate {
    void onComplete(int code, int state, String message);
}
