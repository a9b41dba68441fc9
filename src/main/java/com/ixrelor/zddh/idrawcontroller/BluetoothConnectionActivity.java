/*
 * Connects the shared machine link over Bluetooth. connect() lists the bonded devices in a picker.
 * The chosen device is opened as an RFCOMM serial socket on a background thread, and the socket's
 * streams are handed to grblLink. A failure to connect is reported through onMessage, which the
 * base screen shows in its toast card.
 */
package com.ixrelor.zddh.idrawcontroller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The main screen over Bluetooth: connects to a paired device's serial port over RFCOMM.
 */
public class BluetoothConnectionActivity extends ConnectionActivity {
    private static final UUID SERIAL_PORT_SERVICE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    @Override
    protected String getConnectionType() {
        return "bluetooth";
    }

    /** Lets the user pick one of the paired devices, then connects to it. */
    @Override
    protected void connect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final List<BluetoothDevice> devices = new ArrayList<>();
        // A missing or switched-off adapter leaves the list empty, so it ends in the same "no
        // device" toast as having nothing paired.
        if (adapter != null && adapter.isEnabled()) {
            devices.addAll(adapter.getBondedDevices());
        }
        if (devices.isEmpty()) {
            Toast.makeText(this, R.string.text_no_device, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            // Picker rows follow the list's order, so the tapped index picks the same device back
            // out of the list.
            names[i] = devices.get(i).getName() + "\n" + devices.get(i).getAddress();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.text_select_device)
                .setItems(names, (dialog, which) -> connectTo(devices.get(which)))
                .show();
    }

    private void connectTo(final BluetoothDevice device) {
        // socket.connect() blocks until the link is up or fails, so the whole connect runs off the
        // UI thread.
        new Thread(() -> {
            try {
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_SERVICE);
                socket.connect();
                // The socket itself is passed along with its two streams.
                grblLink.connect(socket.getInputStream(), socket.getOutputStream(), socket);
            } catch (IOException e) {
                onMessage(e.getMessage());
            }
        }, "bluetooth-connect").start();
    }
}
