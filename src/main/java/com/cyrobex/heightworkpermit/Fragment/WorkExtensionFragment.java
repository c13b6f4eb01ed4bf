/*
 * Lets the user ask for extra time on a height work permit. When the view is created, the fragment
 * reads the permit id from DataHandler and the document number from its arguments.
 * WorkPermitViewDetail then fetches the permit, fills the read-only fields and stores its end time
 * TTime, and ExtenstionHrs builds the hour and minute spinner choices from that time. Picking an
 * hour makes SetExtenstionMIn rebuild the minute choices, and both picks are kept as text in
 * shared fields. The button turns the picks into one number, and WorkPermitExtHrs submits it with
 * the remark, opening MainActivity on success.
 */
package com.cyrobex.heightworkpermit.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyrobex.heightworkpermit.Activity.MainActivity;
import com.cyrobex.heightworkpermit.ApiService.ApiService;
import com.cyrobex.heightworkpermit.ConnectionDetector.ConnectionDetector;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.LoginView.LoginActivity;
import com.cyrobex.heightworkpermit.Model.HeightPermit.ViewSubmitedData.ViewWorkClearance;
import com.cyrobex.heightworkpermit.Model.MainModel.ConnectionStringResponse;
import com.cyrobex.heightworkpermit.Model.MainModel.ErrorResponse;
import com.cyrobex.heightworkpermit.Numberlibrary.Enums.ActionEnum;
import com.cyrobex.heightworkpermit.Numberlibrary.Interface.ValueChangedListener;
import com.cyrobex.heightworkpermit.Numberlibrary.NumberPicker;
import com.cyrobex.heightworkpermit.R;
import com.cyrobex.heightworkpermit.RestAdapter.RestAdapter;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WorkExtensionFragment extends Fragment {

    View rootView;
    TextView txtFromDisplayDate, txtToDisplayDate, txt_Header;
    EditText Spn_Yes_No, edtEmail, edtRemark;
    Spinner spn_hrs, spn_Min;
    AutoCompleteTextView auto_Contractor, autoWorkType, auto_department, auto_employee;
    Button btn_Signup;
    ProgressDialog progressDialog;
    /**
     * Raw lists of Integer spinner choices whose entries equal their positions; the selection
     * listeners index them by position, so each list must match the adapter on its spinner.
     */
    ArrayList arrayListHrs, arrayListMin;
    ArrayAdapter arrayAdapterHrs, arrayAdapterMin;
    ViewWorkClearance viewWorkClearance;
    private DataHandler datHandler;
    ConnectionDetector connectionDetector;
    NumberPicker numberPicker, number_picker_default_Min;
    String lStrdocNo = "";
    String SendRemark = "";
    ProgressDialog myProgressDialog;
    String pStrOTRules = "";
    /**
     * sendvalue and SendRemark are set by the button handler just before WorkPermitExtHrs reads
     * them into the request.
     */
    double sendvalue = 0.0;
    /**
     * Both times are copied from the loaded permit; TTime sets the range of extension choices.
     */
    private String FTime = "";
    /**
     * Hold the chosen hour as plain text and the chosen minute as two-digit text; each stays empty
     * until its spinner reports a selection.
     */
    private String isSlectedHrs = "";
    private String isSelectedMin = "";
    private String TTime = "";
    View v;
    /**
     * Permit id parsed from the stored "docid" string; both the load request and the submit
     * request use it.
     */
    int pIntDocId = 0;
    String lStrdocid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_work_extension, container, false);
        arrayListHrs = new ArrayList();
        arrayListMin = new ArrayList();
        btn_Signup = (Button) v.findViewById(R.id.btn_Signup);
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        viewWorkClearance = new ViewWorkClearance();
        lStrdocid = datHandler.getData("docid");
        // Integer.parseInt throws NumberFormatException unless the stored docid is an integer
        // string, so that DataHandler entry must be set before this fragment opens.
        pIntDocId = Integer.parseInt(lStrdocid);
        // The fragment must be created with an arguments bundle holding "docNo", which appears in
        // the title and the header.
        lStrdocNo  = getArguments().getString("docNo");
        getActivity().setTitle("Work Extension For " + lStrdocNo);
        spn_hrs = (Spinner) v.findViewById(R.id.spn_hrs);
        spn_Min = (Spinner) v.findViewById(R.id.spn_Min);
        Spn_Yes_No = (EditText) v.findViewById(R.id.Spn_Yes_No);
        edtEmail = (EditText) v.findViewById(R.id.edtEmail);
        edtRemark = (EditText) v.findViewById(R.id.edtRemark);
        auto_employee = (AutoCompleteTextView) v.findViewById(R.id.edtPassword);
        autoWorkType = (AutoCompleteTextView) v.findViewById(R.id.edt_Work_type);
        auto_department = (AutoCompleteTextView) v.findViewById(R.id.edt_Issued_new);
        auto_Contractor = (AutoCompleteTextView) v.findViewById(R.id.auto_Contractor);
        txtFromDisplayDate = (TextView) v.findViewById(R.id.txt_From_DisplayDate);
        txtToDisplayDate = (TextView) v.findViewById(R.id.txt_To_DisplayDate);
        txt_Header = (TextView) v.findViewById(R.id.txt_Header);

        numberPicker = (NumberPicker) v.findViewById(R.id.number_picker_default);
        number_picker_default_Min = (NumberPicker) v.findViewById(R.id.number_picker_default_Min);

        txt_Header.setText(lStrdocNo);

        // Starts the asynchronous load; the spinners get their choices only when it succeeds,
        // which is after the listeners below are attached.
        WorkPermitViewDetail();
        btn_Signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hours and minutes are joined as text, e.g. 3 hours and 15 minutes give "3.15",
                // sent as 3.15. With no selection yet (the permit didn't load) nothing is sent.
                if (isSlectedHrs.equalsIgnoreCase("") || isSelectedMin.equalsIgnoreCase("")) return;
                String lStrNumber = isSlectedHrs + "." + isSelectedMin;
                // The remark is read at click time, and both values go into fields because
                // WorkPermitExtHrs takes them from there.
                String lStrEmpremark = edtRemark.getText().toString();
                SendRemark = lStrEmpremark;
                sendvalue = Double.parseDouble(lStrNumber);
                WorkPermitExtHrs();
            }
        });

        numberPicker.setValueChangedListener(new ValueChangedListener() {
            @Override
            public void valueChanged(int value, ActionEnum action) {
            }
        });
        number_picker_default_Min.setValueChangedListener(new ValueChangedListener() {
            @Override
            public void valueChanged(int value, ActionEnum action) {
            }
        });


        spn_hrs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                Log.i("Test", "onItemSelected i : " + arg2);
                // For hour choices 0 to 5, position 2 gives "2", the extension's hour count as
                // text.
                String hrs = arrayListHrs.get(arg2).toString();
                isSlectedHrs = hrs;
                // isSelectedMin is not reset here; it changes only when the minute spinner reports
                // a selection.
                SetExtenstionMIn(hrs);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Log.i("Test", "onItemSelected  : " + arg0);
            }
        });
        spn_Min.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                Log.i("Test", "onItemSelected i : " + arg2);
                // arg2 indexes arrayListMin, which SetExtenstionMIn refills in place to match the
                // adapter now on spn_Min. Two digits, so 5 minutes goes out as 3.05 and not 3.5.
                String mins = String.format("%02d", arrayListMin.get(arg2));
                isSelectedMin = mins;

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Log.i("Test", "onItemSelected  : " + arg0);
            }
        });

        return v;
    }


    public void WorkPermitViewDetail() {
        // Each call makes a new non-cancelable dialog and assigns it to the shared field that both
        // callbacks dismiss.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        RestAdapter.getRestAdapter().create(ApiService.class).WorkPermitViewDetail(pIntDocId, new Callback<ViewWorkClearance>() {
            @Override
            public void success(ViewWorkClearance result,  Response response ) {
                // A callback can arrive after the fragment has left its activity; getActivity() is
                // then null and all UI work is skipped.
                if (getActivity() == null) return;
                if (result != null) {
                    Gson gson = new Gson();
                    // The whole response is turned into JSON only for the debug log.
                    String appUpdateBody = gson.toJson(result);
                    Log.d("appUpdateBody", appUpdateBody);

                    txtFromDisplayDate.setText(result.getFromTimeStr());
                    txtToDisplayDate.setText(result.getToTimeStr());
                    auto_employee.setText(result.getPermitOwnerName());
                    autoWorkType.setText(result.getWorkPermitType());
                    auto_department.setText(result.getIssuedToDesc());
                    Spn_Yes_No.setText(result.getLocation());
                    edtEmail.setText(result.getWorkDesc());
                    auto_Contractor.setText(result.getContractorName());
                    // TTime must be set before ExtenstionHrs runs, because that method parses it.
                    FTime = result.getFTime();
                    TTime = result.getTTime();

                    getActivity().setTitle("Work Extension For " + lStrdocNo +" " +  result.getWorkPermitType());
                    ExtenstionHrs();

                }
                  // The dialog is dismissed whether or not a result came back; with a null result
                  // no spinner choices are built, so the button sends nothing.
                  progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (getActivity() == null) return;
                // getBodyAs parses the error body as ErrorResponse; when there is no HTTP response
                // it returns null, and then only the dialog is dismissed.
                ErrorResponse errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    progressDialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String errorMessage = errorResponse.getMessage();
                        Toast toast = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT);
                        toast.show();
                        // A message equal to this exact text, ignoring case, sends the user to
                        // LoginActivity and finishes the current activity.
                        if (errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast toasts = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT);
                            toasts.show();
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


    public void WorkPermitExtHrs() {
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        // The request carries the permit id, the extension as hours.minutes, pStrOTRules and the
        // remark.
        RestAdapter.getRestAdapter().create(ApiService.class).WorkPermitExtHrsSubmit(pIntDocId, sendvalue, pStrOTRules, SendRemark, new Callback<ConnectionStringResponse>() {
            @Override
            public void success(ConnectionStringResponse result, Response response) {
                if (getActivity() == null) return;
                // Only HTTP 200 counts as done: the server message is shown if present,
                // MainActivity is opened and this activity finished, while other codes just close
                // the dialog.
                if (response.getStatus() == 200) {
                    if (result.getMessage() != null) {
                        String errorMessage = result.getMessage();
                        Toast toast = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT);
                        toast.show();
                       }

                    Intent in = new Intent(getActivity(), com.cyrobex.heightworkpermit.Activity.MainActivity.class);
                    startActivity(in);
                    getActivity().finish();
                }

                 progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (getActivity() == null) return;
                // Same error handling as the load request, including the redirect to LoginActivity
                // when the session has expired.
                ErrorResponse errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    progressDialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String errorMessage = errorResponse.getMessage();
                        Toast toast = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT);
                        toast.show();
                        if (errorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast toasts = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT);
                            toasts.show();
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


    /**
     * Builds the first spinner choices from TTime: hours 0 to 23 minus its hour part, and minutes
     * 0 to 59, so "18:30" gives hours 0 to 5. TTime must be "hours:minutes" with integer parts, or
     * split and parseInt throw. Entries are appended, so the lists are expected to start empty.
     */
    public void ExtenstionHrs() {

        String s = TTime;
        String[] Tokens = s.split(":");
        String firstToken = Tokens[0];
        String secondToken = Tokens[1];

        int iFirstToken = Integer.parseInt(firstToken);
        int iSecondToken = Integer.parseInt(secondToken);
        int aNumOfhrs = 24 - iFirstToken;
        for (int i = 0; i < aNumOfhrs; i++) {
            arrayListHrs.add(i);
        }
        // The adapter keeps the same list object, so the hour listener's index into arrayListHrs
        // matches the spinner rows.
        arrayAdapterHrs = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, arrayListHrs);
        arrayAdapterHrs.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_hrs.setAdapter(arrayAdapterHrs);

        // Every minute is offered until an hour is chosen; SetExtenstionMIn then narrows the range
        // for the last hour.
        for (int i = 0; i < 60; i++) {
            arrayListMin.add(i);
        }
        arrayAdapterMin = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, arrayListMin);
        arrayAdapterMin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_Min.setAdapter(arrayAdapterMin);
    }


    /**
     * Rebuilds the minute choices for the hour passed as integer text, reusing the same
     * arrayListMin object.
     */
    public void SetExtenstionMIn(String Hrs) {

        if (arrayListMin != null && arrayListMin.size() > 0) {
            // The list is cleared in place rather than replaced, because the minute listener reads
            // this same field by position.
            arrayListMin.clear();
        }
        String s = TTime;
        String[] Tokens = s.split(":");
        String firstToken = Tokens[0];
        String secondToken = Tokens[1];

        int iFirstToken = Integer.parseInt(firstToken);
        int iSecondToken = Integer.parseInt(secondToken);
        int iHrs = Integer.parseInt(Hrs); // selected extension hours


        // Count of minute entries: 60 (0 to 59) for every hour except the last.
        int aNumOfhrs = 60;
        // in the last selectable hour, limit the minutes so the extension does not pass midnight
        if (iHrs == 24 - iFirstToken - 1) {
            // For TTime "18:30", hour 5 is the last, giving 60 - 30 = 30 and entries 0 to 30. That
            // means 18:30 plus 5:30 reaches midnight. For "18:00" the entries stop at 59.
            int Updateiscondtoken = 60 - iSecondToken;
            aNumOfhrs = Math.min(Updateiscondtoken + 1, 60);
        }
        for (int i = 0; i < aNumOfhrs; i++) {
            arrayListMin.add(i);
        }

        // A fresh adapter over the refilled list replaces the old one on spn_Min.
        arrayAdapterMin = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, arrayListMin);
        arrayAdapterMin.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_Min.setAdapter(arrayAdapterMin);
    }


}
