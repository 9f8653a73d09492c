/*
 * Abstract listener that a client implements to receive adapter state, discovery, connection and
 * disconnection changes, received bytes, text messages, errors and typed events.
 */
package com.weltaria.common.bluetooth;

public abstract class BluetoothCallback {
    public abstract void onStateChanged(int state);
    public abstract void onMessage(String message);
    public abstract void onDataReceived(byte[] data);
    public abstract void onConnected();
    public abstract void onDisconnected();
    public abstract void onError(String error);
    public abstract void onDiscoveryChanged(int discoveryState);
    public abstract void onEvent(int eventType, String eventData);
}
