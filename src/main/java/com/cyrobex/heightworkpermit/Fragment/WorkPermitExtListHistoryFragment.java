/*
 * Shows the extension history of a work permit that has been saved as JSON under "viewList" in the
 * default SharedPreferences. onCreateView reads it through getData. When the permit's extension
 * list has entries, they are bound to the RecyclerView with a vertical LinearLayoutManager and
 * WorkPermitExtViewListAdapter. With no entries, no adapter is set and the view keeps its layout
 * state.
 */
package com.cyrobex.heightworkpermit.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrobex.heightworkpermit.Adapter.WorkPermitExtViewListAdapter;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkClearance;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkPermitEmployee;
import com.cyrobex.heightworkpermit.Model.HistoryWorkPermitExtList;
import com.cyrobex.heightworkpermit.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WorkPermitExtListHistoryFragment extends Fragment {
    private List<ViewWorkPermitEmployee> WorkPermitEmployeeList = null;
    private List<HistoryWorkPermitExtList> WorkPermitExtList = null;
    View v;
    private RecyclerView recyclerView;
    ViewWorkClearance viewWorkClearance ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_work_permit_ext_list_history, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        viewWorkClearance = new ViewWorkClearance();
        // The "viewList" entry must be stored before this fragment opens; its result replaces the
        // object created just above.
        viewWorkClearance = getData("viewList");
        WorkPermitExtList = new ArrayList<>();

        if (viewWorkClearance.getWorkPermitExtList() != null) {
            WorkPermitExtList = viewWorkClearance.getWorkPermitExtList();
            if (WorkPermitExtList != null && WorkPermitExtList.size() > 0) {
                // The list is made visible only when there is something to show.
                recyclerView.setVisibility(View.VISIBLE);
                WorkPermitExtViewListAdapter wddlaper = new WorkPermitExtViewListAdapter(WorkPermitExtList, getActivity());
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(wddlaper);

                Gson gson = new Gson();
                // Serialized only for the debug log.
                String appUpdateBody = gson.toJson(WorkPermitExtList);
                Log.d("WorkPermitExtList", appUpdateBody);
            }
        }

        return v;
    }


    /**
     * Reads the string stored under the key and lets Gson rebuild a ViewWorkClearance; Gson
     * returns null for a null string, which is what a missing key gives here.
     */
    public ViewWorkClearance getData(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        // The TypeToken captures ViewWorkClearance as the target type for fromJson.
        Type type = new TypeToken<ViewWorkClearance>() {
        }.getType();
        return gson.fromJson(json, type);
    }

}
