/*
 * Jogging tab over the shared link. Each jog button keeps a format template in its view tag, which
 * jogCommand fills with the unit mode, step and feed. The zeroing, coordinate-system and unlock
 * buttons send their tags as written. Step and feed are read from preferences into the machine
 * status each time the view is built, and the step-and-feed dialog writes to both places. Custom
 * buttons store a label and a command list under keys built from their resource entry names; they
 * run on tap and open for editing on long press.
 */
package com.ixrelor.zddh.idrawcontroller.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.ixrelor.zddh.idrawcontroller.GrblController;
import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentJoggingTabBinding;
import com.ixrelor.zddh.idrawcontroller.helpers.EnhancedSharedPreferences;
import com.ixrelor.zddh.idrawcontroller.helpers.InputDialog;
import com.ixrelor.zddh.idrawcontroller.listeners.MachineStatusListener;
import com.ixrelor.zddh.idrawcontroller.serial.GrblLink;

import java.util.Locale;

/**
 * The jogging tab: jogs by the step and feed shown, sets work zero, picks a coordinate system,
 * homes, unlocks, and runs the commands stored on the custom buttons.
 */
public class JoggingTabFragment extends Fragment {
    private static final byte JOG_CANCEL = (byte) 0x85;
    private static final String STEP = "jogging_step";
    private static final String FEED = "jogging_feed";
    private static final String LABEL = "_label";
    private static final String COMMAND = "_command";

    private GrblLink grblLink;
    private MachineStatusListener machineStatus;
    private EnhancedSharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grblLink = GrblController.getInstance().getGrblLink();
        machineStatus = grblLink.getMachineStatus();
        preferences = EnhancedSharedPreferences.getInstance(getContext(), getString(R.string.shared_preference_key));
        // The defaults are a step of 1.0 and a feed of 1000.0 until the user saves others.
        machineStatus.setJogging(new MachineStatusListener.Jogging(preferences.getDouble(STEP, 1.0), preferences.getDouble(FEED, 1000.0)));
        FragmentJoggingTabBinding binding = FragmentJoggingTabBinding.inflate(inflater, container, false);
        binding.setMachineStatus(machineStatus);

        for (View jog : new View[]{binding.jogXPositive, binding.jogXNegative, binding.jogYPositive, binding.jogYNegative,
                binding.jogXyTopLeft, binding.jogXyTopRight, binding.jogXyBottomLeft, binding.jogXyBottomRight}) {
            // The tag is read at click time. The three arguments fill the template's %s slots in
            // order: units, step, feed.
            jog.setOnClickListener(view -> grblLink.sendCommand(jogCommand((String) view.getTag())));
        }
        // Jog cancel is a real-time byte, so it goes out through sendRealtime rather than as a
        // command line.
        binding.jogCancel.setOnClickListener(view -> grblLink.sendRealtime(JOG_CANCEL));
        for (View tagged : new View[]{binding.gotoXZero, binding.gotoYZero, binding.gotoZZero, binding.wposG54, binding.wposG55,
                binding.wposG56, binding.wposG57, binding.getRoot().findViewWithTag("$X")}) {
            tagged.setOnClickListener(view -> grblLink.sendCommand((String) view.getTag()));
        }
        binding.runHomingCycle.setOnClickListener(view -> grblLink.sendCommand("$H"));
        binding.joggingStepFeedView.setOnClickListener(view -> editStepAndFeed());
        for (Button custom : new Button[]{binding.customButton1, binding.customButton2, binding.customButton3,
                binding.customButton4, binding.customButton98, binding.customButton99}) {
            // The entry name of the button's id is the key prefix, so each button's label and
            // command are stored under that name followed by "_label" and "_command".
            String key = getResources().getResourceEntryName(custom.getId());
            // The layout's own text stays as the label until one is saved.
            custom.setText(preferences.getString(key + LABEL, custom.getText().toString()));
            custom.setOnClickListener(view -> runCustomCommand(key));
            custom.setOnLongClickListener(view -> {
                editCustomButton((Button) view, key);
                // Returning true consumes the long press, so the tap command does not also run.
                return true;
            });
        }
        return binding.getRoot();
    }

    /** A jog button's template filled with the unit selection, the step and the feed. */
    private String jogCommand(String template) {
        MachineStatusListener.ParserState parserState = machineStatus.getParserState();
        // With no parser state, or no unit selection reported yet, millimetres (G21) is assumed.
        String units = parserState != null && parserState.unitSelection != null ? parserState.unitSelection : "G21";
        MachineStatusListener.Jogging jogging = machineStatus.getJogging();
        // With the defaults the arguments are "G21", "1.0" and "1000.0", since Double.toString
        // keeps the trailing ".0".
        return String.format(Locale.US, template, units, jogging.step.toString(), jogging.feed.toString());
    }

    private void editStepAndFeed() {
        MachineStatusListener.Jogging jogging = machineStatus.getJogging();
        InputDialog.show(getContext(), getString(R.string.text_step_feed),
                new String[]{getString(R.string.text_step), getString(R.string.text_feed_rate)},
                new String[]{jogging.step.toString(), jogging.feed.toString()}, true, texts -> {
                    Double step = InputDialog.parseNumber(texts[0]);
                    Double feed = InputDialog.parseNumber(texts[1]);
                    // Both values must parse; if either does not, a toast shows and neither value
                    // changes.
                    if (step == null || feed == null) {
                        Toast.makeText(getContext(), R.string.text_not_a_number, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    preferences.putDouble(STEP, step);
                    preferences.putDouble(FEED, feed);
                    // A new Jogging object replaces the old one, so bindings reading the machine
                    // status see the change.
                    machineStatus.setJogging(new MachineStatusListener.Jogging(step, feed));
                });
    }

    private void runCustomCommand(String key) {
        // An empty or unset command shows a toast instead of sending anything.
        String command = preferences.getString(key + COMMAND, "");
        if (command.isEmpty()) {
            Toast.makeText(getContext(), R.string.text_no_custom_command, Toast.LENGTH_SHORT).show();
            return;
        }
        // Semicolons and newlines both separate commands. Each part is trimmed and blank ones are
        // skipped, so "G0 X0; G0 Y0;" sends "G0 X0" then "G0 Y0".
        for (String line : command.split("[;\\n]")) {
            if (!line.trim().isEmpty()) {
                grblLink.sendCommand(line.trim());
            }
        }
    }

    private void editCustomButton(final Button button, final String key) {
        InputDialog.show(getContext(), getString(R.string.text_custom_button),
                new String[]{getString(R.string.text_label), getString(R.string.text_command)},
                new String[]{button.getText().toString(), preferences.getString(key + COMMAND, "")}, false, texts -> {
                    // Label and command are saved as typed, without checks, and the button shows
                    // the new label at once.
                    preferences.putString(key + LABEL, texts[0]);
                    preferences.putString(key + COMMAND, texts[1]);
                    button.setText(texts[0]);
                });
    }
}
