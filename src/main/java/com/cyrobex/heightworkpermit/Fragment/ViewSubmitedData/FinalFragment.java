/*
 * Shows the contractor name, ESIC number and employee list of one clearance that another screen
 * has saved as JSON under the key "viewList" in the default shared preferences. onCreateView reads
 * it back through getData, writes the two strings into text views and attaches a vertical list
 * adapter only when the clearance carries at least one employee. A clearance must already be
 * stored under that key before the view is built, because its getters are called directly on the
 * result.
 */
package com.cyrobex.heightworkpermit.Fragment.ViewSubmitedData;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrobex.heightworkpermit.Adapter.ViewEmployeeAdapter;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkClearance;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkPermitAttachment;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkPermitCheck;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkPermitEmployee;
import com.cyrobex.heightworkpermit.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FinalFragment extends Fragment {

    TextView txtContractor,txtFirmEsicNo;
    ViewWorkClearance viewWorkClearance;
    View rootView;
    private RecyclerView cardRecyclerView;

    String lStrContactor = "";
    String lStrPolicy = "";
    String WorkPermitType = "";
    private List<ViewWorkPermitCheck> WorkPermitCheckList = null;
    private List<ViewWorkPermitEmployee> WorkPermitEmployeeList = null;
    private List<ViewWorkPermitAttachment> WorkPermitAttachmentList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_final, container, false);
        txtContractor = (TextView)rootView.findViewById(R.id.txt_Contractor);
        txtFirmEsicNo = (TextView)rootView.findViewById(R.id.txt_Firm_Esic_No);
        cardRecyclerView = (RecyclerView) rootView.findViewById(R.id.card_recycler_view);

        viewWorkClearance = new ViewWorkClearance();
        // Whatever is stored under "viewList" when the view is created is what gets shown; later
        // changes to that preference appear only when the view is created again.
        viewWorkClearance = getData("viewList");

        // Starting from an empty list means a clearance with no employees leaves the recycler view
        // without an adapter instead of reaching the size check with null.
        WorkPermitEmployeeList = new ArrayList<>();

        lStrContactor = viewWorkClearance.getContractorName();
        lStrPolicy = viewWorkClearance.getESICNo();
        if(viewWorkClearance.getWorkPermitEmployeeList() != null){
            WorkPermitEmployeeList = viewWorkClearance.getWorkPermitEmployeeList();
        }

        txtContractor.setText(lStrContactor);
        txtFirmEsicNo.setText(lStrPolicy);

        if(WorkPermitEmployeeList != null){
            if (WorkPermitEmployeeList.size()>0){
                // The cast relies on Gson filling List fields with an ArrayList, its default for
                // that interface.
                ViewEmployeeAdapter employeeAdapter = new ViewEmployeeAdapter(getActivity(), (ArrayList<ViewWorkPermitEmployee>) WorkPermitEmployeeList);
                cardRecyclerView.setHasFixedSize(true);
                // A LinearLayoutManager is vertical by default, so the employee cards are stacked
                // one under another.
                RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
                cardRecyclerView.setLayoutManager(recyclerViewLayoutManager);
                cardRecyclerView.setItemAnimator(new DefaultItemAnimator());
                cardRecyclerView.setAdapter(employeeAdapter);
                cardRecyclerView.setHasFixedSize(true);
            }
        }

        return rootView;
    }

    // Reads the clearance stored as JSON in the default shared preferences
    public ViewWorkClearance getData(String key) {
        // getString returns null when the key is absent, and Gson.fromJson returns null for null
        // input, so a missing key yields null here rather than an exception.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String json = prefs.getString(key, null);
        Gson gson = new Gson();
        // The TypeToken gives Gson the full target type; for this non-generic class it is the same
        // as ViewWorkClearance.class.
        Type type = new TypeToken<ViewWorkClearance>() {}.getType();
        ViewWorkClearance modelObject = gson.fromJson(json, type);
        return modelObject;
    }

}
