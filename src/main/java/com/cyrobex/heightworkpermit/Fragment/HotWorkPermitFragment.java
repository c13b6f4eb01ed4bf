/*
 * Loads a list of work permits from the server and opens the detail of the one the user taps. The
 * request filters by the "status" value another screen stored in DataHandler, with work type 1 and
 * empty dates. The server's list replaces workPermitViewList and feeds the adapter, and the tap
 * handler indexes that same list, so positions line up. The "Extension" value decides whether a
 * tap opens the extension form or the submitted-data view. Either way the permit's PKId is saved
 * as "docid" and its docNo is passed as an argument.
 */
package com.cyrobex.heightworkpermit.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.cyrobex.heightworkpermit.Adapter.CommonWorkPermitAdapter;
import com.cyrobex.heightworkpermit.Adapter.WorkPermitAdapter;
import com.cyrobex.heightworkpermit.ApiService.ApiService;
import com.cyrobex.heightworkpermit.ConnectionDetector.ConnectionDetector;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.Fragment.ViewSubmitedData.ViewSubmitedDataFragment;
import com.cyrobex.heightworkpermit.LoginView.LoginActivity;
import com.cyrobex.heightworkpermit.Model.HeightPermit.WorkPermitView;
import com.cyrobex.heightworkpermit.Model.MainModel.ErrorResponse;
import com.cyrobex.heightworkpermit.R;
import com.cyrobex.heightworkpermit.RestAdapter.RestAdapter;
import com.cyrobex.heightworkpermit.Util.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HotWorkPermitFragment extends Fragment {
    View rootView;
    private DataHandler datHandler;
    private RecyclerView recyclerView;
    ProgressDialog progressDialog, myProgressDialog;
    List<WorkPermitView> workPermitViewList;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    Fragment fragment = null;
    WorkPermitAdapter mAdapter;
    /**
     * Work type sent to the server; onCreateView sets it to 1 before the request.
     */
    int pIntWorkTypeId = 0;
    /**
     * The dates stay empty strings and are sent to the server as such.
     */
    String pStrStatus = "", pDtFromDate = "", pDtToDate = "";
    ConnectionDetector connectionDetector;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hot_work_permit, container, false);
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        workPermitViewList = new ArrayList<>();
        // Read once at creation, so a status written to DataHandler later is not seen until the
        // view is recreated.
        pStrStatus = datHandler.getData("status");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        pIntWorkTypeId = 1;
        // Taps can only reach the listener once rows exist, and rows exist only after the success
        // callback sets an adapter.
        WorkPermitView();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The home screen's closing tile sets "yes"; the other tiles set "", which takes
                // the else branch to the read-only view.
                if (datHandler.getData("Extension").equalsIgnoreCase("yes")) {
                    WorkPermitView workPermitView = workPermitViewList.get(position);
                    final Bundle bundle = new Bundle();
                    bundle.putString("docNo", workPermitView.getDocNo());
                    // String concatenation stores the id as text, e.g. PKId 42 becomes "42".
                    datHandler.addData("docid", workPermitView.getPKId() + "");
                    fragment = new WorkExtensionFragment();
                    fragment.setArguments(bundle);
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                } else {
                    WorkPermitView workPermitView = workPermitViewList.get(position);
                    final Bundle bundle = new Bundle();
                    bundle.putString("docNo", workPermitView.getDocNo());
                    datHandler.addData("docid", workPermitView.getPKId() + "");
                    fragment = new ViewSubmitedDataFragment();
                    fragment.setArguments(bundle);
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame_container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return rootView;
    }

    /**
     * Shows a non-cancelable spinner and sends the request asynchronously; both callbacks dismiss
     * the spinner.
     */
    public void WorkPermitView() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.WorkPermitView(pIntWorkTypeId, pStrStatus, pDtFromDate, pDtToDate, new Callback<List<WorkPermitView>>() {
            @Override
            public void success(List<WorkPermitView> workPermitViews, Response response) {
                // The fragment may be detached by the time the response arrives, and getActivity()
                // would then be null for the calls below.
                if (getActivity() == null) return;
                // Replaces the initial empty list, so a null response leaves the field null.
                workPermitViewList = workPermitViews;
                if (workPermitViewList != null) {
                    // An empty list sets no adapter, so the recycler shows nothing and no tap can
                    // occur.
                    if (workPermitViewList.size() > 0) {
                        CommonWorkPermitAdapter adapter = new CommonWorkPermitAdapter(workPermitViewList, getActivity());
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                    }
                    Gson gson = new Gson();
                    String appUpdateBody = gson.toJson(workPermitViewList);
                    // Logs the whole response as JSON with the work type in the tag, e.g.
                    // "appUpdateBody 1".
                    Log.d("appUpdateBody " + pIntWorkTypeId, appUpdateBody);
                }
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) return;
                // Parses the error body as ErrorResponse; if that yields null, the callback only
                // dismisses the spinner.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    progressDialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String errorMessage = errorResponse.getMessage();
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                        // This exact server message, compared ignoring case, ends the session: the
                        // login screen is started and the host activity finished, so Back cannot
                        // return here.
                        if (errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                            Intent in = new Intent(getActivity(), LoginActivity.class);
                            startActivity(in);
                            getActivity().finish();
                        }
                    }
                }
                progressDialog.dismiss();
            }
        });
    }
}
