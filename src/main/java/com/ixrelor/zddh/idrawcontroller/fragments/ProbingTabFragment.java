/*
 * Probing tab over the shared link. Distance, feed rate and plate thickness are kept in
 * preferences and shown in rows that open an edit dialog when tapped. probe() reads the shown
 * values, sends one relative G38.3 move and registers a callback on its reply. The callback acts
 * only if the machine answered "ok" and reported a probe position other than the one recorded
 * before the move. The tool length offset is measured against the probe position held before that
 * move.
 */
package com.ixrelor.zddh.idrawcontroller.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrelor.zddh.idrawcontroller.GrblController;
import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentProbingTabBinding;
import com.ixrelor.zddh.idrawcontroller.helpers.EnhancedSharedPreferences;
import com.ixrelor.zddh.idrawcontroller.helpers.InputDialog;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;
import com.ixrelor.zddh.idrawcontroller.model.Position;
import com.ixrelor.zddh.idrawcontroller.serial.GrblLink;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * The probing tab: probes Z towards a touch plate, zeroes work Z on it, and sets the tool length
 * offset from the difference between two probes.
 */
public class ProbingTabFragment extends Fragment {
    private static final String DISTANCE = "probing_distance";
    private static final String FEED_RATE = "probing_feed_rate";
    private static final String PLATE_THICKNESS = "probing_plate_thickness";

    private GrblLink grblLink;
    private MachineStatusListener machineStatus;
    private EnhancedSharedPreferences preferences;
    private FragmentProbingTabBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grblLink = GrblController.getInstance().getGrblLink();
        machineStatus = grblLink.getMachineStatus();
        preferences = EnhancedSharedPreferences.getInstance(getContext(), getString(R.string.shared_preference_key));
        binding = FragmentProbingTabBinding.inflate(inflater, container, false);
        binding.setMachineStatus(machineStatus);
        // The defaults are a distance of 10, a feed of 50 and a thickness of 20, each shown
        // through format, so "10" appears rather than "10.0".
        showsStoredValue(binding.probingDistanceView, binding.probingDistance, DISTANCE, 10.0, R.string.text_probing_distance);
        showsStoredValue(binding.probingFeedRateView, binding.probingFeedRate, FEED_RATE, 50.0, R.string.text_probing_feed_rate);
        showsStoredValue(binding.probingPlateThicknessView, binding.probingPlateThickness, PLATE_THICKNESS, 20.0, R.string.text_probing_plate_thickness);
        binding.startProbe.setOnClickListener(view -> probe(false));
        binding.startToolLengthOffset.setOnClickListener(view -> probe(true));
        binding.cancelToolOffset.setOnClickListener(view -> {
            grblLink.sendCommand("G49");
            // G49 clears the tool length offset, and $# asks the machine to report its offsets
            // again.
            grblLink.sendCommand("$#");
        });
        return binding.getRoot();
    }

    /** Shows a stored value and lets a tap on its row change it. */
    private void showsStoredValue(View row, final TextView value, final String key, Double defaultValue, final int title) {
        // The dialog is prefilled with the text shown; after format, that text and the stored
        // value describe the same number.
        value.setText(format(preferences.getDouble(key, defaultValue)));
        row.setOnClickListener(view -> InputDialog.show(getContext(), getString(title), new String[]{getString(title)},
                new String[]{value.getText().toString()}, true, texts -> {
                    Double number = InputDialog.parseNumber(texts[0]);
                    // An entry that does not parse shows a toast and keeps both the stored and the
                    // shown values unchanged.
                    if (number == null) {
                        Toast.makeText(getContext(), R.string.text_not_a_number, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    preferences.putDouble(key, number);
                    value.setText(format(number));
                }));
    }

    private static String format(double value) {
        // BigDecimal.valueOf(10.0) strips to 1E+1, and toPlainString turns that into "10"; 0.50
        // becomes "0.5".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * Probes Z. Once the machine has answered: with the tool length offset asked for, applies the
     * new probe's Z less the one before; else, with auto zero on, makes work Z the plate thickness.
     */
    private void probe(final boolean toolLengthOffset) {
        // The position is captured before sending, so the callback can recognise a new probe
        // result by object identity.
        final Position reference = machineStatus.getLastProbePosition();
        final boolean autoZero = binding.autoZeroAfterProbe.isChecked();
        // The checkbox and shown values are read at the tap, so later edits do not change a probe
        // already sent.
        final String thickness = binding.probingPlateThickness.getText().toString();
        grblLink.sendCommand(probeCommand(binding.probingDistance.getText().toString(), binding.probingFeedRate.getText().toString()), response -> {
            Position probed = machineStatus.getLastProbePosition();
            // No "ok", no probe position, or the same position object as before means no new
            // contact was recorded, so nothing follows.
            if (!response.equals("ok") || probed == null || probed == reference) {
                return;
            }
            if (toolLengthOffset) {
                // The offset is the new Z minus the reference Z, to three places. A reference at
                // -12.500 and a new probe at -10.250 give "G43.1 Z2.250"; $# then reads the
                // offsets back.
                grblLink.sendCommand(String.format(Locale.US, "G43.1 Z%.3f", probed.getCordZ() - reference.getCordZ()));
                grblLink.sendCommand("$#");
            } else if (autoZero) {
                // G10 L20 P0 sets the current coordinate system's work Z so the present position
                // reads as the plate thickness, using the text as shown.
                grblLink.sendCommand("G10 L20 P0 Z" + thickness);
            }
        });
        // The probe moves by the distance (G91); absolute positioning, if it was on, comes back.
        if (!"G91".equals(machineStatus.getParserState().distanceMode)) {
            grblLink.sendCommand("G90");
        }
    }

    private static String probeCommand(String distance, String feedRate) {
        // A distance of 10 and a feed of 50 give "G91 G38.3 Z-10 F50": a relative move down along
        // Z by the distance.
        return "G91 G38.3 Z-" + distance + " F" + feedRate;
    }
}
