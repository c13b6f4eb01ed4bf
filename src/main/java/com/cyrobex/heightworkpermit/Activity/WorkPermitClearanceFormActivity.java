/*
 * Builds the clearance form and fetches its three pick lists (work types, departments, employees)
 * as soon as the screen is created; each answer installs an adapter on its AutoCompleteTextView.
 * Picking an item stores the model object in workPermitType, department or employee. A work-type
 * pick also fetches that type's checklist into the RecyclerView. Next runs refused() over the
 * fields in order, and only when all pass does it read the picked objects and the checklist rows.
 * Every request goes through api() and an Answer, which handles failures for all four calls.
 */
package com.cyrobex.heightworkpermit.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrobex.heightworkpermit.Adapter.DeptAutoAdapter;
import com.cyrobex.heightworkpermit.Adapter.EmployeesAdapter;
import com.cyrobex.heightworkpermit.Adapter.ModelAdapter;
import com.cyrobex.heightworkpermit.Adapter.WorkPermitTypeAdapter;
import com.cyrobex.heightworkpermit.ApiService.ApiService;
import com.cyrobex.heightworkpermit.BaseActivity.BaseActivity;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.LoginView.LoginActivity;
import com.cyrobex.heightworkpermit.Model.GetDepartMent;
import com.cyrobex.heightworkpermit.Model.GetEmployeeList;
import com.cyrobex.heightworkpermit.Model.HeightPermit.WorkPermitCheckList;
import com.cyrobex.heightworkpermit.Model.MainModel.ErrorResponse;
import com.cyrobex.heightworkpermit.Model.WorkPermit.GetWorkPermitCheck;
import com.cyrobex.heightworkpermit.Model.WorkPermit.GetWorkPermitType;
import com.cyrobex.heightworkpermit.R;
import com.cyrobex.heightworkpermit.RestAdapter.RestAdapter;
import com.cyrobex.heightworkpermit.Util.cCtrlDateTimePicker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The work clearance form the first home tile opens (its fields are WorkClearanceFormFragment's):
 * work type with its checklist, from and to date-time, issued to (department), permit owner,
 * location and work description. Next stores the clearance under "Workclearance" (the keys
 * FrimContractorActivity reads) and the checklist under "Checklist", then opens
 * WorkPermitAcceptanceActivity.
 */
public class WorkPermitClearanceFormActivity extends BaseActivity {
    AutoCompleteTextView autoWorkType, autoDepartment, autoEmployee;
    TextView txtFromDisplayDate, txtToDisplayDate;
    EditText edtLocation, edtWorkDesc;
    RecyclerView recyclerView;
    ModelAdapter modelAdapter;
    /**
     * Hold the last item picked from each list and stay null until a pick. Next sends values from
     * these objects, not the typed text, so typing a name without picking it is refused.
     */
    GetWorkPermitType workPermitType;
    GetDepartMent department;
    GetEmployeeList employee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_permit_clearance_form);
        setHeader("Work Clearance Form", true, true);
        autoWorkType = (AutoCompleteTextView) findViewById(R.id.edt_Work_type);
        txtFromDisplayDate = (TextView) findViewById(R.id.txt_From_DisplayDate);
        txtToDisplayDate = (TextView) findViewById(R.id.txt_To_DisplayDate);
        autoDepartment = (AutoCompleteTextView) findViewById(R.id.edt_Issued_new);
        autoEmployee = (AutoCompleteTextView) findViewById(R.id.edtPassword);
        edtLocation = (EditText) findViewById(R.id.Spn_Yes_No);
        edtWorkDesc = (EditText) findViewById(R.id.edtEmail);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so Next works before any work type is picked; the stored checklist is then
        // "[]".
        modelAdapter = new ModelAdapter(new ArrayList<GetWorkPermitCheck>());
        recyclerView.setAdapter(modelAdapter);

        txtFromDisplayDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DateTimePickerShow(cCtrlDateTimePicker.PICKER_DATE_TIME, "From Date Time", 0, R.id.txt_From_DisplayDate);
            }
        });
        txtToDisplayDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DateTimePickerShow(cCtrlDateTimePicker.PICKER_DATE_TIME, "To Date Time", 0, R.id.txt_To_DisplayDate);
            }
        });
        // A pick keeps the chosen item; a work type also loads its checklist.
        autoWorkType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                workPermitType = (GetWorkPermitType) autoWorkType.getAdapter().getItem(position);
                // The false argument keeps setText from filtering, so the dropdown does not reopen
                // on the chosen name.
                autoWorkType.setText(workPermitType.getWorkPermitType(), false);
                api().GetWorkPermitCheck(workPermitType.getPKId(), new Answer<List<GetWorkPermitCheck>>() {
                    public void success(List<GetWorkPermitCheck> checks, Response response) {
                        // Each pick replaces the adapter with the new type's rows, so ticks made
                        // under an earlier type are dropped.
                        modelAdapter = new ModelAdapter(checks);
                        recyclerView.setAdapter(modelAdapter);
                    }
                });
            }
        });
        autoDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                department = (GetDepartMent) autoDepartment.getAdapter().getItem(position);
                autoDepartment.setText(department.getDeptName(), false);
            }
        });
        autoEmployee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                employee = (GetEmployeeList) autoEmployee.getAdapter().getItem(position);
            }
        });
        findViewById(R.id.btn_Next).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The || chain stops at the first refused field. Fields before it have their error
                // cleared, it gets its message, and fields after it keep whatever error they
                // showed. The date, location and description checks pass false, so only emptiness
                // counts for them.
                if (refused(autoWorkType, workPermitType == null, "Select Work Type")
                        || refused(txtFromDisplayDate, false, "Select From Date Time")
                        || refused(txtToDisplayDate, false, "Select To Date Time")
                        || refused(autoDepartment, department == null, "Select Issued To")
                        || refused(autoEmployee, employee == null, "Select Permit Owner")
                        || refused(edtLocation, false, "Enter Location")
                        || refused(edtWorkDesc, false, "Enter Work Description")) {
                    return;
                }
                Map<String, Object> clearance = new HashMap<>();
                clearance.put("WorkPermitType", workPermitType.getWorkPermitType());
                // The device identifier Android keeps in its secure settings.
                clearance.put("setDeviceId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                clearance.put("setFromTime", txtFromDisplayDate.getText().toString());
                clearance.put("setToTime", txtToDisplayDate.getText().toString());
                // The type goes both as its name and as its PKId. IssuedTo carries the
                // department's PKId rather than the name shown, and PermitOwner carries the
                // employee code.
                clearance.put("WorkPermitTypeId", workPermitType.getPKId());
                clearance.put("IssuedTo", department.getPKId());
                clearance.put("PermitOwner", employee.getEmpCode());
                clearance.put("Location", edtLocation.getText().toString());
                clearance.put("WorkDesc", edtWorkDesc.getText().toString());
                // This JSON goes to DataHandler's "HeightWorkPermit" preferences, while the
                // checklist goes to the default preferences, so readers must look in two stores. A
                // HashMap gives the JSON keys no fixed order.
                new DataHandler(getApplicationContext()).addData("Workclearance", new Gson().toJson(clearance));

                // Every row left on the list goes with the permit: ticked rows "Y", the others "N".
                List<WorkPermitCheckList> checklist = new ArrayList<>();
                for (GetWorkPermitCheck check : modelAdapter.getWorkPermitCheckList()) {
                    WorkPermitCheckList row = new WorkPermitCheckList();
                    row.setSrNo(check.getSrNo());
                    row.setCheckDesc(check.getCheckDesc());
                    row.setCheckValue(check.isSelected() ? "Y" : "N");
                    checklist.add(row);
                }
                // apply() writes in the background but updates the in-memory preferences at once,
                // so the next screen can read "Checklist" right away.
                PreferenceManager.getDefaultSharedPreferences(WorkPermitClearanceFormActivity.this).edit()
                        .putString("Checklist", new Gson().toJson(checklist)).apply();
                startActivity(new Intent(WorkPermitClearanceFormActivity.this, WorkPermitAcceptanceActivity.class));
            }
        });

        // The three lookups run concurrently and independently. Until an answer arrives, its field
        // has no adapter, offers no suggestions and cannot be picked, so Next refuses it.
        api().GetWorkPermitType(new Answer<List<GetWorkPermitType>>() {
            public void success(List<GetWorkPermitType> types, Response response) {
                autoWorkType.setAdapter(new WorkPermitTypeAdapter(WorkPermitClearanceFormActivity.this, types));
            }
        });
        api().GetDepartmentList(new Answer<List<GetDepartMent>>() {
            public void success(List<GetDepartMent> departments, Response response) {
                autoDepartment.setAdapter(new DeptAutoAdapter(WorkPermitClearanceFormActivity.this, departments));
            }
        });
        api().GetEmployeeList("", new Answer<List<GetEmployeeList>>() {
            public void success(List<GetEmployeeList> employees, Response response) {
                // The adapter gets its own copy of the answered list.
                autoEmployee.setAdapter(new EmployeesAdapter(WorkPermitClearanceFormActivity.this, new ArrayList<>(employees)));
            }
        });
    }

    /**
     * Marks the field and returns true when it is empty or its pick is missing.
     */
    boolean refused(TextView field, boolean notPicked, String message) {
        // Only an empty string counts as empty, so a field holding a single space passes.
        boolean refused = field.getText().toString().equalsIgnoreCase("") || notPicked;
        // A passing field has any earlier error cleared.
        field.setError(refused ? message : null);
        return refused;
    }

    ApiService api() {
        // A new service is created from RestAdapter for every request.
        return RestAdapter.getRestAdapter().create(ApiService.class);
    }

    /**
     * Shows the server's message on failure and sends an expired session to the login.
     */
    abstract class Answer<T> implements Callback<T> {
        /**
         * Only a failure whose body reads as an ErrorResponse with a message shows anything; other
         * failures show nothing.
         */
        public void failure(RetrofitError error) {
            ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
            if (errorResponse != null && errorResponse.getMessage() != null) {
                Toast.makeText(getApplicationContext(), errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                // The three lookups may all be refused; only the first opens the login.
                if (errorResponse.getMessage().equalsIgnoreCase("Invalid Session. Please try to login again.") && !isFinishing()) {
                    startActivity(new Intent(WorkPermitClearanceFormActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }
    }
}
