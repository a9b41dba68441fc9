package android.databinding.adapters;

import android.widget.TextView;

/**
 * Stand-in for the data-binding adapters library's text adapter, which no registry serves. It sets
 * the text only when it differs, so an unchanged value leaves the view (and its cursor) alone.
 */
public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }
}
