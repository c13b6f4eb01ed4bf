/*
 * A tap on the button checks the three password fields in a fixed order. Once all pass and a
 * connection is present, it sends the stored user code with the old and new passwords. A
 * non-cancelable progress dialog blocks the screen until the Retrofit callback returns. On success
 * the fields are cleared and the server's message is shown. On failure the error body's message is
 * shown, and the exact invalid-session message sends the user back to LoginActivity.
 */
package com.cyrobex.heightworkpermit.SettingView;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyrobex.heightworkpermit.ApiService.ApiService;
import com.cyrobex.heightworkpermit.BaseActivity.BaseActivity;
import com.cyrobex.heightworkpermit.ConnectionDetector.ConnectionDetector;
import com.cyrobex.heightworkpermit.Constants.Constants;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.LoginView.LoginActivity;
import com.cyrobex.heightworkpermit.Model.ChangePasswordResponse;
import com.cyrobex.heightworkpermit.Model.MainModel.ConnectionStringResponse;
import com.cyrobex.heightworkpermit.Model.MainModel.ErrorResponse;
import com.cyrobex.heightworkpermit.R;
import com.cyrobex.heightworkpermit.RestAdapter.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Changes the logged-in user's password through ApiService.ChangePassword; the stored Password
 * follows a success.
 */
public class SettingActivity extends BaseActivity {
    EditText edt_old_password, edt_new_password, edt_confirm_password;
    Button btn_change_password;
    /**
     * Read for UserCode when building the request, and written with the new Password after a
     * success.
     */
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    /**
     * Created anew by each ChangePassword call and dismissed in both callbacks.
     */
    private ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setHeader("Setting", true, true);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        edt_old_password = (EditText) findViewById(R.id.edt_old_password);
        edt_new_password = (EditText) findViewById(R.id.edt_new_password);
        edt_confirm_password = (EditText) findViewById(R.id.edt_confirm_password);
        btn_change_password = (Button) findViewById(R.id.btn_change_password);

        btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears errors left by the previous tap, so only the first check that fails below
                // shows an error.
                edt_old_password.setError(null);
                edt_new_password.setError(null);
                edt_confirm_password.setError(null);
                // The checks stop at the first failure: with an empty old password and mismatched
                // new ones, only the old field is flagged. Only the empty string is refused, so a
                // password of spaces passes.
                if (edt_old_password.getText().toString().equalsIgnoreCase("")) {
                    edt_old_password.setError("Enter Old Password");
                } else if (edt_new_password.getText().toString().equalsIgnoreCase("")) {
                    edt_new_password.setError("Enter New Password");
                } else if (edt_confirm_password.getText().toString().equalsIgnoreCase("")) {
                    edt_confirm_password.setError("Enter Confirm Password");
                } else if (!edt_new_password.getText().toString().equals(edt_confirm_password.getText().toString())) {
                    edt_confirm_password.setError("New And Confirm Password Do Not Match");
                } else if (connectionDetector.isConnectingToInternet()) {
                    ChangePassword();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void ChangePassword() {
        pdialog = new ProgressDialog(SettingActivity.this, R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        // Can't be dismissed by the user, so the screen stays blocked until a callback dismisses
        // it.
        pdialog.setCancelable(false);
        pdialog.setMessage(Constants.Progress_Wait);
        pdialog.show();
        // Captured before the call, so the value saved on success is the one that was sent.
        final String lStrNewPassword = edt_new_password.getText().toString();
        ChangePasswordResponse body = new ChangePasswordResponse();
        // Taken from DataHandler rather than from a field, so the request names the user whose
        // code is stored.
        body.setUserCode(datHandler.getData("UserCode"));
        body.setOldPassword(edt_old_password.getText().toString());
        body.setNewPassword(lStrNewPassword);
        RestAdapter.getRestAdapter().create(ApiService.class).ChangePassword(body, new Callback<ConnectionStringResponse>() {
            @Override
            public void success(ConnectionStringResponse connectionStringResponse, Response response) {
                pdialog.dismiss();
                // Saved only after the server accepts, so a refused change leaves the stored
                // Password as it was.
                datHandler.addData("Password", lStrNewPassword);
                edt_old_password.setText("");
                edt_new_password.setText("");
                edt_confirm_password.setText("");
                Toast.makeText(getApplicationContext(), connectionStringResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                // With the adapter's error handler, a body that can't be read arrives without one,
                // so this returns null instead of throwing, and only the final dismiss runs.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    pdialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String strMessage = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), strMessage, Toast.LENGTH_SHORT).show();
                        // A case-insensitive match on the server's exact text; any other message
                        // only shows the toast.
                        if (strMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Intent moveLogin = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(moveLogin);
                            // Finishing removes this screen, so Back does not return to it under a
                            // session the server has refused.
                            finish();
                        }
                    }
                }
                // Runs on every failure path; a second dismiss after the one above has no further
                // effect.
                pdialog.dismiss();
            }
        });
    }
}
