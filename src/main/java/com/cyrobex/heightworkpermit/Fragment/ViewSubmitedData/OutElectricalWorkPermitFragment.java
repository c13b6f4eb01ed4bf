/*
 * Lists electrical work permits from the server, filtered by the "menu" status, and lets a tap
 * submit one permit before the list reloads. onCreateView fixes the work type id and the status,
 * then WorkPermitView fetches the rows and binds them to a NewViewOutAdapter that calls
 * NavigationCliked on this fragment. A click stores the permit's id in pIntDocId, which
 * WorkPermitOutEntry sends with the device id and the menu value; a reply that carries a message
 * runs WorkPermitView again. Both requests share the progressDialog field and the same error
 * handling, which opens LoginActivity on an invalid-session message.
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

public class OutElectricalWorkPermitFragment extends Fragment implements NewViewOutAdapter.OnItemClickedListner{
    View rootView;
    private RecyclerView recyclerView;
    WorkPermitAdapter mAdapter;
    List<WorkPermitView> workPermitViewList;
    private DataHandler datHandler;
    ProgressDialog progressDialog,myProgressDialog;
    ConnectionDetector connectionDetector;
    int pIntWorkTypeId = 0;
    int pIntDocId = 0;
    String pStrStatus = "";
    String pDtFromDate = "";
    String pDtToDate = "";
    String pstrDeviceId = "";
    String message = "";
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    Fragment fragment = null;
    String lStrmenu = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_electrical_work_permit, container, false);
        // The ANDROID_ID value is read once here and is sent with every submit made from this
        // screen.
        pstrDeviceId = Settings.Secure.getString(getActivity().getContentResolver(),Settings.Secure.ANDROID_ID);
        datHandler = new DataHandler(getActivity());
        lStrmenu = datHandler.getData("menu");
        connectionDetector = new ConnectionDetector(getActivity());
        workPermitViewList = new ArrayList<>();
        // The menu flag serves both as the status filter for the list and as the third argument of
        // WorkPermitSubmit, so the two requests always use the same value.
        pStrStatus = lStrmenu;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // This is set before WorkPermitView runs because the request reads it; the from and to
        // dates stay empty for every request made here.
        pIntWorkTypeId = 3;
        WorkPermitView();


        return rootView;
    }
    /**
     * Each call replaces progressDialog with a new dialog that cannot be cancelled and is closed
     * only by the callbacks, so the list cannot be tapped while a load is running.
     */
    public void WorkPermitView() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        // Cleared before the request, and the shown adapter told; on success the field is
        // replaced by the returned list, not refilled.
        if (workPermitViewList != null){
            if(workPermitViewList.size()>0){
                workPermitViewList.clear();
                // Only a success with at least one row sets an adapter, and only such a success
                // leaves the list non-empty, so getAdapter is never null when this line runs.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        RestAdapter.getRestAdapter()
                .create(ApiService.class)
                .WorkPermitView(pIntWorkTypeId,pStrStatus,pDtFromDate,pDtToDate, new Callback<List<WorkPermitView>>() {
                    @Override
                    public void success(List<WorkPermitView> getWorkPermitView, Response response) {
                        // A reply that arrives after the fragment has left its activity is
                        // dropped, because the adapter, toasts and intent all need getActivity().
                        if (getActivity() == null) return;
                        workPermitViewList = getWorkPermitView;
                        // An empty or null result hides the list, so a row moved on by the last
                        // post does not stay on screen.
                        if(workPermitViewList != null){
                            if (workPermitViewList.size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                // Each load builds a new adapter over the returned list, with this
                                // fragment as the click listener, so taps on a row reach
                                // NavigationCliked.
                                NewViewOutAdapter mAdapter = new NewViewOutAdapter(workPermitViewList, getActivity(), OutElectricalWorkPermitFragment.this,lStrmenu);
                                RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(recyclerViewLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                recyclerView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            recyclerView.setVisibility(View.INVISIBLE);
                        }
                        progressDialog.dismiss();
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null) return;
                        // getBodyAs parses the error body as ErrorResponse; when there is no
                        // response body, as in a network failure, it yields null and only the
                        // final dismiss runs.
                        ErrorResponse errResponse = (ErrorResponse)error.getBodyAs(ErrorResponse.class);
                        if(errResponse!=null){
                            progressDialog.dismiss();
                            if(errResponse!=null && errResponse.getMessage()!=null){
                                String msg = errResponse.getMessage();
                                Toast.makeText(getActivity(), msg,Toast.LENGTH_SHORT).show();
                                // Only this exact server text, in any letter case, ends the
                                // session: LoginActivity is opened and the hosting activity
                                // finishes.
                                if(msg.equalsIgnoreCase("Invalid Session. Please try to login again.")){
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }
                        }
                        // This runs on every failure that reaches this point, so the dialog closes
                        // even when no error body could be parsed.
                        progressDialog.dismiss();
                    }
                });
    }
    @Override
    public void NavigationCliked(WorkPermitView workPermitView) {
        // Only a positive id from the clicked row starts a submit; an id of 0 or less is ignored.
        pIntDocId = workPermitView.getPKId();
        if(pIntDocId>0){
            WorkPermitOutEntry();
        }
    }
    /**
     * Posts pIntDocId, the device id and the menu value, and depends on NavigationCliked having
     * set pIntDocId first.
     */
    public void WorkPermitOutEntry() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        RestAdapter.getRestAdapter()
                .create(ApiService.class)
                .WorkPermitSubmit(pIntDocId,pstrDeviceId,lStrmenu,new Callback<ConnectionStringResponse>() {
                    @Override
                    public void success(ConnectionStringResponse connectionStringResponse, Response response) {
                        if (getActivity() == null) return;
                        progressDialog.dismiss();
                        // Only a reply with a message reloads the list. A null reply or a null
                        // message just closes the dialog and leaves the old rows on screen,
                        // including the one just submitted.
                        if(connectionStringResponse != null ){
                            if (connectionStringResponse.getMessage()!= null){
                                message = connectionStringResponse.getMessage();
                                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                                // The reload clears the rows and fetches them again, so a permit
                                // the server no longer returns for this status drops out of the
                                // list.
                                WorkPermitView();
                            }
                        }
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null) return;
                        ErrorResponse errResponse = (ErrorResponse)error.getBodyAs(ErrorResponse.class);
                        if(errResponse!=null){
                            progressDialog.dismiss();
                            if(errResponse!=null && errResponse.getMessage()!=null){
                                String msg = errResponse.getMessage();
                                Toast.makeText(getActivity(), msg,Toast.LENGTH_SHORT).show();
                                if(msg.equalsIgnoreCase("Invalid Session. Please try to login again.")){
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }
                        }
                        // As in WorkPermitView, this final dismiss also closes the dialog for
                        // failures whose body could not be parsed.
                        progressDialog.dismiss();
                    }
                });
    }
}
