/*
 * The console tab binds the shared link's console log and machine status to its layout and sends
 * typed commands. The verbose checkbox starts from the console's current setting and writes
 * changes back to it, so the setting outlives the tab being rebuilt. A command is trimmed first.
 * Blank input sends nothing and leaves the field as it was, while a sent command clears the field.
 */
package com.ixrelor.zddh.idrawcontroller.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrelor.zddh.idrawcontroller.GrblController;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentConsoleTabBinding;
import com.ixrelor.zddh.idrawcontroller.listeners.ConsoleLoggerListener;
import com.ixrelor.zddh.idrawcontroller.serial.GrblLink;

/**
 * The console tab: sends a typed command and shows the log of what was sent and answered.
 */
public class ConsoleTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final GrblLink grblLink = GrblController.getInstance().getGrblLink();
        final ConsoleLoggerListener console = grblLink.getConsole();
        final FragmentConsoleTabBinding binding = FragmentConsoleTabBinding.inflate(inflater, container, false);
        binding.setMachineStatus(grblLink.getMachineStatus());
        binding.setConsole(console);
        binding.consoleVerboseOutput.setChecked(console.getVerboseOutput());
        binding.consoleVerboseOutput.setOnCheckedChangeListener((button, checked) -> console.setVerboseOutput(checked));
        binding.sendCommand.setOnClickListener(view -> {
            String command = binding.commandInput.getText().toString().trim();
            if (!command.isEmpty()) {
                grblLink.sendCommand(command);
                binding.commandInput.setText("");
            }
        });
        return binding.getRoot();
    }
}
