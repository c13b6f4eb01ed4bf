package com.cyrobex.heightworkpermit.Util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener that reports a tap on one compound drawable of a TextView through onDrawableClick.
 * Touches elsewhere are left to the view.
 */
public abstract class DrawableClickListener implements View.OnTouchListener {

    private static final int DRAWABLE_RIGHT = 2;

    private final TextView view;
    private final int drawableIndex;

    DrawableClickListener(TextView view, int drawableIndex) {
        this.view = view;
        this.drawableIndex = drawableIndex;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Drawable drawable = view.getCompoundDrawables()[drawableIndex];
        if (drawable != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= view.getWidth() - view.getPaddingRight() - drawable.getBounds().width()) {
            return onDrawableClick();
        }
        return false;
    }

    /**
     * Called when the drawable is tapped; the result is returned from onTouch.
     */
    public abstract boolean onDrawableClick();

    /**
     * Listens for taps on the right drawable.
     */
    public static abstract class RightDrawableClickListener extends DrawableClickListener {

        public RightDrawableClickListener(TextView view) {
            super(view, DRAWABLE_RIGHT);
        }
    }
}
