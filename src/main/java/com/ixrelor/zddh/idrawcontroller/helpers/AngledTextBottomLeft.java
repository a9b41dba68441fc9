package com.ixrelor.zddh.idrawcontroller.helpers;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A button whose text is drawn turned towards the bottom left (-135 degrees).
 */
public class AngledTextBottomLeft extends AngledText45 {
    public AngledTextBottomLeft(Context context, AttributeSet attrs) {
        super(context, attrs, -135);
    }
}
