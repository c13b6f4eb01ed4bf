/*
 * onCreate fills the field with the stored "ApiLink". The save click checks the trimmed text,
 * stores it, sets Constants.BASE_URL and starts a fresh LoginActivity, finishing this screen so
 * back does not return here.
 */
package com.cyrobex.heightworkpermit.ApiSettingView;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyrobex.heightworkpermit.Constants.Constants;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.LoginView.LoginActivity;
import com.cyrobex.heightworkpermit.R;

/**
 * Stores the server's API link under "ApiLink", sets it as Constants.BASE_URL and goes back to the
 * login screen.
 */
public class ApiSettingActivity extends AppCompatActivity {
    EditText edt_api_link;
    Button btn_save;
    private DataHandler datHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_setting);
        datHandler = new DataHandler(getApplicationContext());
        edt_api_link = (EditText) findViewById(R.id.edt_api_link);
        btn_save = (Button) findViewById(R.id.btn_save);
        // Reads "" when no link is stored yet, leaving the field empty.
        edt_api_link.setText(datHandler.getData("ApiLink"));

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before both the check and the store, so a whitespace-only entry is
                // refused and "  x " is stored as "x".
                String lStrApiLink = edt_api_link.getText().toString().trim();
                if (lStrApiLink.equalsIgnoreCase("")) {
                    edt_api_link.setError("Enter API Link");
                } else {
                    datHandler.addData("ApiLink", lStrApiLink);
                    // Set right away so requests use the new link even before LoginActivity reads
                    // it back from storage.
                    Constants.BASE_URL = lStrApiLink;
                    startActivity(new Intent(ApiSettingActivity.this, LoginActivity.class));
                    finish();
                }
            }
        });
    }
}
