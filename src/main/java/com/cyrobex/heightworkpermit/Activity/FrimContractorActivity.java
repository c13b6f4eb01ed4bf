/*
 * Builds a work permit submission for one contractor firm: the user lists the firm's employees,
 * and the permit is posted to the server together with earlier-saved data. On create, the activity
 * reads a checklist and an attachment list stored as JSON in the default shared preferences. It
 * also reads the contractor name, policy number and primary key from the launching intent. The Add
 * button appends validated employees to an in-memory list that the recycler view shows. Submit
 * fills the shared request body from the stored "Workclearance" JSON and these lists, asks for
 * confirmation, and then SendBody posts it with a Retrofit callback.
 */
package com.cyrobex.heightworkpermit.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrobex.heightworkpermit.Adapter.AddEmployeeAdapter;
import com.cyrobex.heightworkpermit.ApiService.ApiService;
import com.cyrobex.heightworkpermit.BaseActivity.BaseActivity;
import com.cyrobex.heightworkpermit.ConnectionDetector.ConnectionDetector;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.Model.HeightPermit.SendBodyWorkPermit;
import com.cyrobex.heightworkpermit.Model.HeightPermit.WorkPermitAttachmentList;
import com.cyrobex.heightworkpermit.Model.HeightPermit.WorkPermitCheckList;
import com.cyrobex.heightworkpermit.Model.HeightPermit.WorkPermitEmployeeList;
import com.cyrobex.heightworkpermit.Model.MainModel.ConnectionStringResponse;
import com.cyrobex.heightworkpermit.Model.MainModel.ErrorResponse;
import com.cyrobex.heightworkpermit.R;
import com.cyrobex.heightworkpermit.RestAdapter.RestAdapter;
import com.cyrobex.heightworkpermit.Util.DrawableClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FrimContractorActivity extends BaseActivity {
    private RelativeLayout lytMain;
    private ViewStub vsHeader;
    private RelativeLayout topHeaderss;
    private LinearLayout linearLayout;
    private TextView txtContractor;
    private TextView txtFirmEsicNo;
    private EditText edtEmployee;
    private EditText edtPolicyEsicNo;
    private Button btnAdd;
    private LinearLayout relativeLayout1;
    private TextView lblTxtPartNo;
    private TextView lblTxtQuantity;
    private TextView txtLblDelete;
    private RecyclerView cardRecyclerView;
    private LinearLayout bottomLinearLayoutId;
    private Button btnSubmit;
    /**
     * Filled from the launching intent in onCreate and shown in the header fields; lStrPolicy is
     * also the firm-level ESIC value put into the request body on submit.
     */
    String lStrContactor = "";
    String lStrPolicy = "";
    AddEmployeeAdapter addEmployeeAdapter;
    private DataHandler datHandler;
    List<WorkPermitEmployeeList> workPermitEmployeeLists;
    /**
     * Created once in onCreate and reused by every Submit press, so each press overwrites the same
     * fields rather than starting from a fresh body.
     */
    SendBodyWorkPermit sendBodyWorkPermit;
    private ConnectionDetector connectionDetector;
    String WorkPermitType = "";
    private ProgressDialog pdialog;
    /**
     * Replaced in onCreate by whatever getPermitCheckList returns, so the null initializer and the
     * empty list assigned there do not survive.
     */
    List<WorkPermitCheckList> workPermitCheckLists=null;
    List<WorkPermitAttachmentList> workPermitAttachmentLists;
    /**
     * Stays 0 when the launching intent carries no "ContactorPKId" extra, and that 0 is what gets
     * sent as the contractor id.
     */
    int ContactorPKId = 0;
    /**
     * Kept as a field so the asynchronous Retrofit callbacks in SendBody can dismiss the dialog
     * that SendBody showed.
     */
    ProgressDialog myProgressDialog;

    /**
     * Binds every view field to the inflated layout; it must run after setContentView, or
     * findViewById finds nothing and later listener setup fails on null views.
     */
    private void assignViews() {
        lytMain = (RelativeLayout) findViewById(R.id.lyt_main);
        vsHeader = (ViewStub) findViewById(R.id.vsHeader);
        topHeaderss = (RelativeLayout) findViewById(R.id.top_headerss);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        txtContractor = (TextView) findViewById(R.id.txt_Contractor);
        txtFirmEsicNo = (TextView) findViewById(R.id.txt_Firm_Esic_No);
        edtEmployee = (EditText) findViewById(R.id.edt_Employee);
        edtPolicyEsicNo = (EditText) findViewById(R.id.edt_Policy_Esic_no);
        btnAdd = (Button) findViewById(R.id.btn_Add);
        relativeLayout1 = (LinearLayout) findViewById(R.id.relativeLayout1);
        lblTxtPartNo = (TextView) findViewById(R.id.lbl_txt_PartNo);
        lblTxtQuantity = (TextView) findViewById(R.id.lbl_txt_Quantity);
        txtLblDelete = (TextView) findViewById(R.id.txt_lbl_delete);
        cardRecyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        bottomLinearLayoutId = (LinearLayout) findViewById(R.id.bottom_linear_layout_id);
        btnSubmit = (Button) findViewById(R.id.btn_Submit);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frim_contractor);
        setHeader("Add Employee Of The Firm", true, true);

        // Both helpers are built on the application context, so they do not hold a reference to
        // this activity.
        datHandler=new DataHandler(this.getApplicationContext());
        connectionDetector=new ConnectionDetector(this.getApplicationContext());
        workPermitCheckLists=new ArrayList<WorkPermitCheckList>();
        workPermitAttachmentLists=new ArrayList<WorkPermitAttachmentList>();
        // These reads replace the empty lists created just above with the result of JSON parsing,
        // which may be null when the preference key was never written.
        workPermitCheckLists = getPermitCheckList("Checklist");
        workPermitAttachmentLists = getPermitAttachmentList("ImageAttachemnt");

        sendBodyWorkPermit=new SendBodyWorkPermit();
        assignViews();
        workPermitEmployeeLists = new ArrayList<>();
        // The extras are read after assignViews because the values are written straight into the
        // two header text views below.
        lStrContactor = getIntent().getStringExtra("Contactor");
        lStrPolicy = getIntent().getStringExtra("Policy");
        ContactorPKId = getIntent().getIntExtra("ContactorPKId", 0);
        txtContractor.setText(lStrContactor);
        txtFirmEsicNo.setText(lStrPolicy);
        // Tapping the right drawable copies the firm's policy number into the employee field
        txtFirmEsicNo.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(txtFirmEsicNo) {
            @Override
            public boolean onDrawableClick() {
                edtPolicyEsicNo.setText(lStrPolicy);
                return true;
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a field that is exactly empty is rejected; a name made of spaces passes,
                // and nothing stops the same employee from being added twice.
                if (edtEmployee.getText().toString().equalsIgnoreCase("")) {
                    edtEmployee.setError("Enter Name");
                } else if (edtPolicyEsicNo.getText().toString().equalsIgnoreCase("")) {
                    // Clears the name error first so only the field that is currently wrong shows
                    // an error.
                    edtEmployee.setError(null);
                    edtPolicyEsicNo.setError("Enter Esic No./Policy No.");
                } else {
                    edtEmployee.setError(null);
                    edtPolicyEsicNo.setError(null);

                    WorkPermitEmployeeList employee = new WorkPermitEmployeeList();
                    employee.setEmployeeName(edtEmployee.getText().toString());
                    employee.setESICNo(edtPolicyEsicNo.getText().toString());


                    // The list was created as an ArrayList in onCreate, so the cast on the next
                    // line holds; the adapter and layout manager are rebuilt on every add rather
                    // than notified of the new item.
                    workPermitEmployeeLists.add(employee);
                    addEmployeeAdapter = new AddEmployeeAdapter(FrimContractorActivity.this, (ArrayList<WorkPermitEmployeeList>) workPermitEmployeeLists);
                    cardRecyclerView.setHasFixedSize(true);
                    LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                    cardRecyclerView.setLayoutManager(llm);
                    cardRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    cardRecyclerView.setAdapter(addEmployeeAdapter);
                    cardRecyclerView.setHasFixedSize(true);
                    // Resets both inputs and returns focus to the name field so the next employee
                    // can be typed straight away.
                    edtEmployee.setText("");
                    edtPolicyEsicNo.setText("");
                    edtEmployee.requestFocus();

                }

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored work clearance JSON supplies the permit header fields; WorkPermitType
                // read from it is later used as the title of each dialog this screen shows.
                String lstrWorkClerance=datHandler.getData("Workclearance");
                // Fields are filled in order. A missing or mistyped key throws, and then nothing is
                // sent: the user is told to fill the work clearance again.
                try{
                    JSONObject object=new JSONObject(lstrWorkClerance);
                    WorkPermitType=object.getString("WorkPermitType");
                    sendBodyWorkPermit.setDeviceId(object.getString("setDeviceId"));
                    sendBodyWorkPermit.setFromTime(object.getString("setFromTime"));
                    sendBodyWorkPermit.setToTime(object.getString("setToTime"));
                    sendBodyWorkPermit.setWorkPermitTypeId(object.getInt("WorkPermitTypeId"));
                    sendBodyWorkPermit.setIssuedTo(object.getInt("IssuedTo"));
                    sendBodyWorkPermit.setPermitOwner(object.getString("PermitOwner"));
                    sendBodyWorkPermit.setLocation(object.getString("Location"));
                    sendBodyWorkPermit.setWorkDesc(object.getString("WorkDesc"));
                    // Contractor id and ESIC number come from the intent extras, not from the
                    // stored clearance JSON.
                    sendBodyWorkPermit.setContractorId(ContactorPKId);
                    sendBodyWorkPermit.setESICNo(lStrPolicy);

                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "Work Clearance Details Missing, Please Fill The Form Again", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Lists are attached only when non-empty; because the body object is reused, a
                // list set on an earlier press stays on it.
                if(workPermitAttachmentLists.size()>0){
                    sendBodyWorkPermit.setWorkPermitAttachmentList(workPermitAttachmentLists);
                }
                if(workPermitCheckLists.size()>0){
                    sendBodyWorkPermit.setWorkPermitCheckList(workPermitCheckLists);
                }
                // At least one employee is required; with none, a notice is shown and no request
                // is built or sent.
                if (workPermitEmployeeLists.size() > 0) {
                    sendBodyWorkPermit.setWorkPermitEmployeeList(workPermitEmployeeLists);
                    if(sendBodyWorkPermit!=null){
                        AlertDialog.Builder builder = new AlertDialog.Builder(FrimContractorActivity.this);
                        // Not cancelable, so the user must choose Ok or Cancel; Cancel leaves the
                        // employee list intact for more edits and another submit.
                        builder.setMessage("Please Verify the Above Details").setCancelable(
                                false).setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        // The confirmation dialog is closed before the request
                                        // starts, so only the progress dialog from SendBody is on
                                        // screen during the call.
                                        SendBody();
                                    }
                                }).setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.setTitle(WorkPermitType);
                        alert.show();
                    }

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FrimContractorActivity.this);
                    builder.setMessage("Add Atleast One Employee Name").setCancelable(
                            false).setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    // The try block above has already succeeded by this point, so WorkPermitType
                    // holds the value read from the stored JSON.
                    alert.setTitle(WorkPermitType);
                    alert.show();
                }
            }
        });

    }
    /**
     * Posts sendBodyWorkPermit through ApiService.WorkPermitSubmit and reacts in the Retrofit 1
     * callback, which runs on the main thread on Android so views and dialogs are touched
     * directly. The progress dialog cannot be cancelled by the user, so the screen stays blocked
     * until one of the callback branches dismisses it.
     */
    public void SendBody() {
        myProgressDialog = new ProgressDialog(FrimContractorActivity.this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending..");
        myProgressDialog.show();
        final Gson gson = new Gson();
        // Logs the full serialized body, including employee names and ESIC numbers, under the tag
        // "appUpdateBody".
        Log.d("appUpdateBody", gson.toJson(sendBodyWorkPermit));

        ApiService serviceInterface = RestAdapter.getRestAdapter().create(
                ApiService.class);
        serviceInterface.WorkPermitSubmit(sendBodyWorkPermit, new retrofit.Callback<ConnectionStringResponse>() {
                    @Override
                    public void success(ConnectionStringResponse response, Response response1) {
                         btnSubmit.setVisibility(View.VISIBLE);
                        myProgressDialog.dismiss();
                        // Only HTTP 200 with a non-null message leads to the success dialog; any
                        // other status or a null message just dismisses the progress dialog and
                        // leaves the user on this screen.
                        int statuscode = response1.getStatus();
                        if (statuscode == 200) {
                            Log.d("responses", gson.toJson(response));
                            if (response.getMessage() != null) {
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(FrimContractorActivity.this).create();
                                alertDialog.setTitle(WorkPermitType);
                                alertDialog.setMessage(response.getMessage());
                                alertDialog.setIcon(R.drawable.ic_success_mark);
                                alertDialog.setCancelable(false);
                                alertDialog.setButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Pressing Ok opens MainActivity and finishes this
                                                // activity, so Back does not return to the submitted
                                                // form.
                                                Intent intent = new Intent(FrimContractorActivity.this,MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }

                                        });
                                alertDialog.show();
                                Toast.makeText(getApplicationContext(), response.getMessage(),
                                        Toast.LENGTH_SHORT).show();

                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        btnSubmit.setVisibility(View.VISIBLE);
                        // getBodyAs parses the error response body into ErrorResponse; it yields
                        // null when there is no usable body, for example on a network failure, and
                        // then no toast is shown.
                        ErrorResponse error = (ErrorResponse) retrofitError
                                .getBodyAs(ErrorResponse.class);
                        if (error != null) {
                            myProgressDialog.dismiss();
                            if (error.getMessage() != null) {
                                String msg = error.getMessage();
                                Toast.makeText(getApplicationContext(), msg,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Reached on every failure path, so the progress dialog is closed even
                        // when no error body could be parsed.
                        myProgressDialog.dismiss();

                    }
                });
    }
    /**
     * Reads a JSON string from the default shared preferences under the given key and parses it
     * with Gson. The TypeToken subclass keeps the generic element type, so items become
     * WorkPermitCheckList objects rather than generic maps. When the key is absent, json is null
     * and Gson returns null instead of an empty list.
     */
    public List<WorkPermitCheckList> getPermitCheckList(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<List<WorkPermitCheckList>>() {}.getType();
       return gson.fromJson(json, type);
    }

    /**
     * Same lookup as getPermitCheckList but typed for attachments; onCreate calls it with the key
     * "ImageAttachemnt" as spelled, and it only finds data stored under exactly that key.
     */
    public List<WorkPermitAttachmentList> getPermitAttachmentList(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<List<WorkPermitAttachmentList>>() {}.getType();
       return gson.fromJson(json, type);
    }
}
