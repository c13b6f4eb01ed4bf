/*
 * Inflates fragment_extended_hrs_rejected and returns it as the page view; no data is loaded and
 * no listeners are attached. Passing false for attachToRoot leaves adding the view to its
 * container to the fragment manager.
 */
package com.cyrobex.heightworkpermit.Fragment.ExtendedHours;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrobex.heightworkpermit.R;

public class ExtendedHrsRejectedFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_extended_hrs_rejected, container, false);
        return rootView;
    }
}
