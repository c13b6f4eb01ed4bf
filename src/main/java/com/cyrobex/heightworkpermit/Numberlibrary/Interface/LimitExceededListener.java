package com.cyrobex.heightworkpermit.Numberlibrary.Interface;

/**
 * Min, max , step exceeeded exception listener
 */
public interface LimitExceededListener {

    /**
     * limit is the bound that was hit; attemptedValue is the value that was refused.
     */
    void limitExceeded(int limit, int attemptedValue);

}
