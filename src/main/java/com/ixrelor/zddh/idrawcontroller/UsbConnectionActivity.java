package com.ixrelor.zddh.idrawcontroller;

/**
 * The main screen over USB OTG.
 */
public class UsbConnectionActivity extends ConnectionActivity {
    @Override
    protected String getConnectionType() {
        return "usbotg";
    }

    @Override
    protected void connect() {
    }
}
