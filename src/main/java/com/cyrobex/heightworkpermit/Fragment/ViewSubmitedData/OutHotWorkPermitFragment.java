/*
 * Lists submitted work permits of work type 1 and lets the user record an in or out entry against
 * one of them. onCreateView reads the stored "menu" value, used both as the status filter and as
 * the entry type. WorkPermitView then loads the list into a NewViewOutAdapter, whose clicks come
 * back through NavigationCliked. A click with a positive id calls WorkPermitOutEntry, and a
 * successful submit calls WorkPermitView again in this same fragment to refresh the list. Both
 * requests show a non-cancelable progress dialog and, on an invalid-session error, open
 * LoginActivity and finish the host activity.
 */
package com.cyrobex.heightworkpermit.Fragment.ViewSubmitedData;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyrobex.heightworkpermit.Adapter.NewViewOutAdapter;
import com.cyrobex.heightworkpermit.Adapter.WorkPermitAdapter;
import com.cyrobex.heightworkpermit.ApiService.ApiService;
import com.cyrobex.heightworkpermit.ConnectionDetector.ConnectionDetector;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.LoginView.LoginActivity;
import com.cyrobex.heightworkpermit.Model.HeightPermit.WorkPermitView;
import com.cyrobex.heightworkpermit.Model.MainModel.ConnectionStringResponse;
import com.cyrobex.heightworkpermit.Model.MainModel.ErrorResponse;
import com.cyrobex.heightworkpermit.R;
import com.cyrobex.heightworkpermit.RestAdapter.RestAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class OutHotWorkPermitFragment extends Fragment implements NewViewOutAdapter.OnItemClickedListner {

    Fragment fragment=null;
    View rootView;
    private RecyclerView recyclerView;
    ProgressDialog myProgressDialog;
    /**
     * Reassigned by each request; the callbacks dismiss whichever dialog the field holds when they
     * run.
     */
    ProgressDialog progressDialog;
    private DataHandler datHandler;
    ConnectionDetector connectionDetector;
    /**
     * Empty at first, then replaced by the list from each successful fetch.
     */
    List<WorkPermitView> workPermitViewList;
    WorkPermitAdapter mAdapter;
    FragmentTransaction transaction;
    private FragmentManager fragmentManager;

    /**
     * The work type is set to 1 in onCreateView; the document id comes from the clicked row.
     */
    int pIntWorkTypeId=0,pIntDocId=0;
    /**
     * The status mirrors the menu value, and both dates stay empty strings.
     */
    String pStrStatus="",pDtFromDate="",pstrDeviceId="",message="",pDtToDate="",lStrmenu="";

    public OutHotWorkPermitFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_hot_work_permit, container, false);
        pstrDeviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        workPermitViewList = new ArrayList<>();
        lStrmenu=datHandler.getData("menu");
        // Whether this is "I" or "O" decides which permits the server returns.
        pStrStatus=lStrmenu;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // Set before WorkPermitView so that the first request already carries work type 1.
        pIntWorkTypeId=1;
        WorkPermitView();
        return rootView;

    }
    /**
     * Shows a blocking dialog, empties the old list and requests permits for the current filters;
     * it is called from onCreateView and again after each successful submit.
     */
    public void WorkPermitView() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        if (workPermitViewList != null && workPermitViewList.size() > 0) {
            workPermitViewList.clear();
            // An adapter is set at this point, because only the success path that sets one leaves
            // a non-empty list in the field.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        final ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        // With the values set in onCreateView this sends work type 1, the menu value as status,
        // and two empty dates.
        apiService.WorkPermitView(pIntWorkTypeId,pStrStatus,pDtFromDate,pDtToDate, new Callback<List<WorkPermitView>>() {
            @Override
            public void success(List<WorkPermitView> WorkPermitViews, Response response) {
                // Skips all UI work once the fragment is no longer attached to an activity.
                if (getActivity() == null) return;
                workPermitViewList = WorkPermitViews;
                if (workPermitViewList != null) {
                    if (workPermitViewList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        // A local adapter, rebuilt on each fetch; passing this fragment routes
                        // item clicks to NavigationCliked.
                        NewViewOutAdapter mAdapter = new NewViewOutAdapter(workPermitViewList, getActivity(),OutHotWorkPermitFragment.this,lStrmenu);
                        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager2);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    }else {
                        // An empty result only hides the view; the previous adapter and layout
                        // manager stay set.
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                }else {
                    recyclerView.setVisibility(View.INVISIBLE);
                }
                // Closes the dialog after any branch.
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (getActivity() == null) return;
                // When the error body can't be read as ErrorResponse this is null, and only the
                // final dismiss runs.
                ErrorResponse errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    progressDialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        // Only this exact server text, ignoring case, sends the user back to
                        // LoginActivity and finishes the host activity.
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }
                // Closes the dialog on every failure path, including those without a readable
                // error body.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Called by the adapter for a tapped row; ids of zero or less are ignored.
     */
    @Override
    public void NavigationCliked(WorkPermitView workPermitView) {
        pIntDocId=workPermitView.getPKId();
        if (pIntDocId>0){
            WorkPermitOutEntry();
        }
    }

    /**
     * Submits the entry for pIntDocId with the device id and menu value; only a success with a
     * non-null message refreshes the list.
     */
    public void WorkPermitOutEntry() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        final ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.WorkPermitSubmit(pIntDocId, pstrDeviceId, lStrmenu, new Callback<ConnectionStringResponse>() {
            @Override
            public void success(ConnectionStringResponse connectionStringResponse, Response response) {
                if (getActivity() == null) return;
                // Dismissed first, because WorkPermitView below replaces the field with a new
                // dialog.
                progressDialog.dismiss();
                if (connectionStringResponse != null && connectionStringResponse.getMessage() != null) {
                    message = connectionStringResponse.getMessage();
                    Toast.makeText(getActivity(), message,Toast.LENGTH_SHORT).show();
                    // Reloads in place; that call clears the current list before sending its
                    // request.
                    WorkPermitView();
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (getActivity() == null) return;
                // Same handling as the list request: show the server message, and go to login on
                // an invalid session.
                ErrorResponse errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    progressDialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();

                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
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


}
