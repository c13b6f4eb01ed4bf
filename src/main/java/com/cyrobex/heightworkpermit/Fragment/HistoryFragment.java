/*
 * Lets the user pick a work permit type and a date range, then opens the permit history for that
 * choice. onCreateView sets both dates to today and starts the work type download;
 * GetWorkPermitType fills the dropdown when the server answers. Picking an item stores its PKId
 * and name. Submit checks that the field still holds that name, converts both displayed dates to
 * month-first text and saves PKId under "Viewdocid" in DataHandler. It then swaps in
 * HistoryViewFragment with the dates and the type name as arguments. DatePicker and its listener
 * share two flag fields that say which date a pick updates.
 */
package com.cyrobex.heightworkpermit.Fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrobex.heightworkpermit.Adapter.WorkPermitTypeAdapter;
import com.cyrobex.heightworkpermit.ApiService.ApiService;
import com.cyrobex.heightworkpermit.ConnectionDetector.ConnectionDetector;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.LoginView.LoginActivity;
import com.cyrobex.heightworkpermit.Model.MainModel.ErrorResponse;
import com.cyrobex.heightworkpermit.Model.WorkPermit.GetWorkPermitType;
import com.cyrobex.heightworkpermit.R;
import com.cyrobex.heightworkpermit.RestAdapter.RestAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * <h>HistoryFragment class</h>
 * <p>Filteration of Worktype,FromDate and ToDate</p>
 */
public class HistoryFragment extends Fragment {

    /**
     * Declare Object for
     * private ProgressDialog,View,DataHandler,ConnectionDetector,ConnectionDetector,FragmentManager,FragmentTransaction
     */
    private ProgressDialog dialog;
    /**
     * Root view inflated in onCreateView; every widget below is looked up from it.
     */
    View v;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    Fragment fragment = null;
    /**
     * Declare Global Variables with default values
     */
    int DtCurrentDate = 0;
    /**
     * lStrFromFromDate and lStrToDateDate hold year, month and day joined as plain digits; Submit
     * parses them with Integer.parseInt, so they must stay digits only.
     */
    String lStrValdDate = "", lStrFromFromDate = "", lStrToDateDate = "";
    /**
     * lStrVValStartDate and lStrVVEndDate act as flags: the image clicked sets one to "Start" or
     * "End" and clears the other, and onDateSet reads them to pick the target field.
     */
    String lStrVValStartDate = "", lStrVVEndDate = "",lStrSelectedDate = "";
    String lStrSelectedSupplierName = "", lStrgetSupplierCode = "";
    /**
     * Id of the work type last picked from the dropdown; it stays 0 until an item is clicked and
     * is passed on through DataHandler.
     */
    private Integer PKId= 0;
    private int msec;
    /**
     * Name of the last picked work type; Submit compares the field's text against it to make sure
     * PKId matches what is shown.
     */
    private String WorkPermitType="",pstrDeviceId ="";

    /**
     * Declare global  object list
     * List<GetWorkPermitType>
     * ArrayList of <GetWorkPermitType>
     */
    List<GetWorkPermitType>getWorkPermitTypes;
    /**
     * Declare global  AutoCompleteTextview
     * private AutoCompleteTextView
     */
    private AutoCompleteTextView autoSupplier;
    /**
     * Declare global  adapter
     * WorkPermitTypeAdapter
     */
    WorkPermitTypeAdapter workPermitTypeAdapter;
    /**
     * Declare global  EditText
     * AutoCompleteTextView
     */
    AutoCompleteTextView autoWorkType;
    /**
     * Declare global  Button
     * Button
     */
    Button btnSubmit;
    /**
     * Declare global  Textview
     * TextView
     */
    TextView txtDisplayDate,txt_TODisplayDate;
    /**
     * Declare global  Imageview
     * ImageView
     */
    ImageView imgSelectDate,img_ToSelectDate;
    /**
     * Declare ProgressDialog
     * private ProgressDialog
     */
    private ProgressDialog pdialog;

