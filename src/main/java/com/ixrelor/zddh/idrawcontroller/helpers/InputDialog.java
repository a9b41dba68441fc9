/*
 * Shows an AlertDialog with one edit field for each hint, filled in with the value at the same
 * index, and on OK hands the listener the trimmed texts in hint order; Cancel calls nothing.
 * parseNumber turns such a text into a finite Double, or null when it cannot.
 */
package com.ixrelor.zddh.idrawcontroller.helpers;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.widget.LinearLayout;

/**
 * A small dialog with one text field for each value to edit.
 */
public class InputDialog {

    /** Receives the fields' texts when the user confirms. */
    public interface Listener {
        /**
         * The array has one entry for each hint, in the same order as the hints.
         */
        void onInput(String[] texts);
    }

    /**
     * values must have at least as many entries as hints, because values[i] is read for every hint
     * index.
     */
    public static void show(Context context, String title, String[] hints, String[] values, boolean numbers, final Listener listener) {
        LinearLayout fields = new LinearLayout(context);
        fields.setOrientation(LinearLayout.VERTICAL);
        final AppCompatEditText[] inputs = new AppCompatEditText[hints.length];
        for (int i = 0; i < hints.length; i++) {
            inputs[i] = new AppCompatEditText(context);
            inputs[i].setHint(hints[i]);
            inputs[i].setText(values[i]);
            if (numbers) {
                // Decimal and signed together, so a text such as "-1.5" can be typed.
                inputs[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }
            fields.addView(inputs[i]);
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(fields)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String[] texts = new String[inputs.length];
                    for (int i = 0; i < inputs.length; i++) {
                        texts[i] = inputs[i].getText().toString().trim();
                    }
                    // This runs on the button's click, so the listener gets the texts as they are
                    // when OK is pressed.
                    listener.onInput(texts);
                })
                .show();
    }

    /** The number a text holds, or null for an empty text or one that is no finite number. */
    public static Double parseNumber(String text) {
        try {
            // Only NumberFormatException is caught, so text must not be null; an empty text throws
            // that exception and so yields null.
            double value = Double.parseDouble(text);
            // Texts that parse to a non-finite value are refused: "NaN" gives NaN and "1e400"
            // gives Infinity, and both return null.
            return Double.isNaN(value) || Double.isInfinite(value) ? null : value;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
