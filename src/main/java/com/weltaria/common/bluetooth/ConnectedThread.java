/*
 * Owns one connected socket. run reads from the socket's input stream in chunks of up to 1024
 * bytes and appends them to an internal buffer. Callers take bytes out with read and send bytes
 * with write on their own threads. The buffer is touched only inside the synchronized
 * manageBuffer, so appends and takes never interleave. Any I/O error ends the loop and is posted
 * with message -1, and cancel closes the socket to trigger exactly that.
 */
package com.weltaria.common.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ConnectedThread extends Thread {
    private final BluetoothSocket socket;
    private final Handler handler;
    private final InputStream inputStream;
    private final OutputStream outputStream;
    /**
     * Holds received bytes that read has not yet taken. It is null until the first append and
     * empty after everything has been taken.
     */
    private byte[] buffer = null;
    private boolean running = true;

    public ConnectedThread(BluetoothSocket socket, Handler handler) {
        InputStream tmpIn = null;
        OutputStream tmpOut = null;
        this.socket = socket;
        this.handler = handler;

        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {
        }
        this.inputStream = tmpIn;
        this.outputStream = tmpOut;
    }

    public void run() {
        byte[] readData = new byte[1024];
        while (running) {
            try {
                int read = inputStream.read(readData);
                if (read < 0) {
                    throw new EOFException("Stream closed by the remote side");
                }
                // Only the bytes actually read are copied, so leftovers from a longer earlier
                // chunk in readData are not appended.
                byte[] received = new byte[read];
                System.arraycopy(readData, 0, received, 0, read);
                manageBuffer(0, received, 0);
            } catch (IOException e) {
                // On an I/O error, including the one caused by cancel closing the socket or the end
                // of the stream, the loop ends and the exception is posted with what -1.
                running = false;
                handler.sendMessage(handler.obtainMessage(-1, e));
                return;
            }
        }
    }

    /**
     * running is set again before the thread starts, so run enters its loop even after an earlier
     * stopRunning.
     */
    public synchronized void start() {
        running = true;
        super.start();
    }

    /**
     * Never returns null: with nothing buffered it returns an empty array.
     */
    public byte[] read(int maxLen) {
        return manageBuffer(1, null, maxLen);
    }

    // opType 0 appends data to the buffer; any other value takes up to maxLen bytes from it.
    private synchronized byte[] manageBuffer(int opType, byte[] data, int maxLen) {
        byte[] retData = new byte[0];
        int length;
        int finalLength;
        byte[] newBuffer;
        if (opType == 0) {
            length = data.length;
            if (length > 0) {
                if (buffer == null) {
                    buffer = new byte[length];
                    System.arraycopy(data, 0, buffer, 0, length);
                } else {
                    // Example: 3 buffered bytes plus 2 new ones give a 5-byte array with the old
                    // bytes first.
                    finalLength = buffer.length;
                    newBuffer = new byte[finalLength + length];
                    System.arraycopy(buffer, 0, newBuffer, 0, finalLength);
                    System.arraycopy(data, 0, newBuffer, finalLength, length);
                    buffer = newBuffer;
                }
            }
        } else if (buffer != null) {
            // Example: with 5 bytes buffered, read(3) returns the first 3 and keeps the last 2,
            // read(10) returns all 5 and empties the buffer, and read(5) takes the else branch and
            // also empties it.
            if (maxLen > buffer.length) {
                finalLength = buffer.length;
                retData = new byte[finalLength];
                System.arraycopy(buffer, 0, retData, 0, finalLength);
                buffer = new byte[0];
            } else {
                retData = new byte[maxLen];
                System.arraycopy(buffer, 0, retData, 0, maxLen);
                newBuffer = new byte[buffer.length - maxLen];
                if (newBuffer.length == 0) {
                    buffer = new byte[0];
                } else {
                    System.arraycopy(buffer, maxLen, newBuffer, 0, newBuffer.length);
                    buffer = newBuffer;
                }
            }
        }
        return retData;
    }

    public void cancel() {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(-1, e));
        }
    }

    /**
     * Only clears the flag. A read already blocked in inputStream.read keeps waiting until data
     * arrives or the socket is closed.
     */
    public void stopRunning() {
        running = false;
    }

    public boolean write(byte[] data) {
        try {
            outputStream.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
