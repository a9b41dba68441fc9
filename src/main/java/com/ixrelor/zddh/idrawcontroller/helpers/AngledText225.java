package com.ixrelor.zddh.idrawcontroller.helpers;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A button whose text is drawn turned 225 degrees.
 */
public class AngledText225 extends AngledText45 {
    public AngledText225(Context context, AttributeSet attrs) {
        super(context, attrs, 225);
    }
}
