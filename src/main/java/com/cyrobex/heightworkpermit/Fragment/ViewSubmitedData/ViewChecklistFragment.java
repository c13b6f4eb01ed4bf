/*
 * Shows the checklist entries of a submitted work permit as a vertical list. It reads the permit
 * record that the parent screen saved as JSON under the "viewList" preference key, takes that
 * record's checklist list and hands it to an ImagessAdapter on a RecyclerView with a
 * LinearLayoutManager, so it relies on that record being saved before this view is created.
 */
package com.cyrobex.heightworkpermit.Fragment.ViewSubmitedData;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrobex.heightworkpermit.Adapter.ImagessAdapter;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkClearance;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkPermitCheck;
import com.cyrobex.heightworkpermit.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ViewChecklistFragment extends Fragment {
    View view ;

    private RecyclerView recyclerView ;
    private List<ViewWorkPermitCheck>WorkPermitCheckList = null;
    ViewWorkClearance viewWorkClearance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_view_checklist, container, false);
        // Starts as an empty list so the field is non-null before the saved record's own checklist
        // list replaces it.
        WorkPermitCheckList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);


        viewWorkClearance = new ViewWorkClearance();
        viewWorkClearance = getData("viewList");
        if (viewWorkClearance.getWorkPermitCheckList() != null) {

            WorkPermitCheckList = viewWorkClearance.getWorkPermitCheckList();

            if (WorkPermitCheckList != null) {
                // Declares that adapter changes do not alter the RecyclerView's own size, so it
                // can skip a full layout pass when items change.
                recyclerView.setHasFixedSize(true);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
                ImagessAdapter mAdapter = new ImagessAdapter(WorkPermitCheckList);
                recyclerView.setAdapter(mAdapter);
            }
        }

        return view;
    }

    /**
     * Reads the JSON string stored under key in the default shared preferences and lets Gson
     * rebuild a ViewWorkClearance from it; when nothing is stored the string is null and Gson
     * returns null.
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
