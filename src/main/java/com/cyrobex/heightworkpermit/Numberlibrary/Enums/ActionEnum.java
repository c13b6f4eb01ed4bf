/*
 * Tells how a picker value changed: step up, step down or typed in.
 */
package com.cyrobex.heightworkpermit.Numberlibrary.Enums;

public enum ActionEnum {

    INCREMENT, DECREMENT, MANUAL
}
