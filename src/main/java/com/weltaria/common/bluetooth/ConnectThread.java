/*
 * Client side of an RFCOMM link. The constructor creates a socket to the given device for a fixed
 * service UUID. run then cancels discovery, connects, posts the socket with message 126 and hands
 * it to a ConnectedThread. write and read go to that thread and give false or null before it
 * exists. cancel stops and closes the connection and posts 125.
 */
package com.weltaria.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.util.UUID;

public class ConnectThread extends Thread {
    private final BluetoothSocket socket;
    private final Handler handler;
    private BluetoothAdapter bluetoothAdapter;
    private volatile ConnectedThread connectedThread;
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public void run() {
        // Discovery is cancelled before connecting, so the adapter passed to the constructor must
        // be non-null by the time this runs.
        bluetoothAdapter.cancelDiscovery();

        try {
            // Blocks until the peer accepts or the attempt fails. A failure is reported with
            // message 127 and ends the thread, as does a socket that could not be made.
            socket.connect();
        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(127, e));
            try {
                if (socket != null) {
                    socket.close();
                }
                return;
            } catch (IOException e2) {
                return;
            }
        }
        manageConnectedSocket(socket);
    }

    public ConnectThread(BluetoothDevice device, BluetoothAdapter adapter, Handler handler) {
        BluetoothSocket tmp = null;
        this.bluetoothAdapter = adapter;
        this.handler = handler;

        try {
            // If socket creation fails, socket stays null and run reports it with message 127.
            tmp = device.createRfcommSocketToServiceRecord(SPP_UUID);
        } catch (IOException e) {
        }
        this.socket = tmp;
    }

    private void manageConnectedSocket(BluetoothSocket socket) {
        handler.sendMessage(handler.obtainMessage(126, socket));
        connectedThread = new ConnectedThread(socket, handler);
        connectedThread.start();
    }

    /**
     * Has no effect until a connection exists. After that, stopRunning clears the read loop's flag
     * and cancel closes the socket, which unblocks that loop.
     */
    public void cancel() {
        if (connectedThread != null) {
            connectedThread.stopRunning();
            connectedThread.cancel();
            handler.sendEmptyMessage(125);
        }
    }

    /**
     * buffer must be non-null. Its length is printed to standard output before the write.
     */
    public boolean write(byte[] buffer) {
        if (connectedThread != null) {
            String logMsg = String.format("发送消息,%s-sendData 消息长度为:%d", BluetoothAdapter.class.getName(), buffer.length);
            System.out.println(logMsg);
            return connectedThread.write(buffer);
        }
        return false;
    }

    public byte[] read(int maxLen) {
        byte[] recvData = null;
        if (connectedThread != null) {
            recvData = connectedThread.read(maxLen);
        }
        return recvData;
    }
}
