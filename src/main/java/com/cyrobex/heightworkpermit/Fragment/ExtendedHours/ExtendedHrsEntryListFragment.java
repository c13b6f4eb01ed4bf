/*
 * Loads permits with status "O" through ApiService.WorkPermitView and lists them with
 * ExtenedhoursAdapter; tapping a row opens a detail screen. onCreateView reads the device's
 * ANDROID_ID, fixes the status filter, starts the request and installs a touch listener. On a tap
 * the record's PKId is stored in DataHandler under "docid" and its document number passed as the
 * "docNo" argument, while the "Extension" flag in DataHandler chooses whether
 * WorkExtensionFragment or ViewSubmitedDataFragment replaces the frame_container content. The
 * callback shows the rows or hides the list, and on a server error shows the message and returns
 * to login when the session is invalid.
 */
package com.cyrobex.heightworkpermit.Fragment.ExtendedHours;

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

import com.cyrobex.heightworkpermit.Adapter.ExtenedhoursAdapter;
import com.cyrobex.heightworkpermit.ApiService.ApiService;
import com.cyrobex.heightworkpermit.ConnectionDetector.ConnectionDetector;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.Fragment.ViewSubmitedData.ViewSubmitedDataFragment;
import com.cyrobex.heightworkpermit.Fragment.WorkExtensionFragment;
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

public class ExtendedHrsEntryListFragment extends Fragment {
    ProgressDialog myProgressDialog;
    ProgressDialog progressDialog;
    Fragment fragment = null;
    /**
     * Both ids stay 0 in this class; pIntWorkTypeId is sent as the work type filter of the
     * request.
     */
    int pIntWorkTypeId = 0;int pIntDocId = 0;
    List<WorkPermitView> workPermitViewList;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    ExtenedhoursAdapter mAdapter;
    private DataHandler datHandler;
    View rootView;
    private RecyclerView recyclerView;
    ConnectionDetector connectionDetector;
    String pStrStatus = "";
    String pstrDeviceId = "";String message = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_height_work_permit, container, false);
        pstrDeviceId = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        workPermitViewList = new ArrayList<>();
        // Set before WorkPermitView() reads it, so every request from this screen filters on
        // status "O".
        pStrStatus = "O";
        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.recycler_view);
        // The list is requested before the touch listener is installed; until success replaces it,
        // taps index the empty list created above.
        WorkPermitView();


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Any casing of "yes" opens the extension screen; every other stored value opens
                // the read-only view screen, with the same bundle and "docid" either way.
                if (datHandler.getData("Extension").equalsIgnoreCase("yes")){
                    // position indexes workPermitViewList, which lines up with the rows because
                    // success hands that same list to the adapter.
                    WorkPermitView list = workPermitViewList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("docNo", list.getDocNo());
                    // The id is turned into a string by concatenation, so a PKId of 42 is stored
                    // as "42"; it travels through DataHandler, not the argument bundle.
                    datHandler.addData("docid", list.getPKId() + "");
                    fragment = new WorkExtensionFragment();
                    fragment.setArguments(bundle);
                    transaction = getActivity().getSupportFragmentManager()
                            .beginTransaction();
                    transaction.replace(R.id.frame_container, fragment);
                    // Adding to the back stack lets Back return to this tab screen instead of
                    // leaving it.
                    transaction.addToBackStack(null);
                    // commitAllowingStateLoss lets the replace go ahead even after the activity
                    // has saved its state, at the cost of the change being lost if that state is
                    // restored.
                    transaction.commitAllowingStateLoss();
                } else {
                    WorkPermitView list = workPermitViewList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("docNo", list.getDocNo());
                    datHandler.addData("docid", list.getPKId() + "");
                    fragment = new ViewSubmitedDataFragment();
                    fragment.setArguments(bundle);
                    transaction = getActivity().getSupportFragmentManager()
                            .beginTransaction();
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
    String pDtFromDate = "";
    /**
     * Both dates stay empty strings and are sent as the request's from and to filters.
     */
    String pDtToDate = "";String lStrmenu = "";
    public void WorkPermitView() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        // Empties the rows of an earlier load; the same list object may still back the current
        // adapter until the response arrives.
        if (workPermitViewList != null && workPermitViewList.size() > 0) {
            workPermitViewList.clear();
        }
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        // Sends work type 0, status "O" and the two empty date strings; the result comes back on
        // the callback below.
        apiService.WorkPermitView(pIntWorkTypeId,pStrStatus,pDtFromDate,pDtToDate,new Callback<List<WorkPermitView>>() {
            @Override
            public void success(List<WorkPermitView> workPermitViewList1, Response response) {
                // Skips all view work when the fragment is no longer attached to an activity.
                if (getActivity() == null) return;
                workPermitViewList = workPermitViewList1;
                if (workPermitViewList != null) {
                    if (workPermitViewList.size() > 0) {

                        recyclerView.setVisibility(View.VISIBLE);
                        // A fresh adapter is built on each non-empty response, and the field keeps
                        // it so later empty responses can notify it.
                        mAdapter = new ExtenedhoursAdapter(workPermitViewList,getActivity());
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(null);
                        recyclerView.setVisibility(View.INVISIBLE);
                        // The previous adapter, if any, is told its data changed even though it is
                        // no longer attached.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }else {

                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(null);
                    recyclerView.setVisibility(View.INVISIBLE);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (getActivity() == null) return;
                // getBodyAs parses the error body into ErrorResponse; null means no message is
                // shown and only the final dismiss runs.
                ErrorResponse error = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                if (error != null) {
                    progressDialog.dismiss();
                    if(error.getMessage()!=null) {
                        String message = error.getMessage();

                            // On an error that carries a message, the list is detached and hidden
                            // before the message is shown, so stale rows are not left on screen.
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(null);
                            recyclerView.setVisibility(View.INVISIBLE);

                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        // Only this exact text, compared ignoring case, sends the user to
                        // LoginActivity and finishes the host activity.
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }

                    }
                }
                // Runs on every failure path, including a null error body or message, so the
                // dialog is always closed here.
                progressDialog.dismiss();
            }
        });
    }

}
