package com.ixrelor.zddh.idrawcontroller.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.joanzapata.iconify.widget.IconButton;

/**
 * A button whose text is drawn turned 45 degrees clockwise about its centre. The other AngledText
 * views turn it by their own angles.
 */
public class AngledText45 extends IconButton {
    private final float angle;

    public AngledText45(Context context, AttributeSet attrs) {
        this(context, attrs, 45);
    }

    protected AngledText45(Context context, AttributeSet attrs, float angle) {
        super(context, attrs);
        this.angle = angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