    /**
     * Today's date, read once in onCreateView; it fills both date labels and is the date every
     * picker dialog opens on.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;

    /**
     * Override method oncreateview UI Design method in which design will be get loaded while binding this activity
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_history, container, false);
        datHandler=new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        getActivity().setTitle("View History");

        autoWorkType = (AutoCompleteTextView) v.findViewById(R.id.auto_supplier);
        txtDisplayDate = (TextView) v.findViewById(R.id.txt_DisplayDate);
        txt_TODisplayDate=(TextView) v.findViewById(R.id.txt_TODisplayDate);
        imgSelectDate = (ImageView) v.findViewById(R.id.img_SelectDate);
        img_ToSelectDate=(ImageView) v.findViewById(R.id.img_ToSelectDate) ;
        btnSubmit = (Button) v.findViewById(R.id.btn_Submit);

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // The labels show day/month/year without zero padding, which the "dd/MM/yyyy" parser in
        // Submit still accepts.
        txtDisplayDate.setText(mDay + "/" + (mMonth + 1) + "/" + mYear);
        // Fields are joined without padding or separators, so month index 2 and day 5 add "35"
        // after the year.
        lStrFromFromDate = String.valueOf(mYear)+ String.valueOf((mMonth + 1)) +String.valueOf(mDay);
        txt_TODisplayDate.setText(mDay + "/" + (mMonth + 1) + "/" + mYear);
        lStrToDateDate = String.valueOf(mYear)+ String.valueOf((mMonth + 1)) +String.valueOf(mDay);


        if (!connectionDetector.isConnectingToInternet()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // Only the flag set here decides which label and string onDateSet updates, so this one
        // dialog method serves both dates.
        imgSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lStrVValStartDate = "Start";
                lStrVVEndDate = "";
                DatePicker();
            }
        });
        img_ToSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lStrVValStartDate = "";
                lStrVVEndDate = "End";
                DatePicker();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String lStrstartDate = txtDisplayDate.getText().toString().trim();
                String lStrToEndDate = txt_TODisplayDate.getText().toString().trim();
                SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");

                // Each call throws NumberFormatException if its string is not all digits; these
                // lines sit outside the try below.
                Integer pIntstartDate = Integer.parseInt(lStrFromFromDate);
                Integer pIntToDate = Integer.parseInt(lStrToDateDate);

                String getstartDate = "", getendDate = "";

                try {

                    // Reads the labels as day-first and rewrites them month-first; the server gets
                    // this text, not the compact digit strings.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy");

                    // If a label fails to parse, the matching value stays "" and is still sent on.
                    try {
                        getstartDate = output.format(sdf.parse(lStrstartDate));
                        getendDate = output.format(sdf.parse(lStrToEndDate));

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The text must be the work type last picked from the list, so that PKId
                    // belongs to it; empty, typed or edited text is rejected.
                    if (autoWorkType.getText().toString().equalsIgnoreCase("") || !autoWorkType.getText().toString().equals(WorkPermitType)) {
                        autoWorkType.setError("Select Work Type");

                    } else
                    {
                        autoWorkType.setError(null);

                        // The keys "FromDate", "ToDate" and "Worktype" must match what
                        // HistoryViewFragment reads from its arguments.
                        Bundle sendData=new Bundle();
                        sendData.putString("FromDate",getstartDate);
                        sendData.putString("ToDate",getendDate);
                        sendData.putString("Worktype", autoWorkType.getText().toString());

                        /**<p>Store selected work type id and open the history list</p>*/
                        datHandler.addData("Viewdocid",""+ String.valueOf(PKId));
                        fragment = new HistoryViewFragment();
                        fragment.setArguments(sendData);
                        // replace plus addToBackStack lets Back return to this filter screen;
                        // commitAllowingStateLoss still commits if the activity has already saved
                        // its state.
                        transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame_container, fragment);
                        transaction.addToBackStack(null);
                        transaction.commitAllowingStateLoss();



                    }
                }catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        });
        /**<p>Autocomplete method</p>*/
        autoWorkType.setThreshold(1);
        // Opens the whole list on any touch so a type can be chosen without typing; returning
        // false lets the field still take focus and place the cursor.
        autoWorkType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                autoWorkType.showDropDown();

                return false;
            }
        });//End Autocomplete method

        /**<p>Onitem Selected method</p>*/
        autoWorkType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Hides the soft keyboard once a choice is made.
                InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(autoWorkType.getWindowToken(), 0);
                Log.i("Test", "onItemSelected i : " + position);
                // The position points into the adapter's current list, so the adapter, not
                // getWorkPermitTypes, must supply the item.
                GetWorkPermitType getWorkPermitType = workPermitTypeAdapter.getItem(position);
                PKId= getWorkPermitType.getPKId();
                WorkPermitType = getWorkPermitType.getWorkPermitType();
                // Writing the exact picked name back into the field is what lets the Submit check
                // pass; any later edit makes it fail again.
                autoWorkType.setText(WorkPermitType);
                autoWorkType.setSelection(autoWorkType.getText().length());

            }
        });//End Onitem Selected method

        /**<p>Execute Worktype</p>*/
        GetWorkPermitType();

        return v;
    }

    /**<p>Execut Date picker of method</p>*/
    public void DatePicker()
    {
        // Month indexes run from 0 in both the dialog and the listener; the +1 below turns them
        // into calendar months.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Only one branch runs per pick; if neither flag is set, the picked date
                        // is ignored.
                        if (lStrVValStartDate.equalsIgnoreCase("Start")) {
                            txtDisplayDate.setText(dayOfMonth + "/"
                                    + (monthOfYear + 1) + "/" + year);

                            lStrFromFromDate = String.valueOf(year)+ String.valueOf(monthOfYear + 1) +String.valueOf(dayOfMonth);
                        }
                        else if (lStrVVEndDate.equalsIgnoreCase("End")){
                            txt_TODisplayDate.setText(dayOfMonth + "/"
                                    + (monthOfYear + 1) + "/" + year);
                            lStrToDateDate = String.valueOf(year)+ String.valueOf(monthOfYear + 1) +String.valueOf(dayOfMonth);
                        }


                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
    /**<p>Call get Work Permit Type api using retrofit get adapter</p>*/
    public void GetWorkPermitType(){
        // The dialog cannot be cancelled, so it blocks the screen until a callback dismisses it.
        pdialog = new ProgressDialog(getActivity(),R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading...");
        pdialog.show();

        /**<p>API type</p>*/
        RestAdapter.getRestAdapter().create(ApiService.class).GetWorkPermitType(new Callback<List<GetWorkPermitType>>() {
            @Override
            public void success(List<GetWorkPermitType> workPermitType, Response response) {
                // If the fragment is no longer attached, the callback returns before touching any
                // views.
                if (getActivity() == null) return;
                getWorkPermitTypes =workPermitType;
                // On a null body the field gets no adapter and the dropdown stays empty.
                if(getWorkPermitTypes!=null)
                {
                    workPermitTypeAdapter = new WorkPermitTypeAdapter(getActivity(), (ArrayList<GetWorkPermitType>) getWorkPermitTypes);
                    autoWorkType.setAdapter(workPermitTypeAdapter);
                }
                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null) return;

                // Tries to read the error body as an ErrorResponse; when that gives null, only the
                // final dismiss runs.
                ErrorResponse errorResponse = (ErrorResponse)error.getBodyAs(ErrorResponse.class);
                if(errorResponse!=null)
                {
                    pdialog.dismiss();
                    if(errorResponse.getMessage() !=null) {
                        String Errormessage = errorResponse.getMessage();
                        Toast.makeText(getActivity(), Errormessage, Toast.LENGTH_SHORT).show();
                        // This exact message (any letter case) sends the user to LoginActivity and
                        // closes the current activity.
                        if(Errormessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getActivity(), Errormessage, Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(getActivity(), LoginActivity.class);
                            startActivity(i);
                            getActivity().finish();
                        }
                    }

                }
                pdialog.dismiss();
            }
        });
    }//End get Work Permit Type api

}
