/*
 * Chooses a g-code file through the system picker, records it with the shared link's file sender,
 * and streams its rows through GrblLink. On selection the file is read once to count its rows. On
 * start it is read again, so the rows streamed and the count shown match the file as it is at that
 * moment. The check-mode and override buttons send a single command or real-time byte straight to
 * the link.
 */
package com.ixrelor.zddh.idrawcontroller.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixrelor.zddh.idrawcontroller.GrblController;
import com.ixrelor.zddh.idrawcontroller.R;
import com.ixrelor.zddh.idrawcontroller.databinding.FragmentFileSenderTabBinding;
import com.ixrelor.zddh.idrawcontroller.listeners.FileSenderListener;
import com.ixrelor.zddh.idrawcontroller.serial.GrblLink;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The file sender tab: picks a g-code file and streams it; check mode and GRBL's overrides.
 */
public class FileSenderTabFragment extends Fragment {
    private static final int REQUEST_GCODE_FILE = 1;

    private GrblLink grblLink;
    private FileSenderListener fileSender;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grblLink = GrblController.getInstance().getGrblLink();
        // The file sender's state lives in the link, so a rebuilt tab still shows the file chosen
        // earlier.
        fileSender = grblLink.getFileSender();
        FragmentFileSenderTabBinding binding = FragmentFileSenderTabBinding.inflate(inflater, container, false);
        binding.setMachineStatus(grblLink.getMachineStatus());
        binding.setFileSender(fileSender);
        binding.selectGcodeFile.setOnClickListener(view -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_GCODE_FILE));
        binding.startStreaming.setOnClickListener(view -> startStreaming());
        binding.stopStreaming.setOnClickListener(view -> grblLink.stopStreaming());
        // In GRBL, $C toggles check mode, so each tap switches it on or off.
        binding.enableChecking.setOnClickListener(view -> grblLink.sendCommand("$C"));
        // GRBL 1.1's real-time override commands.
        sendsOnClick(binding.feedOverrideCoarsePlus, 0x91);
        sendsOnClick(binding.feedOverrideCoarseMinus, 0x92);
        sendsOnClick(binding.feedOverrideFinePlus, 0x93);
        sendsOnClick(binding.feedOverrideFineMinus, 0x94);
        sendsOnClick(binding.rapidOverridesReset, 0x95);
        sendsOnClick(binding.rapidOverrideMedium, 0x96);
        sendsOnClick(binding.rapidOverrideLow, 0x97);
        sendsOnClick(binding.spindleOverrideCoarsePlus, 0x9A);
        sendsOnClick(binding.spindleOverrideCoarseMinus, 0x9B);
        sendsOnClick(binding.spindleOverrideFinePlus, 0x9C);
        sendsOnClick(binding.spindleOverrideFineMinus, 0x9D);
        return binding.getRoot();
    }

    private void sendsOnClick(View button, final int command) {
        // The cast keeps the low eight bits, so 0x91 goes out as that single byte even though
        // Java's byte is signed.
        button.setOnClickListener(view -> grblLink.sendRealtime((byte) command));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other requests, a cancelled pick, or an intent without a URI are ignored.
        if (requestCode != REQUEST_GCODE_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri file = data.getData();
        List<String> rows = readRows(file);
        // An unreadable file has already been reported by readRows; returning here keeps the
        // previously chosen file.
        if (rows == null) {
            return;
        }
        fileSender.setGcodeFile(file);
        fileSender.setGcodeFileName(displayName(file));
        fileSender.setRowsInFile(rows.size());
        // A newly chosen file starts with no rows sent.
        fileSender.setRowsSent(0);
    }

    private void startStreaming() {
        Uri file = fileSender.getGcodeFile();
        // Without a chosen file, a toast asks for one and nothing is sent.
        if (file == null) {
            Toast.makeText(getContext(), R.string.text_no_file, Toast.LENGTH_SHORT).show();
            return;
        }
        // The file is read again at start; a read failure shows its toast and streams nothing.
        List<String> rows = readRows(file);
        if (rows != null) {
            fileSender.setRowsInFile(rows.size());
            grblLink.startStreaming(rows);
        }
    }

    /** The file's g-code rows, stripped of comments; blank and comment-only lines left out. */
    private List<String> readRows(Uri file) {
        List<String> rows = new ArrayList<>();
        // The try-with-resources block closes the stream on every path, including a failed read.
        try (InputStream input = getContext().getContentResolver().openInputStream(file)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            String line;
            while ((line = reader.readLine()) != null) {
                // Rows that strip down to nothing are dropped, so the row count matches what will
                // be streamed.
                String row = GrblLink.stripRow(line);
                if (!row.isEmpty()) {
                    rows.add(row);
                }
            }
        } catch (IOException | RuntimeException e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
        return rows;
    }

    private String displayName(Uri file) {
        try (Cursor cursor = getContext().getContentResolver().query(file, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // If the query gives no row, or a null name, the method falls through to the URI's
            // last path segment.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // Not every provider names its files.
        }
        return file.getLastPathSegment();
    }
}
