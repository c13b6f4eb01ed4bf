/*
 * Supplies screens built on it with a header bar, an overflow popup menu with logout and settings
 * actions, and a date-time picker dialog that writes its result into a view. onCreate creates the
 * session store and inflater before any other method runs. setHeader must be called after the
 * screen's layout, which holds the vsHeader stub, has been set. The overflow click builds the
 * popup in pw, and the public click handlers then dismiss it, so they rely on the popup having
 * been shown first. DateTimePickerShow gives dialog_onclick to the picker, which formats the
 * choice and passes it to setValueToViewFromLayout.
 */
package com.cyrobex.heightworkpermit.BaseActivity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrobex.heightworkpermit.Activity.MainActivity;
import com.cyrobex.heightworkpermit.ApiSettingView.ApiSettingActivity;
import com.cyrobex.heightworkpermit.DataHolder.DataHolder;
import com.cyrobex.heightworkpermit.LoginView.LoginActivity;
import com.cyrobex.heightworkpermit.R;
import com.cyrobex.heightworkpermit.SettingView.SettingActivity;
import com.cyrobex.heightworkpermit.Util.DateTimeHelper;
import com.cyrobex.heightworkpermit.Util.cCtrlDateTimePicker;
import com.cyrobex.heightworkpermit.com.mungiengineers.login.info.LoginInfo;

import java.util.Calendar;

public class BaseActivity extends AppCompatActivity {


    private ImageView img;
    private PopupWindow pw;
    private View popupView;
    private LayoutInflater inflater;


    /**
     * Created in onCreate; the logout handler writes through it to blank the stored credentials.
     */
    private DataHolder session;


   public ProgressDialog barProgressDialog;
   /**
    * Built in onCreate, so it is bound to the looper of the thread running onCreate.
    */
   Handler updateBarHandler;
    String lStrApiLink,ScrnTabCall;




    public String gStrDateTimePickerValue="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // A first menu view; each overflow click inflates a new one into the same field before
        // showing it.
        popupView = inflater.inflate(R.layout.menu_layout, null, false);

