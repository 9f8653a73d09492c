/*
 * Exercises BluetoothController against Robolectric's Bluetooth shadows. It covers the enable and
 * discoverable requests, broadcasts that become handler messages, pairing, client and host
 * connections with a data exchange, failures to make sockets, and release. Every message the
 * controller sends to the handler is copied into messages on the main looper. Tests wait for a
 * given what code with await, which keeps draining the looper while the controller's background
 * threads make progress. Peers are shadow sockets whose streams the test writes into and reads
 * from directly.
 */
package com.weltaria.common.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weltaria.common.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BluetoothControllerTest {
    private final List<Message> messages = new ArrayList<>();
    /**
     * Each message is copied with Message.obtain because the looper recycles the original after
     * dispatch. ArrayList.add returns true, which marks the message as handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(Message.obtain(msg)));
    private Activity activity;
    private BluetoothAdapter adapter;
    private BluetoothController controller;

    @Before
    public void setUp() {
        // Both Bluetooth permissions are granted before the controller is built, so the shadowed
        // adapter and device calls run with them in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Every test starts with the adapter on and named "Game", the name that enableAndGetName
        // and makeDiscoverableAndGetName return.
        adapter.setName("Game");
        // The controller posts to a main-looper handler, so its messages appear only after the
        // looper is idled.
        controller = new BluetoothController(activity, handler);
    }

    /**
     * Lists the what codes in arrival order, for direct comparison with expected lists.
     */
    private List<Integer> whats() {
        List<Integer> whats = new ArrayList<>();
        for (Message message : messages) {
            whats.add(message.what);
        }
        return whats;
    }

    /**
     * Returns the first message with the given code, waiting up to five seconds. Messages with
     * other codes stay in the list and are skipped.
     */
    private Message await(int what) throws InterruptedException {
        MainLooper.runUntil(() -> whats().contains(what));
        return messages.get(whats().indexOf(what));
    }

    private BluetoothDevice device(String address, int bondState) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setBondState(bondState);
        return device;
    }

    /**
     * Both extras go on every broadcast, so one helper serves device actions and state actions
     * alike. Idling the main looper delivers the broadcast to the registered receiver before this
     * method returns.
     */
    private void broadcast(String action, BluetoothDevice device, int state) {
        activity.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends bytes from the peer and reads them back in pieces of at most three bytes. */
    private void assertExchange(BluetoothSocket peer) throws Exception {
        // When connected, writeData returns true and the five bytes appear at the peer's output
        // sink.
        assertTrue(controller.writeData("hello".getBytes()));
        byte[] written = new byte[5];
        assertEquals(5, shadowOf(peer).getOutputStreamSink().read(written));
        assertEquals("hello", new String(written));

        // Seven bytes are fed to the peer. Each readData call returns at most three bytes, so
        // pieces such as "abc", "def" and "g" accumulate between looper runs until seven bytes
        // have arrived.
        shadowOf(peer).getInputStreamFeeder().write("abcdefg".getBytes());
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        MainLooper.runUntil(() -> {
            byte[] piece = controller.readData(3);
            assertTrue(piece.length <= 3);
            received.write(piece, 0, piece.length);
            return received.size() == 7;
        });
        assertEquals("abcdefg", received.toString());
    }

    @Test
    public void adapterOnGivesNameDevicesAndDiscoverable() {
        BluetoothDevice paired = device("00:11:22:33:44:55", BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
        // With the adapter already on, enableAndGetName returns the name and posts 101 without
        // asking the user. adapterOffAsksToEnable shows that nothing is posted when the adapter is
        // off.
        assertEquals("Game", controller.enableAndGetName(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(101), whats());
        // The bonded set comes back as a list. The argument 2 only shows up as a request code when
        // the adapter is off.
        assertEquals(Arrays.asList(paired), controller.getPairedDevices(2));

        // With -1 as the second argument, the request carries a discoverable duration of 300, and
        // the third argument, 4, becomes its request code.
        assertEquals("Game", controller.makeDiscoverableAndGetName(3, -1, 4));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, request.intent.getAction());
        assertEquals(300, request.intent.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
        assertEquals(4, request.requestCode);
    }

    @Test
    public void adapterOffAsksToEnable() {
        // With the adapter off, both calls start ACTION_REQUEST_ENABLE for a result using their
        // own request codes, 2 and then 1. They still return an empty list and the name, and no
        // message is posted.
        shadowOf(adapter).setEnabled(false);
        assertTrue(controller.getPairedDevices(2).isEmpty());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertEquals(2, request.requestCode);
        assertEquals("Game", controller.enableAndGetName(1));
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertTrue(whats().isEmpty());
    }

    @Test
    public void discoveryAndStateBroadcastsBecomeMessages() {
        // Every test that relies on broadcasts calls getPairedDevices first, and the receiver is
        // expected to be in place by then.
        controller.getPairedDevices(0);
        controller.startDiscovery();
        assertTrue(adapter.isDiscovering());
        BluetoothDevice found = device("00:11:22:33:44:55", BluetoothDevice.BOND_NONE);
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_STARTED, null, 0);
        broadcast(BluetoothDevice.ACTION_FOUND, found, 0);
        broadcast(BluetoothDevice.ACTION_FOUND, null, 0);
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null, 0);
        broadcast(BluetoothAdapter.ACTION_STATE_CHANGED, null, BluetoothAdapter.STATE_ON);
        broadcast(BluetoothAdapter.ACTION_STATE_CHANGED, null, BluetoothAdapter.STATE_TURNING_OFF);
        broadcast(BluetoothAdapter.ACTION_STATE_CHANGED, null, BluetoothAdapter.STATE_OFF);
        // Tracing the broadcasts: discovery started gives 111, found with a device gives 112
        // carrying that device, found without a device gives nothing, discovery finished gives
        // 110, STATE_ON gives 101, STATE_TURNING_OFF gives nothing and STATE_OFF gives 102.
        assertEquals(Arrays.asList(111, 112, 110, 101, 102), whats());
        assertSame(found, messages.get(1).obj);
        controller.stopDiscovery();
        assertFalse(adapter.isDiscovering());
    }

    @Test
    public void pairingBondedDeviceConnects() throws Exception {
        BluetoothDevice paired = device("00:11:22:33:44:55", BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
        // A device that is already bonded is connected without any bond broadcast, ending in 126.
        controller.pairDevice(controller.getPairedDevices(0).get(0));
        await(126);
    }

    @Test
    public void pairingBondsThenConnectsOnlyTheAskedDevice() throws Exception {
        BluetoothDevice asked = device("00:11:22:33:44:55", BluetoothDevice.BOND_NONE);
        // The shadow's createBond now reports success, but the device stays at BOND_NONE.
        shadowOf(asked).setCreatedBond(true);
        controller.getPairedDevices(0);
        controller.pairDevice(asked);
        // A bond change for another address must be ignored. settle waits 200 ms and drains the
        // looper, and no message may have appeared.
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, device("66:77:88:99:AA:BB", BluetoothDevice.BOND_BONDED), 0);
        MainLooper.settle();
        assertTrue(whats().isEmpty());

        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, asked, 0);
        // Only the bond broadcast for the asked device leads to a connection and 126.
        await(126);
    }

    @Test
    public void clientExchangesDataAndDisconnects() throws Exception {
        controller.connectToDevice(device("00:11:22:33:44:55", BluetoothDevice.BOND_BONDED), adapter, handler);
        // The 126 message carries the connected socket as obj, and the test then drives that
        // socket as the peer.
        BluetoothSocket peer = (BluetoothSocket) await(126).obj;
        assertExchange(peer);
        // The zero padding is dropped: {'h','i',0,0} gives "hi".
        assertEquals("hi", controller.bytesToString(new byte[]{'h', 'i', 0, 0}));
        // Closing the feeder ends the peer's input stream, and the controller then posts -1.
        shadowOf(peer).getInputStreamFeeder().close();
        await(-1);
        // Cancelling after a client connection posts 125, while hostExchangesDataAndDisconnects
        // expects 122 after a host connection.
        controller.cancelConnections();
        await(125);
    }

    @Test
    public void noOrFailedConnection() throws Exception {
        // Before any connection, writeData returns false and readData returns null rather than an
        // empty array.
        assertFalse(controller.writeData("x".getBytes()));
        assertNull(controller.readData(3));
        BluetoothDevice device = device("00:11:22:33:44:55", BluetoothDevice.BOND_BONDED);
        // A socket is made and closed on the device before connectToDevice, and the connection
        // attempt then ends in 127.
        device.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        controller.connectToDevice(device, adapter, handler);
        await(127);
    }

    @Implements(BluetoothAdapter.class)
    public static class CannotListen extends ShadowBluetoothAdapter {
        @Implementation
        protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid) throws IOException {
            throw new IOException("off");
        }
    }

    @Implements(BluetoothDevice.class)
    public static class CannotMakeSocket extends ShadowBluetoothDevice {
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            throw new IOException("off");
        }
    }

    @Test
    @Config(shadows = {CannotListen.class, CannotMakeSocket.class})
    public void socketsNotMadeEndWithoutCrash() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // The default uncaught-exception handler is swapped so that an exception escaping a
        // background thread is recorded rather than lost. The finally block restores it for later
        // tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            controller.getPairedDevices(0);
            controller.startServer();
            controller.connectToDevice(device("00:11:22:33:44:55", BluetoothDevice.BOND_BONDED), adapter, handler);
            await(127);
            // Joins the private connectThread, reached by its field name, so any later message or
            // exception from it has already happened when the assertions run. 5000 ms bounds the
            // wait.
            ReflectionHelpers.<Thread>getField(controller, "connectThread").join(5000);
            // The failed listen gives 122 and the failed socket gives 127, in that order, with
            // nothing else.
            assertEquals(Arrays.asList(122, 127), whats());
            assertTrue(crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void hostExchangesDataAndDisconnects() throws Exception {
        controller.getPairedDevices(0);
        controller.startServer();
        // Reaches the private serverSocket inside the private acceptThread by field name, so
        // renaming either field breaks this test.
        BluetoothServerSocket server = ReflectionHelpers.getField(ReflectionHelpers.getField(controller, "acceptThread"), "serverSocket");
        // deviceConnected hands the accept loop a peer, and the 123 message must carry that same
        // socket.
        BluetoothSocket peer = shadowOf(server).deviceConnected(device("00:11:22:33:44:55", BluetoothDevice.BOND_BONDED));
        assertSame(peer, await(123).obj);
        assertExchange(peer);
        controller.cancelConnections();
        await(122);
    }

    @Test
    public void releaseUnregistersAndDisables() throws Exception {
        controller.getPairedDevices(0);
        // release turns the adapter off, and a later STATE_ON broadcast, which would otherwise
        // give 101, produces no message.
        controller.release();
        assertFalse(adapter.isEnabled());
        broadcast(BluetoothAdapter.ACTION_STATE_CHANGED, null, BluetoothAdapter.STATE_ON);
        assertTrue(whats().isEmpty());
    }
}
