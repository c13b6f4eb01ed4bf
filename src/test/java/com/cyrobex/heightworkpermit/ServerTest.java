package com.cyrobex.heightworkpermit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrobex.heightworkpermit.Constants.Constants;
import com.cyrobex.heightworkpermit.DataHolder.DataHandler;
import com.cyrobex.heightworkpermit.com.mungiengineers.login.info.LoginInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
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
        JsonObject login = call("POST", "/api/LogIn/Login", "pstrUserCode=" + USER + "&pstrPassword=" + PASSWORD
                + "&pstrDeviceId=test").getAsJsonObject();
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

    /** Opens a permit's screen in frame_container, the way the lists open it. */
    protected Fragment openPermit(FragmentActivity activity, Fragment screen, String docId, String docNo) {
        data.addData("docid", docId);
        Bundle bundle = new Bundle();
        bundle.putString("docNo", docNo);
        screen.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, screen).commit();
        settle();
        return screen;
    }

    /** Does what the user does while the stand-in holds its answer back, then runs the answer. */
    protected void answerAfter(Runnable meanwhile) throws InterruptedException {
        synchronized (server) { // the stand-in answers under its own lock
            meanwhile.run();
            settle();
        }
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's answer");
            }
            Thread.sleep(10);
        }
        settle();
    }

    /** Another client of the server, with the app's session. */
    protected JsonElement call(String method, String path) throws Exception {
        return call(method, path, "");
    }

    /** The same, with a form body for a POST. */
    protected JsonElement call(String method, String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Cookie", LoginInfo.gStrSession);
        if (method.equals("POST")) {
            connection.setDoOutput(true);
            try (OutputStream body = connection.getOutputStream()) {
                body.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonElement.class);
        }
    }

    /** Runs posted work and a few frames, so views are laid out. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger's tap on a row, as the list's RecyclerTouchListener sees it. */
    protected static void tap(RecyclerView list, View row) {
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
