/*
 * Accepts one incoming RFCOMM connection on a fixed service UUID and hands it to a
 * ConnectedThread. The constructor opens the server socket, and start sets the running flag so
 * that run enters its accept loop. The first accepted socket is posted to the handler with message
 * 123, and the server socket is then closed. Reads and writes go to the ConnectedThread once it
 * exists, and cancel stops it, closes the server socket and posts message 122.
 */
package com.weltaria.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.util.UUID;

public class AcceptThread extends Thread {
    private boolean running = false;
    private final Handler handler;
    private volatile ConnectedThread connectedThread;
    private final BluetoothServerSocket serverSocket;
    private final BluetoothAdapter bluetoothAdapter;
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public AcceptThread(BluetoothAdapter adapter, Handler handler) {
        BluetoothServerSocket tmp = null;
        this.bluetoothAdapter = adapter;
        this.handler = handler;

        try {
            // If listening fails, serverSocket stays null and run and cancel skip it.
            tmp = adapter.listenUsingRfcommWithServiceRecord("BlueToothClass", SPP_UUID);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.serverSocket = tmp;
    }

    public void run() {
        while (running && serverSocket != null) {
            BluetoothSocket socket = null;
            try {
                // accept blocks. When cancel closes the server socket, accept throws, and the
                // thread ends.
                socket = serverSocket.accept();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            if (socket != null) {
                // Only one connection is taken: the thread returns after handing off the first
                // socket.
                manageConnectedSocket(socket);
                return;
            }
        }
    }

    /**
     * running must be true before the thread starts, or run skips its loop and exits at once.
     */
    public synchronized void start() {
        running = true;
        super.start();
    }

    private void manageConnectedSocket(BluetoothSocket socket) {
        if (connectedThread != null) {
            connectedThread.cancel();
            return;
        }
        // The socket is posted before the ConnectedThread starts reading. Closing the server
        // socket afterwards means no second client can connect.
        handler.sendMessage(handler.obtainMessage(123, socket));
        connectedThread = new ConnectedThread(socket, handler);
        connectedThread.start();
        try {
            serverSocket.close();
        } catch (Exception e) {
        }
    }

    public void cancel() {
        running = false;
        // stopRunning only clears the reader's flag. The connected socket is not closed here.
        if (connectedThread != null) {
            connectedThread.stopRunning();
            connectedThread = null;
        }
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
        }
        handler.sendEmptyMessage(122);
    }

    /**
     * Returns false, and read returns null, until a client has connected.
     */
    public boolean write(byte[] buffer) {
        if (connectedThread != null) {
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
