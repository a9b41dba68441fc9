/*
 * Connects the shared machine link over USB OTG, using the first device in the system's device
 * list. If permission is already held, it opens the device at once. Otherwise it registers a
 * receiver and asks the system, and the receiver connects once the answer grants access. Opening
 * wraps the device connection in a UsbSerialPort, whose streams go to grblLink.
 */
package com.ixrelor.zddh.idrawcontroller;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import com.ixrelor.zddh.idrawcontroller.serial.UsbSerialPort;

/**
 * The main screen over USB OTG: connects to the attached USB serial device, asking for permission
 * first when the app has none.
 */
public class UsbConnectionActivity extends ConnectionActivity {
    private static final String ACTION_USB_PERMISSION = "com.ixrelor.zddh.idrawcontroller.USB_PERMISSION";

    /**
     * Handles one answer to the permission request. It unregisters itself first, then connects
     * only if the device came back in the intent and permission was granted.
     */
    private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterReceiver(this);
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                connectTo(device);
            }
        }
    };

    @Override
    protected String getConnectionType() {
        return "usbotg";
    }

    @Override
    protected void connect() {
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        if (usbManager.getDeviceList().isEmpty()) {
            Toast.makeText(this, R.string.text_no_device, Toast.LENGTH_SHORT).show();
            return;
        }
        // With several devices attached, only the first one the map's iterator yields is tried.
        UsbDevice device = usbManager.getDeviceList().values().iterator().next();
        if (usbManager.hasPermission(device)) {
            connectTo(device);
        } else {
            registerReceiver(permissionReceiver, new IntentFilter(ACTION_USB_PERMISSION));
            // The broadcast intent is limited to this package. Its action matches the filter of
            // the receiver registered just before.
            usbManager.requestPermission(device, PendingIntent.getBroadcast(this, 0,
                    new Intent(ACTION_USB_PERMISSION).setPackage(getPackageName()), 0));
        }
    }

    private void connectTo(UsbDevice device) {
        UsbDeviceConnection connection = ((UsbManager) getSystemService(Context.USB_SERVICE)).openDevice(device);
        // Null from either step means the device could not be used as a serial port. An opened
        // connection is closed before the toast so it is not left held.
        UsbSerialPort port = connection == null ? null : UsbSerialPort.open(connection, device);
        if (port == null) {
            if (connection != null) {
                connection.close();
            }
            Toast.makeText(this, R.string.text_no_device, Toast.LENGTH_SHORT).show();
            return;
        }
        grblLink.connect(port.getInputStream(), port.getOutputStream(), port);
    }
}
