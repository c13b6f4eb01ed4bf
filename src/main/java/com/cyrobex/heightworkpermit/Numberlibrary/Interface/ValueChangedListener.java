/*
 * Callback through which a number picker reports a new value and the action behind it.
 */
package com.cyrobex.heightworkpermit.Numberlibrary.Interface;

import com.cyrobex.heightworkpermit.Numberlibrary.Enums.ActionEnum;

/**
 * Picker changed value listener
 */
public interface ValueChangedListener {

    void valueChanged(int value, ActionEnum action);

}
