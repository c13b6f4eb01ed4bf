/*
 * Fills a read-only view of the work clearance details of a submitted permit. It reads the permit
 * record that the parent screen saved as JSON under the "viewList" preference key and copies its
 * from and to times, owner, work type, issued-to, location and work description into text fields;
 * if no record is stored, the fields keep their inflated content.
 */
package com.cyrobex.heightworkpermit.Fragment.ViewSubmitedData;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkClearance;
import com.cyrobex.heightworkpermit.R;

import java.lang.reflect.Type;

/**
 * A simple {@link Fragment} subclass.
 */
public class WorkClearanceFragment extends Fragment {

    View view ;
    EditText Spn_Yes_No;
    EditText edtEmail;
    AutoCompleteTextView autoWorkType;
    AutoCompleteTextView auto_employee,auto_department;
    TextView txtFromDisplayDate,txtToDisplayDate;
    ViewWorkClearance viewWorkClearance;
    public WorkClearanceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_work_clearance, container, false);
        // Spn_Yes_No shows the location and edtEmail the work description, as set below.
        Spn_Yes_No = (EditText) view.findViewById(R.id.Spn_Yes_No);
        edtEmail = (EditText) view.findViewById(R.id.edtEmail);
        // The view with id edtPassword is used for the permit owner's name.
        auto_employee = (AutoCompleteTextView)view.findViewById(R.id.edtPassword);
        autoWorkType = (AutoCompleteTextView) view.findViewById(R.id.edt_Work_type);
        auto_department =(AutoCompleteTextView)view.findViewById(R.id.edt_Issued_new);


        txtFromDisplayDate = (TextView) view.findViewById(R.id.txt_From_DisplayDate);
        txtToDisplayDate = (TextView) view.findViewById(R.id.txt_To_DisplayDate);

        viewWorkClearance = new ViewWorkClearance();
        viewWorkClearance = getData("viewList");
        // getData returns null when no record is stored under the key, so the fields are filled
        // only when a record exists.
        if (viewWorkClearance != null) {

            txtFromDisplayDate.setText( viewWorkClearance.getFromTimeStr());
            txtToDisplayDate.setText( viewWorkClearance.getToTimeStr());


            auto_employee.setText(viewWorkClearance.getPermitOwnerName());
            autoWorkType.setText(viewWorkClearance.getWorkPermitType());
            auto_department.setText(viewWorkClearance.getIssuedToDesc());
            Spn_Yes_No.setText(viewWorkClearance.getLocation());
            edtEmail.setText(viewWorkClearance.getWorkDesc());

        }
        return view;
    }

    /**
     * Reads the JSON under key from the default shared preferences and converts it back with Gson;
     * a missing key gives a null string, for which Gson returns null.
     */
    public ViewWorkClearance getData(String key) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = preferences.getString(key, null);
        Type type = new TypeToken<ViewWorkClearance>() {
        }.getType();
        ViewWorkClearance studentList = gson.fromJson(json, type);
        return studentList;
    }

}
