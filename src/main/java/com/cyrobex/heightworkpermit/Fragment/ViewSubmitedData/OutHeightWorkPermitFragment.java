/*
 * Lists submitted work permits from the server and lets the user record an in or out entry against
 * one of them. onCreateView reads the stored "menu" value, which serves both as the status filter
 * for the list and as the entry type sent on submit, sets the title, and calls WorkPermitView to
 * load the list into a NewViewOutAdapter. Item clicks come back through NavigationCliked, which
 * calls WorkPermitOutEntry with the clicked id. On success that stores several DataHandler values
 * and swaps in a fresh instance of this fragment, whose own onCreateView loads the list again.
 * Both requests show a non-cancelable progress dialog and, on an invalid-session error, send the
 * user to LoginActivity.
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
public class OutHeightWorkPermitFragment extends Fragment implements NewViewOutAdapter.OnItemClickedListner {

    /**
     * Holds the new instance created after a successful submit, which is then passed to
     * loadFragment.
     */
    Fragment fragment=null;
    View rootView;
    private RecyclerView recyclerView;
    ProgressDialog myProgressDialog;
    /**
     * Reassigned by each request; the callbacks dismiss whichever dialog this field holds when
     * they run.
     */
    ProgressDialog progressDialog;
    private DataHandler datHandler;
    ConnectionDetector connectionDetector;
    /**
     * Starts as an empty list and is replaced by the server's list on each successful fetch.
     */
    List<WorkPermitView> workPermitViewList;
    /**
     * Set only when a fetch returns at least one item, and kept across later fetches that return
     * none.
     */
    NewViewOutAdapter mAdapter;
    FragmentTransaction transaction;
    private FragmentManager fragmentManager;

    /**
     * The work type stays 0 in this class; the document id comes from the clicked item.
     */
    int pIntWorkTypeId=0,pIntDocId=0;
    /**
     * The status mirrors the menu value, and both date filters stay empty strings that are sent as
     * they are.
     */
    String pStrStatus="",pDtFromDate="",pstrDeviceId="",message="",pDtToDate="",lStrmenu="";

    public OutHeightWorkPermitFragment() {
        // Required empty public constructor
    }


    /**
     * DataHandler must exist before the menu value is read, and the RecyclerView must be found
     * before WorkPermitView runs, since that call touches it.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_height_work_permit, container, false);
        // The device's ANDROID_ID, sent with each submit.
        pstrDeviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        workPermitViewList = new ArrayList<>();
        lStrmenu=datHandler.getData("menu");
        // The same value filters the list by status, so the "I" and "O" menus fetch different
        // sets.
        pStrStatus=lStrmenu;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // type I for in menu and O for out menu

        lStrmenu=datHandler.getData("menu");
        // Any value other than "I", compared ignoring case, gets the Out title.
        if (lStrmenu.equalsIgnoreCase("I")){
            getActivity().setTitle("In Entry");
        }else {
            getActivity().setTitle("Out Entry");
        }

        // Runs on every view creation, so returning to this fragment through the back stack loads
        // the list again.
        WorkPermitView();
        return rootView;

    }
    /**
     * Shows a blocking dialog, empties any previous list, then requests permits for the current
     * work type, status and dates; the callbacks run later and either build or hide the list.
     */
    public void WorkPermitView() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        // The old list is cleared before the request, and the shown adapter told. The success
        // callback then replaces the reference rather than adding to it.
        if (workPermitViewList != null && workPermitViewList.size() > 0) {
            workPermitViewList.clear();
            // An adapter is set at this point, because a non-empty list is only stored by the
            // success path that also sets one.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        final ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        // With the values set in onCreateView this sends work type 0, the menu value as status,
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
                        // A new adapter is built on each fetch; passing this fragment as the
                        // listener routes item clicks to NavigationCliked, and the menu value goes
                        // along to the adapter.
                        mAdapter = new NewViewOutAdapter(workPermitViewList, getActivity(),OutHeightWorkPermitFragment.this,lStrmenu);
                        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager2);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        // An empty list removes the adapter and hides the view so old rows don't
                        // stay on screen; the previous adapter is notified as well.
                        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager2);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(null);
                        recyclerView.setVisibility(View.INVISIBLE);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                } else {
                    // A null body is handled the same way as an empty list.
                    LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(mLayoutManager2);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(null);
                    recyclerView.setVisibility(View.INVISIBLE);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Closes the dialog after either branch.
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (getActivity() == null) return;
                // Parses the error body as ErrorResponse; when that gives null, only the final
                // dismiss below runs and the list is left as it was.
                ErrorResponse errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    progressDialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String message = errorResponse.getMessage();

                        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager2);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(null);
                        recyclerView.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        // Only this exact server text, ignoring case, counts as an expired
                        // session: the toast shows a second time, LoginActivity starts and the
                        // host activity finishes.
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
     * Called by NewViewOutAdapter for a tapped row; ids of zero or less are ignored and nothing is
     * sent.
     */
    @Override
    public void NavigationCliked(WorkPermitView workPermitView) {
        pIntDocId=workPermitView.getPKId();
        if (pIntDocId>0){
            WorkPermitOutEntry();
        }
    }

    /**
     * Submits the entry for pIntDocId with the device id and the menu value as entry type; only a
     * success with a non-null message moves on to the next screen.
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
                // Dismissed before the body is checked, so a success without a message just closes
                // the dialog and leaves the list unchanged.
                progressDialog.dismiss();
                if (connectionStringResponse != null && connectionStringResponse.getMessage() != null) {
                    message = connectionStringResponse.getMessage();
                    Toast.makeText(getActivity(), message,Toast.LENGTH_SHORT).show();

                    // These values are written for the next screen to read; status "A", an empty
                    // docid and button "yes" replace whatever was stored before.
                    datHandler.addData("menuname", "Work Acceptances");
                    datHandler.addData("status", "A");

                    // Menu type I for IN and O for OUT
                    if (lStrmenu.equalsIgnoreCase("I")) {
                        datHandler.addData("menu", "I");
                    }else {
                        datHandler.addData("menu", "O");
                    }
                    datHandler.addData("docid", "");
                    datHandler.addData("button", "yes");
                    // A fresh instance re-reads "menu" and fetches the list anew, rather than this
                    // instance refreshing itself.
                    fragment = new OutHeightWorkPermitFragment();
                    loadFragment(fragment);
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (getActivity() == null) return;
                // Same error handling as the list request, except that the list is not hidden
                // here.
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


    /**
     * Replaces the content of frame_container and adds the change to the back stack, so Back
     * returns to this instance. commitAllowingStateLoss lets the commit go through even after the
     * activity has saved its state, in which case the change may be lost on restore.
     */
    private void loadFragment(Fragment fragment ){
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


}
