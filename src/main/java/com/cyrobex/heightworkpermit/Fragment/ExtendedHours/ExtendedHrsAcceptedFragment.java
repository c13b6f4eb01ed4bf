/*
 * Fetches the extension records from the ApiService WorkPermitExtView endpoint and lists them in
 * the fragment's RecyclerView through WorkPermitExtViewAdapter. onCreateView inflates the layout,
 * creates the helpers and starts the request at once, so the data is reloaded each time the view
 * is recreated. The Retrofit callback either attaches the returned rows and logs them as JSON, or
 * shows the server's error text and sends the user to LoginActivity when the session is reported
 * invalid. A non-cancelable progress dialog covers the whole request and is dismissed from both
 * callbacks.
 */
package com.cyrobex.heightworkpermit.Fragment.ExtendedHours;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyrobex.heightworkpermit.Adapter.WorkPermitAdapter;
import com.cyrobex.heightworkpermit.Adapter.WorkPermitExtViewAdapter;
import com.cyrobex.heightworkpermit.ApiService.ApiService;
import com.cyrobex.heightworkpermit.ConnectionDetector.ConnectionDetector;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.LoginView.LoginActivity;
import com.cyrobex.heightworkpermit.Model.MainModel.ErrorResponse;
import com.cyrobex.heightworkpermit.Model.WorkPermitExtViewList;
import com.cyrobex.heightworkpermit.R;
import com.cyrobex.heightworkpermit.RestAdapter.RestAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExtendedHrsAcceptedFragment extends Fragment {
    ProgressDialog myProgressDialog;
    ProgressDialog progressDialog;
    Fragment fragment = null;
    int pIntWorkTypeId = 0;
    /**
     * Replaced wholesale by the list the server returns, so after a response it may be null rather
     * than the empty list created in onCreateView.
     */
    List<WorkPermitExtViewList> workPermitViewList;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    WorkPermitAdapter mAdapter;
    private DataHandler datHandler;
    View rootView;
    private RecyclerView recyclerView;
    ConnectionDetector connectionDetector;
    String pStrStatus = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_height_work_permit, container, false);
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        workPermitViewList = new ArrayList<>();
        pStrStatus = datHandler.getData("status");
        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.recycler_view);
        pIntWorkTypeId =0;
        // The request starts only after recyclerView is bound, because the success callback writes
        // straight into it.
        WorkPermitExtView();




        return rootView;
    }

    String pDtFromDate = "";
    String pDtToDate = "";

    public void WorkPermitExtView() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the screen stays blocked until one of the callbacks dismisses the
        // dialog.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.WorkPermitExtView(new Callback<List<WorkPermitExtViewList>>() {
            @Override
            public void success(List<WorkPermitExtViewList> workPermitViewList1, Response response) {
                // Callbacks can arrive after the fragment has left its activity; getActivity() is
                // then null and the method returns before touching views or a context.
                if (getActivity() == null) return;
                workPermitViewList = workPermitViewList1;
                if (workPermitViewList != null) {
                    // An empty list attaches nothing, so whatever adapter an earlier load set
                    // stays on screen.
                    if (workPermitViewList.size() > 0) {
                        WorkPermitExtViewAdapter mAdapter = new WorkPermitExtViewAdapter(workPermitViewList
                                ,getActivity());
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    }

                    // The full list is serialized with Gson only for the debug log, tagged with
                    // pIntWorkTypeId, which stays 0 in this class.
                    Gson gson = new Gson();
                    String appUpdateBody = gson.toJson(workPermitViewList);

                    Log.d("appUpdateBody " + pIntWorkTypeId, appUpdateBody);
                }
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (getActivity() == null) return;
                // getBodyAs parses the error body into ErrorResponse; when that yields null, only
                // the final dismiss below runs and no message is shown.
                ErrorResponse error = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                if (error != null) {
                    progressDialog.dismiss();
                    if (error.getMessage() != null) {
                        String message = error.getMessage();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        // Only this exact text, compared ignoring case, triggers a re-login:
                        // LoginActivity is started and the host activity finished so Back cannot
                        // return to it.
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }
                // Reached on every failure path, including a null error body or a null message, so
                // the dialog is closed in each case.
                progressDialog.dismiss();
            }
        });
    }

}
