/*
 * Fallback limit listener that only writes a verbose log line and leaves the picker untouched.
 */
package com.cyrobex.heightworkpermit.Numberlibrary.Listener;

import android.util.Log;

import com.cyrobex.heightworkpermit.Numberlibrary.Interface.LimitExceededListener;

/**
 * Min, max , step exceeeded exception listener
 */
public class DefaultLimitExceededListener implements LimitExceededListener {

    @Override
    public void limitExceeded(final int limit, final int attemptedValue) {
        // The message puts the attempted value first, reversing the parameter order.
        Log.v(getClass().getSimpleName(), String.format("NumberPicker cannot set to %d because the limit is %d.", attemptedValue, limit));
    }

}
