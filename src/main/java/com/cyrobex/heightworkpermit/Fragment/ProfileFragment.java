/*
 * When the view is created, requests the employee records for the user code in lStrpStrUserCode
 * and keeps a non-empty answer in getEmployeesList. The inflated layout is returned without being
 * filled from that data. On failure the server's error message, if there is one, is shown as a
 * toast.
 */
package com.cyrobex.heightworkpermit.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyrobex.heightworkpermit.ApiService.ApiService;
import com.cyrobex.heightworkpermit.Model.GetEmployees;
import com.cyrobex.heightworkpermit.Model.MainModel.ErrorResponse;
import com.cyrobex.heightworkpermit.R;
import com.cyrobex.heightworkpermit.RestAdapter.RestAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileFragment extends Fragment {
    View v;
    List<GetEmployees> getEmployeesList;
    /**
     * Fixed user code sent with every employee request from this fragment.
     */
    String lStrpStrUserCode = "10000520";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_profile, container, false);
        // Starts empty so the field is never null, even if the request fails or returns nothing.
        getEmployeesList =new ArrayList<>();
        GetEmployees();
        return v;
    }

    public void GetEmployees() {
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.GetEmployees(lStrpStrUserCode, new Callback<List<GetEmployees>>() {
            @Override
            public void success(List<GetEmployees> getEmployees, Response response) {
                // Guards against a response that arrives after the fragment is detached, when
                // getActivity() is null.
                if (getActivity() == null) return;
                // Only an HTTP 200 with a non-null, non-empty list replaces the field; otherwise
                // it stays the empty list made in onCreateView.
                if (response.getStatus() == 200) {
                    if(getEmployees!=null)
                    {
                        if(getEmployees.size()>0)
                        {
                            getEmployeesList=getEmployees;
                            getEmployeesList.size();
                        }
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) return;
                // Parses the error body as ErrorResponse; with no parsed body or no message, the
                // failure passes silently.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    String errorMessage = null;
                    if (errorResponse.getMessage() != null) {
                        errorMessage = errorResponse.getMessage();
                        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
