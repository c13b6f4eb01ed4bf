/*
 * onCreate first checks storage for "ApiLink" and, when none is stored, hands over to
 * ApiSettingActivity before any layout is inflated. With a link, it sets Constants.BASE_URL, reads
 * the device id and prefills the stored credentials. The login click validates both fields, checks
 * connectivity and calls Login(). Login() posts the user code, password and device id behind a
 * blocking progress dialog. Success stores the session and user data and opens MainActivity;
 * failure shows the server's message or a generic one.
 */
package com.cyrobex.heightworkpermit.LoginView;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrobex.heightworkpermit.Activity.MainActivity;
import com.cyrobex.heightworkpermit.ApiService.ApiService;
import com.cyrobex.heightworkpermit.ApiSettingView.ApiSettingActivity;
import com.cyrobex.heightworkpermit.ConnectionDetector.ConnectionDetector;
import com.cyrobex.heightworkpermit.Constants.Constants;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.Model.MainModel.ErrorResponse;
import com.cyrobex.heightworkpermit.Model.MainModel.LoginResponse;
import com.cyrobex.heightworkpermit.R;
import com.cyrobex.heightworkpermit.RestAdapter.RestAdapter;
import com.cyrobex.heightworkpermit.com.mungiengineers.login.info.LoginInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher. Without a stored API link it sends the user to ApiSettingActivity; otherwise it
 * logs in with user code and password and keeps what the other screens read (UserCode, Password,
 * FullName and the session) before opening MainActivity.
 */
public class LoginActivity extends AppCompatActivity {
    EditText edt_user_code, edt_password;
    Button btn_login;
    TextView txt_api_setting;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    private ProgressDialog pdialog;
    /**
     * Stays "" until onCreate reads ANDROID_ID; Login() sends whatever it holds.
     */
    String pstrDeviceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        String lStrApiLink = datHandler.getData("ApiLink");
        // Returns before setContentView, so the views stay null; the listeners below are wired
        // only when a link exists.
        if (lStrApiLink.equalsIgnoreCase("")) {
            startActivity(new Intent(LoginActivity.this, ApiSettingActivity.class));
            finish();
            return;
        }
        Constants.BASE_URL = lStrApiLink;
        setContentView(R.layout.activity_login);
        pstrDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        edt_user_code = (EditText) findViewById(R.id.edt_user_code);
        edt_password = (EditText) findViewById(R.id.edt_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        txt_api_setting = (TextView) findViewById(R.id.txt_api_setting);
        // Both read "" before the first successful login.
        edt_user_code.setText(datHandler.getData("UserCode"));
        edt_password.setText(datHandler.getData("Password"));

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user code is checked first, and the password only once the user code is
                // filled. Each branch clears the errors of the fields that passed.
                if (edt_user_code.getText().toString().equalsIgnoreCase("")) {
                    edt_user_code.setError("Enter User Code");
                } else if (edt_password.getText().toString().equalsIgnoreCase("")) {
                    edt_user_code.setError(null);
                    edt_password.setError("Enter Password");
                } else {
                    edt_user_code.setError(null);
                    edt_password.setError(null);
                    // "Connecting" counts as online, so a request may still fail and land in
                    // failure().
                    if (connectionDetector.isConnectingToInternet()) {
                        Login();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // A wrong link can only be corrected from here before a login succeeds.
        txt_api_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ApiSettingActivity.class));
                // ApiSettingActivity starts a new LoginActivity after saving, so this one is
                // finished rather than resumed.
                finish();
            }
        });
    }

    public void Login() {
        pdialog = new ProgressDialog(LoginActivity.this, R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        // The dialog cannot be cancelled and both callbacks dismiss it, so the user waits for an
        // answer.
        pdialog.setCancelable(false);
        pdialog.setMessage(Constants.Progress_Wait);
        pdialog.show();
        final String lStrUserCode = edt_user_code.getText().toString();
        // Read once here. The password stored on success is this typed value, while UserCode and
        // FullName come from the response.
        final String lStrPassword = edt_password.getText().toString();
        RestAdapter.getRestAdapter().create(ApiService.class).postUserDetail(lStrUserCode, lStrPassword, pstrDeviceId, new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                pdialog.dismiss();
                // The session is kept only in a static field, not in storage, so it lasts only as
                // long as the process.
                LoginInfo.gStrSession = loginResponse.getSessionId();
                datHandler.addData("UserCode", loginResponse.getUserCode());
                datHandler.addData("Password", lStrPassword);
                datHandler.addData("FullName", loginResponse.getFullName());
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // Finishing here keeps back from MainActivity from returning to the login.
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                pdialog.dismiss();
                // getBodyAs yields null when there is no readable body, for example when the link
                // points to no server. The generic message is shown in that case.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    Toast.makeText(getApplicationContext(), errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to reach the server, check the API Setting", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
