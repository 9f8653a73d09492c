/*
 * Static helpers used by the controller. They start a bond, with a reflection fallback before
 * KITKAT, request discoverable mode, look up an address in a list, and keep a cache of at most one
 * address.
 */
package com.weltaria.common.bluetooth;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.safedk.android.utils.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothHelper {
    /**
     * Holds at most one entry, because addToCache clears it before each put.
     */
    private static ConcurrentHashMap<String, Boolean> bondedAddressCache = new ConcurrentHashMap<>();

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean createBond(BluetoothDevice device) {
        boolean ret = true;
        // Only a device in BOND_NONE is bonded. A device that is already bonding or bonded is not
        // bonded again, and the method reports false.
        if (device.getBondState() != BluetoothDevice.BOND_NONE) {
            ret = false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            device.createBond();
        } else {
            try {
                BluetoothDevice.class.getMethod("createBond").invoke(device);
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;
            }
        }
        return ret;
    }

    public static void requestDiscoverable(Context context, int discoverableDuration, int requestCode) {
        if (context == null) {
            return;
        }
        // Negative durations become 300 seconds. Zero and positive values are passed on as given.
        if (discoverableDuration < 0) {
            discoverableDuration = 300;
        }
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, discoverableDuration);
        // context must be an Activity, because it is cast here for startActivityForResult.
        startActivityForResultWithLog((Activity) context, intent, requestCode);
    }

    /**
     * Linear, case-sensitive comparison. The list must be non-null, and a null address gives
     * false.
     */
    public static boolean containsAddress(CopyOnWriteArrayList<String> list, String address) {
        boolean ret = false;
        if (address == null) {
            return false;
        }
        for (String s : list) {
            if (address.equals(s)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Synchronized with clearCache so that the clear and the put happen together. A null address
     * leaves the cache unchanged.
     */
    public static synchronized void addToCache(String address) {
        if (address == null) {
            return;
        }
        clearCache();
        bondedAddressCache.put(address, true);
    }

    public static synchronized void clearCache() {
        bondedAddressCache.clear();
    }

    public static void startActivityForResultWithLog(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
