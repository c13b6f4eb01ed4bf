package com.cyrobex.heightworkpermit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyrobex.heightworkpermit.Constants.Constants;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.com.mungiengineers.login.info.LoginInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import workpermitserver.WorkPermitServer;

/**
 * Starts a fresh server stand-in on a free loopback port for each test and points the stored API
 * link at it, as ApiSettingActivity would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static final String USER = "10000520", PASSWORD = "1234";
    protected WorkPermitServer server;
    protected Context context;
    protected DataHandler data;

    @Before
    public void startServer() throws Exception {
        server = WorkPermitServer.start(0);
        context = RuntimeEnvironment.getApplication();
        data = new DataHandler(context);
        data.addData("ApiLink", server.url());
        Constants.BASE_URL = server.url();
        LoginInfo.gStrSession = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in over HTTP and keeps what LoginActivity keeps, for tests that start past the login. */
    protected void loggedIn() throws Exception {
        String query = "?pstrUserCode=" + URLEncoder.encode(USER, "UTF-8") + "&pstrPassword="
                + URLEncoder.encode(PASSWORD, "UTF-8") + "&pstrDeviceId=test";
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/LogIn/Login" + query).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().close();
        JsonObject login = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        LoginInfo.gStrSession = login.get("SessionId").getAsString();
        data.addData("UserCode", USER);
        data.addData("Password", PASSWORD);
        data.addData("FullName", login.get("FullName").getAsString());
    }

    /** Runs the main looper until the condition holds: Retrofit answers there after its own thread. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's answer");
            }
            Thread.sleep(10);
        }
    }
}
