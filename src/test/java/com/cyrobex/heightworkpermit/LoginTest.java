/*
 * Drives the start, login, password, logout and session screens under Robolectric against the HTTP
 * server that ServerTest starts for each test. Each test checks what the screens leave behind:
 * what is stored through DataHandler, what is in Constants.BASE_URL and what is in
 * LoginInfo.gStrSession. Each test builds an activity, clicks its views, and takes the Intent it
 * started through next, which is then fed to the next activity it builds. Server answers arrive on
 * the main looper, so results that depend on them are awaited with waitFor or waitForToast.
 */
package com.cyrobex.heightworkpermit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.Activity.MainActivity;
import com.cyrobex.heightworkpermit.ApiSettingView.ApiSettingActivity;
import com.cyrobex.heightworkpermit.Constants.Constants;
import com.cyrobex.heightworkpermit.LoginView.LoginActivity;
import com.cyrobex.heightworkpermit.SettingView.SettingActivity;
import com.cyrobex.heightworkpermit.com.mungiengineers.login.info.LoginInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Start, login, change of password, logout and an expired session, through the app's own screens. */
public class LoginTest extends ServerTest {

    /**
     * Takes the next started Intent off Robolectric's queue, so each call sees a later one. It
     * fails if there is none or if it names another class, and returns the Intent so the test can
     * build the started activity from it.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the field so the caller can check the error that a refused click sets on it.
     */
    private static EditText type(Activity activity, int id, String value) {
        EditText field = activity.findViewById(id);
        field.setText(value);
        return field;
    }

