/*
 * Inflates the fragment_work_clearance_form layout and keeps its root view in v; it binds no data
 * and sets no listeners, so the screen is exactly what the layout defines.
 */
package com.cyrobex.heightworkpermit.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrobex.heightworkpermit.R;

public class WorkClearanceFormFragment extends Fragment {

    View v;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_work_clearance_form, container, false);
        return v;
    }
}
