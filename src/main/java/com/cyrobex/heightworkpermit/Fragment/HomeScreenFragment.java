/*
 * Shows the home menu of the work permit app and sends each tile to the next screen. On creation
 * it greets the user with the "FullName" value from DataHandler. It also clears the draft state
 * that other screens read: the "Workclearance" entry, plus the "Checklist" and "ImageAttachemnt"
 * lists in default shared preferences. Each tile click writes a set of DataHandler keys such as
 * "status", "docid" and "Extension" before it opens its screen, so the opened screen depends on
 * those writes coming first. List screens are swapped into frame_container through loadFragment,
 * while the clearance form opens as its own activity.
 */
package com.cyrobex.heightworkpermit.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrobex.heightworkpermit.Activity.WorkPermitClearanceFormActivity;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.Fragment.ExtendedHours.ExtendedHrsCommonTabFragment;
import com.cyrobex.heightworkpermit.Model.HeightPermit.WorkPermitAttachmentList;
import com.cyrobex.heightworkpermit.Model.HeightPermit.WorkPermitCheckList;
import com.cyrobex.heightworkpermit.R;

import java.util.ArrayList;
import java.util.List;

public class HomeScreenFragment extends Fragment {
    private DataHandler datHandler;
    LinearLayout lyt_Work_Clearance_Form, lyt_Work_Acceptances, lyt_Work_Permit_Rejection, lyt_Closing_of_Work_Permit, lyt_Work_Permit_View;
    FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    public static final String NAME = "HomeScreenFragment";
    TextView welcome_text;
    View v;
    Fragment fragment = null;
    /**
     * Stays empty here; it is only serialised to reset the stored checklist.
     */
    private List<WorkPermitCheckList> workPermitCheckLists = null;
    List<WorkPermitAttachmentList> workPermitAttachmentLists;
    String lStrFullName = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_home_screen, container, false);
        datHandler = new DataHandler(getActivity());
        welcome_text = v.findViewById(R.id.welcome_text);
        workPermitCheckLists = new ArrayList<>();
        workPermitAttachmentLists = new ArrayList<>();
        getActivity().setTitle("Work Permit");
        // Reset before any tile is used, so a form started later does not pick up an earlier
        // clearance value.
        datHandler.addData("Workclearance", "");
        lStrFullName = datHandler.getData("FullName");
        welcome_text.setText("Welcome to Work Permit\n" + lStrFullName);
        // Gson turns the empty lists into "[]", which overwrites whatever checklist and
        // attachments a previous form left in preferences.
        saveWorkPermitCheck(workPermitCheckLists, "Checklist");
        saveWorkPermitAttachmentList(workPermitAttachmentLists, "ImageAttachemnt");
        lyt_Work_Permit_View = v.findViewById(R.id.lyt_Work_Permit_View);
        lyt_Work_Clearance_Form = v.findViewById(R.id.lyt_Work_Clearance_Form);
        lyt_Work_Acceptances = v.findViewById(R.id.lyt_Work_Acceptances);
        lyt_Work_Permit_Rejection = v.findViewById(R.id.lyt_Work_Permit_Rejection);
        lyt_Closing_of_Work_Permit = v.findViewById(R.id.lyt_Closing_of_Work_Permit);


        lyt_Work_Clearance_Form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same reset as in onCreateView, repeated on each click so the form always starts
                // from empty drafts even when this view was not recreated.
                datHandler.addData("Workclearance", "");
                saveWorkPermitCheck(workPermitCheckLists, "Checklist");
                saveWorkPermitAttachmentList(workPermitAttachmentLists, "ImageAttachemnt");
                Intent intent = new Intent(getActivity(), WorkPermitClearanceFormActivity.class);
                startActivity(intent);
            }
        });

        lyt_Work_Acceptances.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status "A", "R" or "E" is the filter the permit list sends to the server (see
                // HotWorkPermitFragment). Docid, button and Extension are blanked so a previous
                // selection does not carry over.
                datHandler.addData("menuname", "Work Acceptances");
                datHandler.addData("status", "A");
                datHandler.addData("docid", "");
                datHandler.addData("button", "");
                datHandler.addData("Extension", "");
                fragment = new CommonTabFragment();
                loadFragment(fragment);
            }
        });
        lyt_Work_Permit_Rejection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datHandler.addData("menuname", "Work Permit Rejection");
                datHandler.addData("status", "R");
                datHandler.addData("docid", "");
                datHandler.addData("button", "");
                datHandler.addData("Extension", "");
                fragment = new CommonTabFragment();
                loadFragment(fragment);
            }
        });
        lyt_Closing_of_Work_Permit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Extension "yes" makes a tapped permit open the extension screen instead of the
                // read-only view. Menuname is not written here, so it keeps its last value.
                datHandler.addData("status", "A");
                datHandler.addData("docid", "");
                datHandler.addData("button", "");
                datHandler.addData("Extension", "yes");
                fragment = new ExtendedHrsCommonTabFragment();
                loadFragment(fragment);
            }
        });

        lyt_Work_Permit_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datHandler.addData("menuname", "Pending Work Permit");
                datHandler.addData("status", "E");
                datHandler.addData("docid", "");
                datHandler.addData("button", "");
                datHandler.addData("Extension", "");
                fragment = new CommonTabFragment();
                loadFragment(fragment);

            }
        });
        return v;
    }

    /**
     * Serialises the list with Gson and writes it under key. apply() saves in the background, but
     * later reads of the same preferences see the new value at once.
     */
    public void saveWorkPermitCheck(List<WorkPermitCheckList> values, String key) {
        Context cnt = getActivity();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(cnt);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(values);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Same steps as saveWorkPermitCheck, applied to attachment lists.
     */
    public void saveWorkPermitAttachmentList(List<WorkPermitAttachmentList> values, String key) {
        Context cnt = getActivity();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(cnt);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(values);
        editor.putString(key, json);
        editor.apply();
    }
    /**
     * Replaces the frame_container content and adds the change to the back stack so Back returns
     * to this menu. commitAllowingStateLoss lets the commit go through even after the activity has
     * saved its state, at the cost of the change being dropped if the activity is restored.
     */
    private void loadFragment(Fragment fragment) {
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
}
