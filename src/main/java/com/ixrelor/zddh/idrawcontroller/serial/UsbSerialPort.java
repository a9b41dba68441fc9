/*
 * Turns a claimed USB interface with a bulk-in and a bulk-out endpoint into an InputStream and an
 * OutputStream. open walks the device's interfaces, remembers a communications-class interface for
 * line coding, and claims the first interface that has both bulk endpoints. Reads queue one
 * UsbRequest at a time into a buffer one packet long and hand out its bytes over several calls.
 * Writes are a single bulk transfer each, and close releases the request, the interface and the
 * connection in that order.
 */
package com.ixrelor.zddh.idrawcontroller.serial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * A USB serial device's data channel as a pair of streams: bulk transfers out, requests on the
 * bulk-in endpoint in. A CDC-ACM device is set to 115200 baud, 8N1, first.
 */
public class UsbSerialPort implements Closeable {
    public static final int BAUD_RATE = 115200;
    /**
     * Used for the control transfers and for each bulk write.
     */
    private static final int TIMEOUT_MS = 1000;
    private static final int SET_LINE_CODING = 0x20;
    private static final int SET_CONTROL_LINE_STATE = 0x22;
    /**
     * bmRequestType 0x21: host to device, class request, interface recipient.
     */
    private static final int CLASS_INTERFACE_REQUEST_OUT = 0x21;

    private final UsbDeviceConnection connection;
    private final UsbInterface dataInterface;
    private final UsbEndpoint bulkOut;
    /**
     * One request is reused for every read, so one read is in flight at a time.
     */
    private final UsbRequest request = new UsbRequest();
    /**
     * Holds the bytes of the last packet that have not been handed out yet.
     */
    private final ByteBuffer readBuffer;

    private UsbSerialPort(UsbDeviceConnection connection, UsbInterface dataInterface, UsbEndpoint bulkIn, UsbEndpoint bulkOut) {
        this.connection = connection;
        this.dataInterface = dataInterface;
        this.bulkOut = bulkOut;
        // One packet of the bulk-in endpoint fits.
        readBuffer = ByteBuffer.allocate(bulkIn.getMaxPacketSize());
        // The flip leaves the buffer empty, so the first read queues a request.
        readBuffer.flip();
        request.initialize(connection, bulkIn);
    }

    /** Opens the device's serial data interface, or answers null when it has none. */
    public static UsbSerialPort open(UsbDeviceConnection connection, UsbDevice device) {
        // Kept across iterations, so a communications interface seen before the data interface
        // gets its line coding. On a typical CDC device, interface 0 is the communications class
        // with no bulk pair and interface 1 holds the bulk pair, so the port is opened on
        // interface 1.
        UsbInterface control = null;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                control = usbInterface;
            }
            UsbEndpoint bulkIn = null;
            UsbEndpoint bulkOut = null;
            for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        bulkIn = endpoint;
                    } else {
                        bulkOut = endpoint;
                    }
                }
            }
            // Claiming with force detaches any kernel driver; an interface that cannot be claimed
            // is skipped and the search goes on.
            if (bulkIn != null && bulkOut != null && connection.claimInterface(usbInterface, true)) {
                if (control != null) {
                    setLineCoding(connection, control.getId());
                }
                return new UsbSerialPort(connection, usbInterface, bulkIn, bulkOut);
            }
        }
        return null;
    }

    /** CDC-ACM: 115200 baud, one stop bit, no parity, 8 data bits; then DTR and RTS on. */
    private static void setLineCoding(UsbDeviceConnection connection, int controlInterface) {
        // dwDTERate is four bytes, least significant first: 115200 is 0x0001C200, giving 0x00,
        // 0xC2, 0x01, 0x00. Then come stop bits 0 (one), parity 0 (none) and 8 data bits.
        byte[] lineCoding = {(byte) BAUD_RATE, (byte) (BAUD_RATE >> 8), (byte) (BAUD_RATE >> 16), (byte) (BAUD_RATE >> 24), 0, 0, 8};
        connection.controlTransfer(CLASS_INTERFACE_REQUEST_OUT, SET_LINE_CODING, 0, controlInterface, lineCoding, lineCoding.length, TIMEOUT_MS);
        // wValue 0x3 sets bit 0 (DTR) and bit 1 (RTS).
        connection.controlTransfer(CLASS_INTERFACE_REQUEST_OUT, SET_CONTROL_LINE_STATE, 0x3, controlInterface, null, 0, TIMEOUT_MS);
    }

    public InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                // The mask keeps byte 0xFF as 255, so it is not mistaken for -1, which marks the
                // end of the stream.
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] target, int offset, int length) throws IOException {
                // Loops until a packet brings data, so a zero-length completion just queues again.
                // requestWait blocks until a request completes, and one that is not this request
                // counts as a failure.
                while (!readBuffer.hasRemaining()) {
                    readBuffer.clear();
                    if (!request.queue(readBuffer, readBuffer.capacity()) || connection.requestWait() != request) {
                        throw new IOException("USB read failed");
                    }
                    readBuffer.flip();
                }
                // Returns at most what is left of the current packet: from a 64-byte packet, a
                // read of 10 returns 10 and leaves 54 for the next calls.
                int count = Math.min(length, readBuffer.remaining());
                readBuffer.get(target, offset, count);
                return count;
            }
        };
    }

    public OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] bytes, int offset, int length) throws IOException {
                // A negative result means the transfer failed, and GrblLink's write turns the
                // exception into false.
                if (connection.bulkTransfer(bulkOut, bytes, offset, length, TIMEOUT_MS) < 0) {
                    throw new IOException("USB write failed");
                }
            }
        };
    }

    @Override
    public void close() {
        // The request goes first, then the claimed interface, then the connection it was opened
        // on.
        request.close();
        connection.releaseInterface(dataInterface);
        connection.close();
    }
}
