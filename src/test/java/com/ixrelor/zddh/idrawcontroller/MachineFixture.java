package com.ixrelor.zddh.idrawcontroller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.Observable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import grbl.GrblMachine;

/** Test helper: the GRBL stand-in on the far end of a paired device, and the app as a user runs it. */
public final class MachineFixture {
    private MachineFixture() {
    }

    /** Pairs a device whose RFCOMM socket the GRBL stand-in answers. */
    public static GrblMachine pairBluetoothMachine() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(device).setName("GRBL");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        GrblMachine machine = new GrblMachine();
        machine.attach(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        return machine;
    }

    /** Records the connection that the app opens, so that the GRBL stand-in can take its far end. */
    @Implements(UsbManager.class)
    public static class RecordingUsbManager extends ShadowUsbManager {
        static UsbDeviceConnection opened;

        @Implementation
        @Override
        protected UsbDeviceConnection openDevice(UsbDevice device) {
            opened = super.openDevice(device);
            return opened;
        }
    }

    private static GrblMachine usbMachine;

    /**
     * Attaches a CDC-ACM device (control interface, then data interface with bulk endpoints) whose
     * far end the GRBL stand-in answers once the app opens it. Needs RecordingUsbManager.
     */
    public static GrblMachine attachUsbMachine() {
        UsbInterface control = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_COMM, 2, 1);
        control.setEndpoints(new Parcelable[0]);
        UsbInterface data = new UsbInterface(1, 0, null, UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new Parcelable[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 1, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, null, 0, 0);
        configuration.setInterfaces(new Parcelable[]{control, data});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x2341, 0x0043, 2, 0, 0, "GRBL", "CNC", "1.0",
                new UsbConfiguration[]{configuration}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        RecordingUsbManager.opened = null;
        usbMachine = new GrblMachine();
        return usbMachine;
    }

    /** Stores the connection type that SplashActivity reads, as the toolbar's switch does. */
    public static void storeConnectionType(String type) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getString(R.string.shared_preference_key), Context.MODE_PRIVATE).edit()
                .putString(context.getString(R.string.preference_default_serial_connection_type), type).commit();
    }

    /** Launches SplashActivity as the launcher does and starts the screen it opens. */
    public static ConnectionActivity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends ConnectionActivity> screen = next.getComponent().getClassName().equals(UsbConnectionActivity.class.getName())
                ? UsbConnectionActivity.class : BluetoothConnectionActivity.class;
        return Robolectric.buildActivity(screen, next).setup().visible().get();
    }

    /** Taps Connect and, when a device list comes up, its first device; waits for the machine. */
    public static void connect(ConnectionActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_connect);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getListView().performItemClick(null, 0, 0);
        }
        if (usbMachine != null && RecordingUsbManager.opened != null) {
            final ShadowUsbDeviceConnection usb = shadowOf(RecordingUsbManager.opened);
            usbMachine.attach(usb.getOutgoingDataStream(), new OutputStream() {
                @Override
                public void write(int b) {
                    usb.writeIncomingData(new byte[]{(byte) b});
                }

                @Override
                public void write(byte[] bytes, int offset, int length) {
                    usb.writeIncomingData(Arrays.copyOfRange(bytes, offset, offset + length));
                }
            });
            usbMachine = null;
        }
        waitFor(() -> !"Unknown".equals(activity.grblLink.getMachineStatus().getState()));
    }

    /** The Bluetooth screen, connected to the stand-in, with the tab at this position open. */
    public static ConnectionActivity connectedActivity(GrblMachine machine, int tab) {
        ConnectionActivity activity = launch();
        connect(activity);
        activity.binding.tabLayoutPager.setCurrentItem(tab);
        idle();
        return activity;
    }

    /** Fills the latest dialog's text fields with these texts, in order, and confirms. */
    public static void answerDialog(String... answers) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        collectEditTexts(dialog.getWindow().getDecorView(), fields);
        for (int i = 0; i < answers.length; i++) {
            fields.get(i).setText(answers[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void collectEditTexts(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEditTexts(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    /** The text of the view with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static boolean waitFor(BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Waits until the machine has answered everything sent so far and reported its status since, then refreshes the views. */
    public static void settle(ConnectionActivity activity) {
        final AtomicBoolean answered = new AtomicBoolean();
        final AtomicBoolean reported = new AtomicBoolean();
        Observable.OnPropertyChangedCallback reports = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The state is the last thing that a status report sets.
                if (propertyId == BR.state && answered.get()) {
                    reported.set(true);
                }
            }
        };
        activity.grblLink.getMachineStatus().addOnPropertyChangedCallback(reports);
        activity.grblLink.sendCommand("$G", response -> answered.set(true));
        waitFor(reported::get);
        activity.grblLink.getMachineStatus().removeOnPropertyChangedCallback(reports);
        idle();
    }

    /** The texts of the visible text views under a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
