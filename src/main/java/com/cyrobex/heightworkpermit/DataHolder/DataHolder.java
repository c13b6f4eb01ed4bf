package com.cyrobex.heightworkpermit.DataHolder;

import android.content.Context;

/**
 * The same store as DataHandler, under the name BaseActivity uses.
 */
public class DataHolder extends DataHandler {
    public DataHolder(Context context) {
        super(context);
    }
}
