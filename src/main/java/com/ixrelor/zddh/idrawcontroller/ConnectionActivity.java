/*
 * Base for both connection screens, which differ only in getConnectionType() and connect().
 * onCreate takes the app-wide GrblLink, binds its machine status to the layout and sets up four
 * tabs that share that same link. While the screen is resumed it is the link's message listener,
 * and onMessage posts each message to the UI thread because messages can arrive from connection
 * threads. The link lives in the application, so it outlives a recreated screen and is
 * disconnected here only when the screen truly finishes.
 */
package com.ixrelor.zddh.idrawcontroller;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ixrelor.zddh.idrawcontroller.databinding.ActivityMainBinding;
import com.ixrelor.zddh.idrawcontroller.fragments.ConsoleTabFragment;
import com.ixrelor.zddh.idrawcontroller.fragments.FileSenderTabFragment;
import com.ixrelor.zddh.idrawcontroller.fragments.JoggingTabFragment;
import com.ixrelor.zddh.idrawcontroller.fragments.ProbingTabFragment;
import com.ixrelor.zddh.idrawcontroller.helpers.EnhancedSharedPreferences;
import com.ixrelor.zddh.idrawcontroller.serial.GrblLink;

/**
 * The main screen that both connection screens share: the status header, the toast card and the
 * tabs, with toolbar actions to connect, disconnect and switch the connection type.
 */
public abstract class ConnectionActivity extends AppCompatActivity implements GrblLink.MessageListener {
    protected ActivityMainBinding binding;
    protected GrblLink grblLink;

    /** The connection type that SplashActivity reads for this screen. */
    protected abstract String getConnectionType();

    /** Finds the machine and, once found, hands its streams to grblLink. */
    protected abstract void connect();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the binding, which reads the link's machine status.
        grblLink = GrblController.getInstance().getGrblLink();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setMachineStatus(grblLink.getMachineStatus());
        setSupportActionBar(binding.toolbar);
        binding.tabLayoutPager.setAdapter(new TabsAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.tab_titles)));
        binding.tabLayout.setupWithViewPager(binding.tabLayoutPager);
        // Tapping the toast card hides it until the next message arrives.
        binding.viewLastToast.setOnClickListener(view -> view.setVisibility(View.GONE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set only while resumed and cleared in onPause, so messages never reach a
        // screen in the background.
        grblLink.setMessageListener(this);
    }

    @Override
    protected void onPause() {
        grblLink.setMessageListener(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A screen being recreated, such as on rotation, keeps the connection open; only a
        // finishing screen closes it.
        if (isFinishing()) {
            grblLink.disconnect();
        }
        super.onDestroy();
    }

    /** Shows the machine's last alarm, error or message in the toast card. */
    @Override
    public void onMessage(final String message) {
        // Callers may be on a background thread, such as the Bluetooth connect thread, so the view
        // work runs on the UI thread. Each message replaces the previous one in the card.
        runOnUiThread(() -> {
            TextView text = new TextView(this);
            text.setText(message);
            binding.viewToast.removeAllViews();
            binding.viewToast.addView(text);
            binding.viewLastToast.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_connection, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_connect) {
            connect();
        } else if (id == R.id.action_disconnect) {
            grblLink.disconnect();
        } else if (id == R.id.action_switch_connection_type) {
            // Stores the other type as the default, then restarts through SplashActivity, which
            // reads it. Finishing this screen reaches onDestroy with isFinishing() true, so the
            // link is closed and the other screen starts from a fresh connection.
            EnhancedSharedPreferences.getInstance(this, getString(R.string.shared_preference_key))
                    .putString(getString(R.string.preference_default_serial_connection_type),
                            getConnectionType().equals("usbotg") ? "bluetooth" : "usbotg");
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The page count comes from the title array, so the array needs one title per tab.
     */
    private static class TabsAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        TabsAdapter(FragmentManager fragmentManager, String[] titles) {
            super(fragmentManager);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 map to console, file sender and jogging; every other position gets
            // the probing tab.
            switch (position) {
                case 0:
                    return new ConsoleTabFragment();
                case 1:
                    return new FileSenderTabFragment();
                case 2:
                    return new JoggingTabFragment();
                default:
                    return new ProbingTabFragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
