/*
 * When the picker's text field loses focus, its text is parsed and pushed into the picker. A
 * MANUAL change is reported if the picker kept that exact number, and the picker is refreshed
 * otherwise, including when the text cannot be parsed.
 */
package com.cyrobex.heightworkpermit.Numberlibrary.Listener;

import android.view.View;
import android.widget.EditText;

import com.cyrobex.heightworkpermit.Numberlibrary.Enums.ActionEnum;
import com.cyrobex.heightworkpermit.Numberlibrary.NumberPicker;

/**
 * Focus listener
 */
public class DefaultOnFocusChangeListener implements View.OnFocusChangeListener {

    NumberPicker layout;

    public DefaultOnFocusChangeListener(final NumberPicker layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // This cast assumes the listener is set only on an EditText; any other view throws
        // ClassCastException.
        final EditText textEdit = (EditText) view;
        // Gaining focus does nothing.
        if (!hasFocus) {
            try {
                final int val = Integer.parseInt(textEdit.getText()
                        .toString());
                this.layout.setValue(val);
                if (this.layout.getValue() == val) {
                    this.layout.getValueChangedListener()
                            .valueChanged(val, ActionEnum.MANUAL);
                } else {
                    this.layout.refresh();
                }
            } catch (final NumberFormatException ignored) {
                this.layout.refresh();
            }
        }
    }
}