    /**
     * Returns as soon as any toast has text, so a toast left from an earlier step satisfies it at
     * once; changePassword resets the toasts before its second wait for that reason.
     */
    private static void waitForToast() throws InterruptedException {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void startWithoutLinkAsksForItThenReturnsToLogin() {
        // ServerTest stored the server's link and set BASE_URL; clearing both leaves LoginActivity
        // with no link, so it finishes itself and starts ApiSettingActivity.
        data.addData("ApiLink", "");
        Constants.BASE_URL = "";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        ApiSettingActivity setting = Robolectric.buildActivity(ApiSettingActivity.class, next(login, ApiSettingActivity.class)).setup().get();

        // Saving with the link field empty sets an error on the field and starts nothing.
        setting.findViewById(R.id.btn_save).performClick();
        assertNotNull(((EditText) setting.findViewById(R.id.edt_api_link)).getError());
        assertNull(shadowOf(setting).getNextStartedActivity());

        // A real link is stored under ApiLink and copied into BASE_URL, and the LoginActivity
        // started from it stays open.
        type(setting, R.id.edt_api_link, server.url());
        setting.findViewById(R.id.btn_save).performClick();
        assertEquals(server.url(), data.getData("ApiLink"));
        assertEquals(server.url(), Constants.BASE_URL);
        login = Robolectric.buildActivity(LoginActivity.class, next(setting, LoginActivity.class)).setup().get();
        assertFalse(login.isFinishing());

        // The login screen's way back to the setting, for a wrong link.
        login.findViewById(R.id.txt_api_setting).performClick();
        next(login, ApiSettingActivity.class);
    }

    @Test
    public void loginRefusedThenAccepted() throws Exception {
        // Stored credentials prefill the fields; BASE_URL is cleared so the assertion below shows
        // that LoginActivity reloads it from the stored ApiLink.
        data.addData("UserCode", USER);
        data.addData("Password", "wrong");
        Constants.BASE_URL = "";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(server.url(), Constants.BASE_URL);
        assertEquals(USER, text(login, R.id.edt_user_code));
        assertEquals("wrong", text(login, R.id.edt_password));

        // An empty user code, then an empty password, each get an error and send nothing, so no
        // toast shows.
        EditText user = type(login, R.id.edt_user_code, "");
        login.findViewById(R.id.btn_login).performClick();
        assertNotNull(user.getError());
        type(login, R.id.edt_user_code, USER);
        EditText password = type(login, R.id.edt_password, "");
        login.findViewById(R.id.btn_login).performClick();
        assertNotNull(password.getError());
        assertNull(ShadowToast.getLatestToast());

        // The server refuses a wrong password with status 403 and this message, which the app
        // shows as a toast; no screen starts and the session stays empty.
        type(login, R.id.edt_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitForToast();
        assertEquals("Invalid User Code or Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", LoginInfo.gStrSession);

        // Clearing the stored password and name lets the assertions below show that the accepted
        // login stored them again.
        data.addData("Password", "");
        data.addData("FullName", "");
        type(login, R.id.edt_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // Waiting on the session waits for the login answer to reach the main looper; by then
        // MainActivity must have been started and the login screen finished.
        waitFor(() -> !LoginInfo.gStrSession.isEmpty());
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(USER, data.getData("UserCode"));
        assertEquals(PASSWORD, data.getData("Password"));
        assertFalse(data.getData("FullName").isEmpty());
    }

    @Test
    public void changePassword() throws Exception {
        // loggedIn supplies a valid session and stored credentials, so SettingActivity can be
        // built directly.
        loggedIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Setting", text(setting, R.id.txtHeading));

        // An empty old password, then a confirmation that differs from the new one, are each
        // refused with a field error before any request, so no toast shows.
        EditText old = type(setting, R.id.edt_old_password, "");
        type(setting, R.id.edt_new_password, "abcd");
        EditText confirm = type(setting, R.id.edt_confirm_password, "abcd");
        setting.findViewById(R.id.btn_change_password).performClick();
        assertNotNull(old.getError());
        type(setting, R.id.edt_old_password, PASSWORD);
        type(setting, R.id.edt_confirm_password, "abce");
        setting.findViewById(R.id.btn_change_password).performClick();
        assertNotNull(confirm.getError());
        assertNull(ShadowToast.getLatestToast());

        // The server refuses a wrong old password; the stored one stays.
        type(setting, R.id.edt_old_password, "9999");
        type(setting, R.id.edt_confirm_password, "abcd");
        setting.findViewById(R.id.btn_change_password).performClick();
        waitForToast();
        assertEquals("Old Password is incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals(PASSWORD, data.getData("Password"));

        // Without this reset the wait below would return at once on the previous toast.
        ShadowToast.reset();
        type(setting, R.id.edt_old_password, PASSWORD);
        type(setting, R.id.edt_new_password, "abcd");
        type(setting, R.id.edt_confirm_password, "abcd");
        setting.findViewById(R.id.btn_change_password).performClick();
        waitForToast();
        assertEquals("Password Changed Successfully", ShadowToast.getTextOfLatestToast());
        // The stored password follows the change, and the screen stays open.
        assertEquals("abcd", data.getData("Password"));
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void logoutFromTheHeaderMenu() throws Exception {
        loggedIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // img_Overflow opens a PopupWindow, reached through the application's shadow. Its logout
        // item closes it, clears the stored user code and password, and finishes the screen in
        // favour of a LoginActivity whose fields then show empty.
        setting.findViewById(R.id.img_Overflow).performClick();
        PopupWindow popup = shadowOf(setting.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.menu_logout).performClick();
        assertFalse(popup.isShowing());
        assertEquals("", data.getData("UserCode"));
        assertEquals("", data.getData("Password"));
        assertTrue(setting.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(setting, LoginActivity.class)).setup().get();
        assertEquals("", text(login, R.id.edt_user_code));
        assertEquals("", text(login, R.id.edt_password));
    }

    @Test
    public void expiredSessionSendsAListBackToLogin() throws Exception {
        loggedIn();
        // The test server accepts only the sessions it handed out, so this cookie is refused with
        // 403 and the invalid-session message. The Work Acceptances tile sends a call with it, and
        // the app answers by toasting the message, finishing MainActivity and starting
        // LoginActivity.
        LoginInfo.gStrSession = "expired";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lyt_Work_Acceptances).performClick();
        waitFor(() -> main.isFinishing());
        assertEquals("Invalid Session. Please try to login again.", ShadowToast.getTextOfLatestToast());
        next(main, LoginActivity.class);
    }
}
