/*
 * Drives the device's Bluetooth adapter for an activity, acting either as client through
 * ConnectThread or as server through AcceptThread, and reports to the caller's Handler with
 * numbered messages. Each start path drops the other thread, so only one of the two fields is set
 * at a time. The constructor registers a broadcast receiver that turns adapter, discovery and bond
 * broadcasts into messages, and it connects to devices put through pairDevice once their bonding
 * completes. Only getPairedDevices, enableAndGetName and makeDiscoverableAndGetName assign the
 * adapter field, and the methods that use it rely on one of those having run first.
 */
package com.weltaria.common.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.safedk.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothController {
    private BluetoothAdapter adapter;
    private Activity activity;
    private ConnectThread connectThread;
    private AcceptThread acceptThread;
    private BluetoothStateReceiver stateReceiver;
    /**
     * Addresses whose bonding pairDevice started or found in progress. The receiver connects to
     * each one when it reaches BOND_BONDED and removes it from the list.
     */
    private CopyOnWriteArrayList<String> bondingAddresses;
    private Handler handler;

    public BluetoothController(Activity a, Handler h) {
        handler = h;
        activity = a;
        registerStateReceiver();
    }

    /**
     * Cancels discovery and the active connection, turns the adapter off, unregisters the receiver
     * and clears both the pending-bond list and the helper cache. After this, no more broadcasts
     * reach the controller.
     */
    public void release() {
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
        cancelConnections();
        disableBluetooth();
        activity.unregisterReceiver(stateReceiver);
        bondingAddresses.clear();
        BluetoothHelper.clearCache();
    }

    /**
     * The client thread takes priority. If connectThread exists, acceptThread is not tried, even
     * when the client write returns false.
     */
    public boolean writeData(byte[] data) {
        if (connectThread != null) {
            return connectThread.write(data);
        }
        if (acceptThread != null) {
            return acceptThread.write(data);
        }
        return false;
    }

    /**
     * Returns null when neither thread exists or the chosen thread has no connection yet.
     * Otherwise it returns up to maxLen buffered bytes.
     */
    public byte[] readData(int maxLen) {
        if (connectThread != null) {
            return connectThread.read(maxLen);
        }
        if (acceptThread != null) {
            return acceptThread.read(maxLen);
        }
        return null;
    }

    /**
     * Lists bonded devices only when the adapter is on. With no adapter it posts message -1 with
     * an error text. With the adapter off it asks the user to enable it under requestCode. Both of
     * those cases return an empty list.
     */
    public List<BluetoothDevice> getPairedDevices(int requestCode) {
        List<BluetoothDevice> deviceList = new ArrayList<>();
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            handler.sendMessage(handler.obtainMessage(-1, "不支持蓝牙设备"));
        } else if (adapter.isEnabled()) {
            Set<BluetoothDevice> pair = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
            if (pair.size() > 0) {
                for (BluetoothDevice device : pair) {
                    deviceList.add(device);
                }
            }
        } else {
            startActivityForResultWithLog(activity, new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        }
        return deviceList;
    }

    /**
     * Posts 101 at once if the adapter is already on and otherwise asks the user to enable it.
     * Either way it returns the adapter's name, or an empty string after message -1 if there is no
     * adapter.
     */
    public String enableAndGetName(int requestCode) {
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            handler.sendMessage(handler.obtainMessage(-1, "不支持蓝牙设备"));
            return "";
        } else if (adapter.isEnabled()) {
            handler.sendMessage(handler.obtainMessage(101));
        } else {
            startActivityForResultWithLog(activity, new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        }
        return adapter.getName();
    }

    /**
     * Uses the adapter and handler passed in, not the fields. The server thread is cancelled and
     * dropped first, and then cancelConnections cancels any earlier client thread before it is
     * replaced.
     */
    public void connectToDevice(BluetoothDevice device, BluetoothAdapter adapter, Handler handler) {
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        cancelConnections();
        connectThread = new ConnectThread(device, adapter, handler);
        connectThread.start();
    }

    /**
     * Mirrors connectToDevice: the client thread is cancelled and dropped, cancelConnections then
     * cancels any earlier server thread, and a new AcceptThread is built from the adapter field.
     */
    public void startServer() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        cancelConnections();
        acceptThread = new AcceptThread(adapter, handler);
        acceptThread.start();
    }

    /**
     * With the adapter on, asks the user to make the device discoverable for discoverableDuration
     * seconds under discoverableRequestCode. With it off, only the enable request is made, under
     * requestCode.
     */
    public String makeDiscoverableAndGetName(int requestCode, int discoverableDuration, int discoverableRequestCode) {
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            handler.sendMessage(handler.obtainMessage(-1, "不支持蓝牙设备"));
            return "";
        } else if (adapter.isEnabled()) {
            BluetoothHelper.requestDiscoverable(activity, discoverableDuration, discoverableRequestCode);
        } else {
            startActivityForResultWithLog(activity, new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        }
        return adapter.getName();
    }

    public void stopDiscovery() {
        adapter.cancelDiscovery();
    }

    public void startDiscovery() {
        adapter.startDiscovery();
    }

    public void pairDevice(BluetoothDevice device) {
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
        String address = device.getAddress();
        if (address == null) {
            return;
        }
        // The address is cached before the bond state is checked, and it replaces any address
        // cached earlier.
        BluetoothHelper.addToCache(address);
        // BOND_BONDING: the address is only recorded, so the receiver connects once bonding
        // completes. BOND_BONDED: connect now. Any other state starts bonding and records
        // the address if the request was made.
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_BONDING:
                if (!BluetoothHelper.containsAddress(bondingAddresses, address)) {
                    bondingAddresses.add(address);
                    return;
                }
                return;
            case BluetoothDevice.BOND_BONDED:
                connectToDevice(device, adapter, handler);
                return;
            default:
                if (BluetoothHelper.createBond(device)) {
                    bondingAddresses.add(address);
                    return;
                }
                return;
        }
    }

    /**
     * Decodes as UTF-8, then trims leading and trailing characters up to and including the space
     * character, so padding and control bytes at the ends are dropped.
     */
    public String bytesToString(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            return new String(data, "utf-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Cancels only one thread: the client if present, otherwise the server. The field itself stays
     * set.
     */
    public void cancelConnections() {
        if (connectThread != null) {
            connectThread.cancel();
        } else if (acceptThread != null) {
            acceptThread.cancel();
        }
    }

    public void disableBluetooth() {
        if (adapter != null) {
            adapter.disable();
        }
    }

    /**
     * Also creates the pending-bond list that pairDevice and release use, which is why the
     * constructor calls it. Each call registers another receiver and replaces the list.
     */
    public void registerStateReceiver() {
        bondingAddresses = new CopyOnWriteArrayList<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        stateReceiver = new BluetoothStateReceiver();
        activity.registerReceiver(stateReceiver, filter);
    }

    /**
     * Logs the call through Logger, then starts the activity. A null intent is only logged.
     */
    public static void startActivityForResultWithLog(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private class BluetoothStateReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            int state;
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra defaults to STATE_OFF. Only STATE_ON and STATE_OFF are
                // forwarded; the turning-on and turning-off states are ignored.
                state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                if (BluetoothAdapter.STATE_ON == state) {
                    handler.sendMessage(handler.obtainMessage(101));
                } else if (BluetoothAdapter.STATE_OFF == state) {
                    handler.sendMessage(handler.obtainMessage(102));
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (remoteDevice == null) {
                    return;
                }
                // Each ACTION_FOUND broadcast is posted with message 112 as it arrives, with no
                // filtering or de-duplication here. Discovery start and finish follow as 111 and
                // 110.
                handler.sendMessage(handler.obtainMessage(112, remoteDevice));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                handler.sendMessage(handler.obtainMessage(111));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                handler.sendMessage(handler.obtainMessage(110));
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && bondingAddresses != null) {
                    String address = device.getAddress();
                    // Only devices recorded by pairDevice are auto-connected on reaching
                    // BOND_BONDED. The address is removed first so a repeated broadcast does
                    // not connect twice.
                    if (BluetoothHelper.containsAddress(bondingAddresses, address)) {
                        state = device.getBondState();
                        if (state == BluetoothDevice.BOND_BONDED) {
                            bondingAddresses.remove(address);
                            connectToDevice(device, adapter, handler);
                        }
                    }
                }
            }
        }
    }
}
