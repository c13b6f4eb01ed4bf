/*
 * Drives the app under Robolectric against a WorkPermitServer started on port 0, so the system
 * picks the port. start() resolves the launcher intent from the manifest and hands each intent to
 * launch(), which builds, sets up and idles the activity. getNextStartedActivity() then shows
 * whether that screen sent the user elsewhere. If it did, the target screen gets the server's URL
 * and a save click, and the activity that save starts becomes the final screen. print(Activity)
 * walks the decor view through the recursive print(View), the final screen is rendered into a
 * bitmap, and finally stops the server.
 */
package com.cyrobex.heightworkpermit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import workpermitserver.WorkPermitServer;

/**
 * The start example (README's start command, not a test): starts the server stand-in on a free loopback port,
 * launches the manifest's launcher activity as Android would, stores the stand-in's link on the API Setting
 * screen it opens, and prints each screen; the login screen is also drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        WorkPermitServer server = WorkPermitServer.start(0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = launch(launcher);
            // Non-null only when the launched activity called startActivity. On a fresh install
            // LoginActivity finds no "ApiLink" and redirects, so this holds the ApiSettingActivity
            // intent. With a link already stored it is null and the login screen itself is
            // printed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                Activity setting = launch(next);
                print(setting);
                ((TextView) setting.findViewById(R.id.edt_api_link)).setText(server.url());
                setting.findViewById(R.id.btn_save).performClick();
                activity = launch(shadowOf(setting).getNextStartedActivity());
            }
            print(activity);
            View root = activity.getWindow().getDecorView();
            // Relies on setup() and idle() having laid out the decor view; a zero width or height
            // makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws before anything
            // is written.
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen drawn to target/start-screen.png");
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent, because the class is looked up by name from its component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and becoming visible; idling
        // the main looper then runs posted work so the screen is settled before it is read.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button and EditText are TextView subclasses, so both are printed.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in parentheses; with no hint either, string
            // concatenation prints "(null)".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
