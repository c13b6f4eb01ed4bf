/*
 * Loads one submitted work permit from the server and shows its sections as tabs. On creation it
 * reads the document id through DataHandler and requests the permit detail asynchronously through
 * Retrofit. On success it saves the whole response as JSON in the default shared preferences under
 * "viewList", and the child tab fragments read that record back when they build their views. Only
 * after that save does it style the tab strip and build the ViewPager adapter, and the response's
 * extension list decides whether a fifth "ExtensionUpTo" tab is added. A failed call shows the
 * server's message and returns to login when the session is reported invalid.
 */
package com.cyrobex.heightworkpermit.Fragment.ViewSubmitedData;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyrobex.heightworkpermit.Adapter.ViewPagerAdapter;
import com.cyrobex.heightworkpermit.ApiService.ApiService;
import com.cyrobex.heightworkpermit.ConnectionDetector.ConnectionDetector;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.Fragment.WorkPermitExtListHistoryFragment;
import com.cyrobex.heightworkpermit.LoginView.LoginActivity;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkClearance;
import com.cyrobex.heightworkpermit.Model.HistoryWorkPermitExtList;
import com.cyrobex.heightworkpermit.Model.MainModel.ErrorResponse;
import com.cyrobex.heightworkpermit.R;
import com.cyrobex.heightworkpermit.RestAdapter.RestAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewSubmitedDataFragment extends Fragment {
    View rootView;
    private DataHandler datHandler;
    private TabLayout tab;
    private ViewPager viewPager;
    Fragment fragment = null;
    WorkClearanceFragment heightWorkPermitFragment;
    ViewChecklistFragment hotWorkPermitFragment;
    ViewAttachmentFragment electricalWorkPermitFragment;
    ConnectionDetector connectionDetector;
    FinalFragment finalFragment;
    FragmentTransaction transaction;
    FragmentManager mFragmentManager;
    WorkPermitExtListHistoryFragment workPermitExtListHistoryFragment;
    ProgressDialog myProgressDialog;
    LinearLayout lyt_dealer;
    private FragmentManager fragmentManager;
    /**
     * Numeric form of the stored "docid", sent as the permit id in the detail request.
     */
    int pIntDocId =0;
    String lStrdocid ="";
    String lStrdocNo = "";
    ProgressDialog progressDialog;
    /**
     * Extension entries from the last response; null or empty means the extension history tab is
     * left out.
     */
    private List<HistoryWorkPermitExtList>WorkPermitExtList = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        rootView= inflater.inflate(R.layout.fragment_view_submited_data, container, false);
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        WorkPermitExtList = new ArrayList<>();
        lStrdocid = datHandler.getData("docid");
        // The stored "docid" must be a decimal integer string, otherwise parseInt throws
        // NumberFormatException and the view is never returned.
        pIntDocId = Integer.parseInt(lStrdocid);
        // The caller must pass arguments holding "docNo"; it is used only in the screen title,
        // which reads "Work Permit Details For " followed by that number.
        lStrdocNo= getArguments().getString("docNo");
        getActivity().setTitle("Work Permit Details For "+ lStrdocNo);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tab = (TabLayout) rootView.findViewById(R.id.tabs);
        tab.setupWithViewPager(viewPager);
        // Pages are built only after the request succeeds, so until then the pager has no adapter
        // and stays empty.
        WorkPermitViewDetail();

        return  rootView;
    }
    /**
     * Chooses the tab set from the extension list: a non-empty list gives five pages ending with
     * the extension history, while null or empty gives four pages whose titles carry a " Details"
     * suffix. Each call creates new child fragments under the child fragment manager.
     */
    private void setupViewPager(ViewPager viewPager) {
        if(WorkPermitExtList!=null)
        {
            if(WorkPermitExtList.size()>0)
            {
                ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
                heightWorkPermitFragment = new WorkClearanceFragment();
                hotWorkPermitFragment = new ViewChecklistFragment();
                electricalWorkPermitFragment = new ViewAttachmentFragment();
                finalFragment = new FinalFragment();
                workPermitExtListHistoryFragment= new WorkPermitExtListHistoryFragment();
                viewPagerAdapter.addFragment(heightWorkPermitFragment, "Work Clearance");
                viewPagerAdapter.addFragment(hotWorkPermitFragment, "Checklist");
                viewPagerAdapter.addFragment(electricalWorkPermitFragment, "Contractor");
                viewPagerAdapter.addFragment(finalFragment, "Employee");
                viewPagerAdapter.addFragment(workPermitExtListHistoryFragment, "ExtensionUpTo");
                viewPager.setAdapter(viewPagerAdapter);
                // The limit equals the page count, so once built every page stays created while
                // the user swipes between them.
                viewPager.setOffscreenPageLimit(5);
            }
            else
            {
                ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
                heightWorkPermitFragment = new WorkClearanceFragment();
                hotWorkPermitFragment = new ViewChecklistFragment();
                electricalWorkPermitFragment = new ViewAttachmentFragment();
                finalFragment = new FinalFragment();

                viewPagerAdapter.addFragment(heightWorkPermitFragment, "Work Clearance");
                viewPagerAdapter.addFragment(hotWorkPermitFragment, "Checklist Details");
                viewPagerAdapter.addFragment(electricalWorkPermitFragment, "Contractor Details");
                viewPagerAdapter.addFragment(finalFragment, "Employee Details");
                viewPager.setAdapter(viewPagerAdapter);
                viewPager.setOffscreenPageLimit(4);

            }

        }
        else
        {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
            heightWorkPermitFragment = new WorkClearanceFragment();
            hotWorkPermitFragment = new ViewChecklistFragment();
            electricalWorkPermitFragment = new ViewAttachmentFragment();
            finalFragment = new FinalFragment();
            viewPagerAdapter.addFragment(heightWorkPermitFragment, "Work Clearance");
            viewPagerAdapter.addFragment(hotWorkPermitFragment, "Checklist Details");
            viewPagerAdapter.addFragment(electricalWorkPermitFragment, "Contractor Details");
            viewPagerAdapter.addFragment(finalFragment, "Employee Details");
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setOffscreenPageLimit(4);
        }


    }

    /**
     * Shows a non-cancelable loading dialog and requests the permit detail for pIntDocId; the
     * result arrives later on the callback, which either stores it and builds the tabs or reports
     * the error.
     */
    public void WorkPermitViewDetail() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        final ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.WorkPermitViewDetail(pIntDocId, new Callback<ViewWorkClearance>() {

            public void success(ViewWorkClearance viewWorkPermitModel, Response response) {
                // The callback can run after the fragment has left its activity; returning early
                // keeps the code below from using a null activity.
                if (getActivity() == null) return;
                if (viewWorkPermitModel != null){
                    WorkPermitExtList = viewWorkPermitModel.getWorkPermitExtList();
                    // Must happen before pagers(), because the child fragments read this stored
                    // JSON when they create their views.
                    saveData(viewWorkPermitModel,"viewList");
                    Log.d("appUpdateBody", new Gson().toJson(viewWorkPermitModel));
                    pagers();

                }
                progressDialog.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) return;
                // Retrofit tries to parse the error body as ErrorResponse; when there is no
                // readable body this is null and only the dialog is closed.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    progressDialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String msg = errorResponse.getMessage();
                        Toast.makeText(getActivity(), msg,
                                Toast.LENGTH_SHORT).show();

                        // Only this exact server message, ignoring case, sends the user to
                        // LoginActivity and finishes the current activity.
                        if (msg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getActivity(), msg,
                                    Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }
                progressDialog.dismiss();
            }
        });


    }

    /**
     * Serializes the record with Gson and stores it under prefName; apply updates the in-memory
     * preferences at once and writes to disk in the background, so a getString on the same key
     * right afterwards already returns the new JSON.
     */
    public void saveData(ViewWorkClearance  viewWorkClearance, String prefName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor
                = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(viewWorkClearance);
        editor.putString(prefName, json);
        editor.apply();
    }

    /**
     * Styles the tab strip, registers a page listener and then builds the pages through
     * setupViewPager; it expects the response to be saved already.
     */
    public void pagers() {
        heightWorkPermitFragment = new WorkClearanceFragment();
        hotWorkPermitFragment = new ViewChecklistFragment();
        electricalWorkPermitFragment = new ViewAttachmentFragment();
        finalFragment = new FinalFragment();
        tab.setSelectedTabIndicatorColor(Color.parseColor("#DC2A42"));
        // The indicator height is given in dp and converted to pixels, so with a density of 3.0
        // the 2 dp become 6 px.
        float density = getResources().getDisplayMetrics().density;
        tab.setSelectedTabIndicatorHeight((int) (2 * density));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setupViewPager(viewPager);
    }

}
