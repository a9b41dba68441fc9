/*
 * Startup activity that reads the saved serial connection type, opens the matching connection
 * screen and closes itself. The value "usbotg" gets UsbConnectionActivity, and every other value,
 * including a missing preference, gets BluetoothConnectionActivity.
 */
package com.ixrelor.zddh.idrawcontroller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import com.ixrelor.zddh.idrawcontroller.helpers.EnhancedSharedPreferences;

public class SplashActivity extends AppCompatActivity {
    static {
        // Runs once when the class loads, before any activity is created, so vector drawables can
        // be used from resources through the compat library.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        EnhancedSharedPreferences sharedPref = EnhancedSharedPreferences.getInstance(
                GrblController.getInstance(), getString(R.string.shared_preference_key));
        String serialType = sharedPref.getString(getString(R.string.preference_default_serial_connection_type), "bluetooth");

        switch (serialType) {
            case "usbotg":
                startActivity(new Intent(this, UsbConnectionActivity.class));

                break;
            case "bluetooth":
                startActivity(new Intent(this, BluetoothConnectionActivity.class));

                break;
            default:
                startActivity(new Intent(this, BluetoothConnectionActivity.class));

                break;
        }

        // Calling finish() after startActivity removes the splash from the back stack, so pressing
        // back on the connection screen does not return here.
        finish();
    }
}
