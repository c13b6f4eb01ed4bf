/*
 * Applies a number typed into the picker when the keyboard's Done action fires, reporting a MANUAL
 * change only if the picker then holds exactly that number.
 */
package com.cyrobex.heightworkpermit.Numberlibrary.Listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.Numberlibrary.Enums.ActionEnum;
import com.cyrobex.heightworkpermit.Numberlibrary.NumberPicker;

/**
 * Input listener
 */
public class DefaultOnEditorActionListener implements TextView.OnEditorActionListener {

    NumberPicker layout;

    public DefaultOnEditorActionListener(final NumberPicker layout) {
        this.layout = layout;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Other IME actions skip to the final return true, so they are consumed without touching
        // the picker.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                // Empty text, non-digits or a number outside int range throw here, and the catch
                // refreshes the picker.
                final int val = Integer.parseInt(v.getText()
                        .toString());
                this.layout.setValue(val);
                // If the picker ends up with a different value, no listener fires and the action
                // is still consumed.
                if (this.layout.getValue() == val) {
                    this.layout.getValueChangedListener()
                            .valueChanged(val, ActionEnum.MANUAL);
                    // Returning false marks the action unhandled, so the platform's default Done
                    // handling still runs.
                    return false;
                }
            } catch (final NumberFormatException ignored) {
                this.layout.refresh();
            }
        }

        return true;
    }
}