        updateBarHandler =new Handler();
        session=new DataHolder(BaseActivity.this);
    }

    public void setHeader(String pstrTitle,boolean pblnshowhome, boolean pblnshowoverflow){

        // Works once per layout: inflate replaces the stub in the view tree, so a second call
        // finds no vsHeader and fails on the null stub.
        ViewStub stub=(ViewStub)findViewById(R.id.vsHeader);
        View inflated=stub.inflate();

        TextView txtHeading=(TextView)inflated.findViewById(R.id.txtHeading);
        txtHeading.setText(pstrTitle);
        ImageView imgHome = (ImageView)inflated.findViewById(R.id.img_Home);
        // INVISIBLE rather than GONE keeps the icon's space, so the title does not shift when the
        // icon is hidden.
        if (!pblnshowhome){
            imgHome.setVisibility(View.INVISIBLE);
        }


        ImageView imgOverflow = (ImageView)inflated.findViewById(R.id.img_Overflow);
        ImageView imgProfilePic = (ImageView)inflated.findViewById(R.id.img_profilepic);

        if (!pblnshowoverflow){
            imgOverflow.setVisibility(View.INVISIBLE);
        }



        // Goes to MainActivity and finishes this screen so it is not left behind on the back
        // stack.
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BaseActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });



        imgOverflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater  = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                // Each click gets a new menu view and a new PopupWindow, and pw always points at
                // the latest one.
                popupView = layoutInflater.inflate(R.layout.menu_layout, null, false);
                pw=new PopupWindow(BaseActivity.this);
                pw.setTouchable(true);
                pw.setFocusable(true);
                pw.setOutsideTouchable(true);
                // Dismisses on a touch outside the popup; returning false for other touches lets
                // them reach the menu items.
                pw.setTouchInterceptor(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            pw.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                pw.setOutsideTouchable(false);
                pw.setContentView(popupView);
                // Anchored just below the overflow icon with no x or y offset.
                pw.showAsDropDown(v, 0, 0);
            }
        });
        String gStrEmployeeImage = LoginInfo.gStrEmployeeImage;

    }

    /**
     * Logout: closes the menu, blanks the saved Password and UserCode, then opens the login screen
     * with CLEAR_TOP, so screens above a login screen already in the task are removed.
     */
    public void clickOne(View v){
        pw.dismiss();

        session.addData("Password","");
        session.addData("UserCode","");

        Intent intent = new Intent(this,LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

        Toast.makeText(this, "SucessFully Logout", Toast.LENGTH_LONG).show();
    }

    /**
     * Only closes the menu.
     */
    public void clickTwo(View v){
        pw.dismiss();
    }

    /**
     * Closes the menu and replaces this screen with the API settings screen.
     */
    public void clickfive(View v){
        pw.dismiss();

        Intent intent = new Intent(this, ApiSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Closes the menu and replaces this screen with the settings screen.
     */
    public void clickSix(View v){
        pw.dismiss();

        Intent intent = new Intent(this, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


   /**
    * The picker starts at the current date and time, and both buttons share dialog_onclick. A
    * return view id of 0 means the choice is stored on the picker but written to no view.
    */
   public void DateTimePickerShow(int pIntPickerType,String pStrTitle,int pIntParentLayoutId, int pIntReturnViewId)
   {
       cCtrlDateTimePicker dtPicker = new cCtrlDateTimePicker(this,pStrTitle,pIntPickerType);
       dtPicker.mIntReturnViewId = pIntReturnViewId; // Set return id
       dtPicker.mIntParentLayoutId = pIntParentLayoutId; // Set parent layout id

       dtPicker.setIcon(R.drawable.batch_time);
       dtPicker.setDateTime(Calendar.getInstance()); // Set current date time

       dtPicker.setButton(DialogInterface.BUTTON_POSITIVE , "Set", dialog_onclick);
       dtPicker.setButton(DialogInterface.BUTTON_NEGATIVE , "Cancel", dialog_onclick);

       dtPicker.show();
   }

       DialogInterface.OnClickListener dialog_onclick = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int button) {
                try
                {
                    // Exact class comparison, so a dialog of any subclass of the picker is
                    // ignored.
                    if (dialog.getClass() == cCtrlDateTimePicker.class)
                    {
                        cCtrlDateTimePicker dtPicker = (cCtrlDateTimePicker)dialog;

                        switch (button) {
                            case DialogInterface.BUTTON_NEGATIVE: // Cancel button clicked of DateTime Picker

                                // Cancel clears any earlier choice and leaves the target view
                                // unchanged.
                                dtPicker.mStrSelectedDateTime = "";
                                break;

                            // The picked date is formatted with the picker's own format string.
                            // Only a non-zero return id leads to a view being updated.
                            case DialogInterface.BUTTON_POSITIVE: // Set button clicked of DataPicker

                                // Get selected datetime in string format
                                dtPicker.mStrSelectedDateTime = DateTimeHelper.dateToString(dtPicker.getDate(),dtPicker.mStrDateTimeFormat);

                                // Check Return id of object is 0 or not
                                if (dtPicker.mIntReturnViewId != 0)
                                {
                                    // Update parent layout with selected DateTime
                                    setValueToViewFromLayout(dtPicker.mIntParentLayoutId, dtPicker.mIntReturnViewId, dtPicker.mStrSelectedDateTime);
                                }
                                break;
                        }
                    }
                }
                catch (Exception e) {
                    // Any failure while formatting or updating is logged and swallowed, so the
                    // dialog still closes normally.
                    Log.e("MainActivity", e.getMessage());
                }
            }
        };



    /**
     * Searches the whole activity for pIntReturnViewID; pIntParentViewID is not read. Button,
     * EditText and AutoCompleteTextView all extend TextView, so the first branch handles every
     * match. A missing id leaves everything unchanged. Returns true when the text was set.
     */
    public boolean setValueToViewFromLayout(int pIntParentViewID,int pIntReturnViewID, String pStrValue)
    {
        try
        {
            // Get View of ControlName in layout
            View txtView = findViewById(pIntReturnViewID);
            if (txtView!=null)
            {
                // The text is set and true returned at once, so none of the later branches are
                // reached.
                if ((txtView instanceof TextView)) {
                    ((TextView) txtView).setText(pStrValue);
                    return true;
                } else if ((txtView instanceof TextView)) {
                    ((TextView) txtView).setText(pStrValue);
                } else if ((txtView instanceof Button)) {
                    ((Button) txtView).setText(pStrValue);
                } else if ((txtView instanceof EditText)) {
                    ((EditText) txtView).setText(pStrValue);
                } else if ((txtView instanceof AutoCompleteTextView)) {
                    ((AutoCompleteTextView) txtView).setText(pStrValue);
                }
            }
        }
        catch (Exception e)
        {

e.printStackTrace();
        }
        // Reached when the id matches no view or an exception was thrown.
        return false;
    }


}
