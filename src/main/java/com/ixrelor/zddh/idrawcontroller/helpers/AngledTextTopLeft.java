package com.ixrelor.zddh.idrawcontroller.helpers;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A button whose text is drawn turned towards the top left (-45 degrees).
 */
public class AngledTextTopLeft extends AngledText45 {
    public AngledTextTopLeft(Context context, AttributeSet attrs) {
        super(context, attrs, -45);
    }
}
