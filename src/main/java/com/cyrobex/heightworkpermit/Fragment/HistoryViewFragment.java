/*
 * Shows the work permits of one work type over a date range and opens the details of a tapped
 * permit. onCreateView takes the dates and type name from its arguments and the type id from
 * DataHandler key "Viewdocid", then calls WorkPermitView. That method fetches the list and, if it
 * has rows, binds it to the RecyclerView with CommonWorkPermitAdapter. A tap reads the row from
 * workPermitViewList, stores its PKId under "docid" and swaps in ViewSubmitedDataFragment with the
 * document number as an argument.
 */
package com.cyrobex.heightworkpermit.Fragment;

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

/**
 * <h>HistoryViewFragment class</h>
 * <p>Bind Worktype,FromDate and ToDate details</p>
 */

public class HistoryViewFragment extends Fragment {

    /**
     * Declare View Class Object
     */
    Fragment fragment = null;
    /**
     * Root view inflated in onCreateView; the RecyclerView is found inside it.
     */
    View rootView;
    /**
     * Declare ProgressDialog Class Object
     * private ProgressDialog
     */
    ProgressDialog progressDialog,myProgressDialog;
    /**
     * Declare DataHandler Class Object
     * private DataHandler
     */
    private DataHandler datHandler;
    WorkPermitAdapter mAdapter;

    /**
     * Starts empty and is replaced by the server's list on success; tap positions index into this
     * list.
     */
    List<WorkPermitView>workPermitViewList;
    ConnectionDetector connectionDetector;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    /**
     * Declare RecyclerView Class Object
     * private RecyclerView
     */
    private RecyclerView recyclerView;

    /**
     * Request parameters for WorkPermitView: the type id comes from DataHandler, and the status is
     * always sent as "".
     */
    int pIntWorkTypeId = 0;
    String pStrStatus = "", pDtFromDate = "", pDtToDate = "";
    String lStrSendFromDate = "", lStrSendToDate = "", lStrWorktype="";

    /**
     * Override method oncreateview UI Design method in which design will be riase while binding this activity
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_height_work_permit, container, false);
        datHandler = new DataHandler(getActivity());
        connectionDetector=new ConnectionDetector(getActivity());

        workPermitViewList = new ArrayList<>();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // getArguments must hold these keys; this fragment expects to be built with a Bundle like
        // the one HistoryFragment sends.
        lStrSendFromDate = getArguments().getString("FromDate");
        lStrSendToDate = getArguments().getString("ToDate");
        lStrWorktype = getArguments().getString("Worktype");

        // Throws NumberFormatException if "Viewdocid" is missing or not numeric, so the sender
        // must store it first.
        pIntWorkTypeId =Integer.parseInt(  datHandler.getData("Viewdocid"));

        getActivity().setTitle("View History For  " + lStrWorktype);
        pDtFromDate=lStrSendFromDate;
        pDtToDate=lStrSendToDate;
        WorkPermitView();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                /**<p>View Particular Data</p>*/
                WorkPermitView pobjDocNo = workPermitViewList.get(position);

                Bundle sendData=new Bundle();
                sendData.putString("docNo",pobjDocNo.getDocNo());
                // The permit id goes through DataHandler under "docid", while the document number
                // travels in the fragment arguments.
                datHandler.addData("docid", "" + pobjDocNo.getPKId());
                fragment = new ViewSubmitedDataFragment();
                fragment.setArguments(sendData);
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_container, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return rootView;
    }

    /**<p>Common Work Permit Get View Data Details Api</p>*/
    public void WorkPermitView(){
        progressDialog=new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        /**<p>API type</p>*/

        RestAdapter.getRestAdapter().create(ApiService.class).WorkPermitView( pIntWorkTypeId,pStrStatus,pDtFromDate,pDtToDate,new Callback<List<WorkPermitView>>() {
            @Override
            public void success(List<WorkPermitView>  workPermitView, Response response) {
                // If the fragment is no longer attached, the callback stops before touching the
                // RecyclerView.
                if (getActivity() == null) return;
                workPermitViewList =workPermitView;
                if(workPermitViewList!=null) {
                    // With an empty result no adapter is set, so the list simply stays blank.
                    if (workPermitViewList.size() > 0) {

                        CommonWorkPermitAdapter adapter = new CommonWorkPermitAdapter(workPermitViewList,getActivity());
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                    }

                    // Logs the received list as JSON, tagged with the work type id.
                    String json =new Gson().toJson(workPermitViewList);
                    Log.d("appUpdateBody " + pIntWorkTypeId,json);
                }
                progressDialog.dismiss();
            }
            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) return;


                // Tries to read the error body as an ErrorResponse; if that gives null, only the
                // final dismiss runs.
                ErrorResponse errorResponse = (ErrorResponse)error.getBodyAs(ErrorResponse.class);
                if(errorResponse!=null)
                {
                    progressDialog.dismiss();
                    if(errorResponse.getMessage() !=null) {
                        String Errormessage = errorResponse.getMessage();
                        Toast.makeText(getActivity(), Errormessage, Toast.LENGTH_SHORT).show();
                        // This session message (any letter case) sends the user to LoginActivity
                        // and closes the current activity.
                        if(Errormessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getActivity(), Errormessage, Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(getActivity(), LoginActivity.class);
                            startActivity(i);
                            getActivity().finish();
                        }
                    }
                }
                progressDialog.dismiss();
            }
        });
    }//End method get all Document List

}
