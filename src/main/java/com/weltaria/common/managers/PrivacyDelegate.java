/*
 * Callback receiving a privacy flow's result as a code and a message.
 */
package com.weltaria.common.managers;

public interface PrivacyDelegate {
    void onComplete(int code, String message);
}
