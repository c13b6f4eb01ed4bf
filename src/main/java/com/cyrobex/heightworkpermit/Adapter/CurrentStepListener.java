/*
 * Callback that reports the current step for the item at a parent position.
 */
package com.cyrobex.heightworkpermit.Adapter;

interface CurrentStepListener {
    void update(int parentPosition, int currentStep);
}
